/*
 * Paints through a 110 by 110 offscreen image: paint creates it once, has the subclass's myPaint
 * draw into it, then copies it to the screen.
 */
package Application.View;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Implements a double buffer canvas for the mini panels
 */
public abstract class CL_DoubleBuffer110x110 extends JPanel {

	private static final long serialVersionUID = -2031077525361034633L;
	Image offscreen = null;

	public void paint(Graphics g) {
		if (offscreen == null)
			offscreen = createImage(110, 110);
		
		Graphics og = offscreen.getGraphics();
		// The clip keeps subclass drawing inside the buffer area.
		og.setClip(0, 0, 110, 110);
		
		myPaint(og);
		
		g.drawImage(offscreen, 0, 0, null);
		og.dispose();
	}

	public abstract void myPaint(Graphics g);	
	public abstract void setColor(Color c);
	public abstract Color getColor();
	
}
