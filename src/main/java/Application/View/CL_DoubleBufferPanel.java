/*
 * Paints through a 784 by 720 offscreen image that is created on the first paint and reused
 * afterwards, so subclasses only implement myPaint.
 */
package Application.View;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Implements a double buffer canvas for the panels
 */
public abstract class CL_DoubleBufferPanel extends JPanel {

	private static final long serialVersionUID = -2031077525361034633L;
	Image offscreen = null;

	public void paint(Graphics g) {
		if (offscreen == null)
			offscreen = createImage(784, 720);
		
		Graphics og = offscreen.getGraphics();
		og.setClip(0, 0, 784, 720);
		
		myPaint(og);
		
		g.drawImage(offscreen, 0, 0, null);
		og.dispose();
	}

	public abstract void myPaint(Graphics g);	
	
}
