/*
 * Paints through a 102 by 102 offscreen image that is created on the first paint and reused;
 * subclasses draw into it through myPaint.
 */
package Application.View;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public abstract class CL_DoubleBufferPreviewPanel extends JPanel {

	private static final long serialVersionUID = -2031077525361034633L;
	Image offscreen = null;

	public void paint(Graphics g) {
		if (offscreen == null)
			offscreen = createImage(102, 102);
		
		Graphics og = offscreen.getGraphics();
		og.setClip(0, 0, 102, 102);
		
		myPaint(og);
		
		g.drawImage(offscreen, 0, 0, null);
		og.dispose();
	}

	public abstract void myPaint(Graphics g);	
	
}
