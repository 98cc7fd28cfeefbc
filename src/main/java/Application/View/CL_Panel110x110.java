/*
 * Paints a 110x110 color swatch: it fills the area with the current color and outlines it with a
 * 6-pixel black border, and setColor stores a new color then calls repaint so the swatch is
 * redrawn.
 */
package Application.View;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

public class CL_Panel110x110 extends CL_DoubleBuffer110x110 {
	
	private static final long serialVersionUID = -2031077525361034633L;
	
	Image offscreen = null;
	Color c = Color.WHITE;
	
	public void setColor(Color _c) {
		c = _c;
		repaint();
	}

	public Color getColor() {
		return c;
	}
	
	@Override
	public void myPaint(Graphics g) {
        Graphics2D g2D = (Graphics2D)g;
        
        //fill in with the right color
        g2D.setColor(c);
        g2D.fillRect(0, 0, 110, 110);
        
        //draw default square
        g2D.setColor(Color.BLACK);
        g2D.setStroke(new BasicStroke(6.0f));
        g2D.drawRect(0, 0, 110, 110);
        g2D.setStroke(new BasicStroke(1.0f));
        
        // A fully transparent color would leave the fill invisible, so a white interior with a
        // small black circle near the middle is shown instead.
        if (c.getAlpha() == 0) {
			g2D.setColor(Color.WHITE);
	        // Insetting by 3 keeps the inner half of the 6-pixel border visible.
	        g2D.fillRect(3, 3, 104, 104);
			g2D.setColor(Color.BLACK);
			g2D.drawOval(50, 50, 10, 10);
		}
        
	}
}
