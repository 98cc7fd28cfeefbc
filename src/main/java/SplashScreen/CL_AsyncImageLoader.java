package SplashScreen;

import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.ImageIcon;

public class CL_AsyncImageLoader extends Thread {

	private CL_SplashScreen m_splash = null;
	private String m_sPath = null;

	public CL_AsyncImageLoader(CL_SplashScreen _splash, String _path) {
		m_splash = _splash;
		m_sPath = _path;
	}

	@Override
	public void run() {
		// ImageIcon waits until the image is fully loaded
		ImageIcon icon = new ImageIcon(m_sPath);
		if (icon.getImageLoadStatus() != MediaTracker.COMPLETE)
			return; // no image: the splash stays blank
		Image img = icon.getImage();
		CL_SplashScreen.splashImage = img;
		CL_SplashScreen.imageLoaded = true;
		// splash sized to the image, centred on the screen
		m_splash.positionAtCenter(img.getWidth(null), img.getHeight(null));
		m_splash.repaint();
	}
}
