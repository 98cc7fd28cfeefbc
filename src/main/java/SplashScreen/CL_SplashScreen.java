/*
 * Paints a shared splash image with the major version number drawn over it, and centers the frame
 * on screen. Callers must set splashImage and imageLoaded before painting shows anything.
 */
package SplashScreen;

import Constants.CL_Constants;

import Util.CL_Path;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

public class CL_SplashScreen extends JFrame implements CL_Constants {
	
	private static final long serialVersionUID = -5734243938589578280L;
	
	public static Image splashImage = null;
	/**
	 * Until this is true, paint draws nothing.
	 */
	public static boolean imageLoaded = false;
	
	public CL_SplashScreen() {
		super();
	    setTitle("EasyIconMaker");
	    setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/easyiconmaker.gif"));
		setUndecorated(false);
		setResizable(false);
		addWindowFocusListener(new WindowFocusListener() {
			public void windowGainedFocus(WindowEvent e) {
				repaint();
			}
			public void windowLostFocus(WindowEvent e) {
				repaint();
			}
		});
	}
	
	//Centering the frame on the screen
	public void positionAtCenter(int lengthFrame, int heightFrame) {
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    // Example: on a 1920x1080 screen, a 400x300 frame goes at (760, 390).
	    setBounds((screenSize.width - lengthFrame)/2, (screenSize.height - heightFrame)/2, lengthFrame, heightFrame);
	}
	
	@Override
	public void paint(Graphics g) {
		if (imageLoaded) {
			g.drawImage(splashImage, 0, 0, null);
			g.setColor(Color.BLACK);
			g.setFont(CL_Constants.FONT_ARIAL_PLAIN_62);
			// Draws the text before the first dot of VERSION, so VERSION must contain a dot or
			// substring(0, -1) throws. The baseline sits 50 px below the image's mid-height, so a
			// 200 px image puts it at y=150.
			g.drawString(VERSION.substring(0, VERSION.indexOf(".")), 20, splashImage.getHeight(null)/2 + 20 + 30);
		}
	}
	@Override
	public void update(Graphics g) {
		// Calls paint directly, skipping the background clear.
		paint(g);
	}
}
