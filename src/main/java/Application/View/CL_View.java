/*
 * Keeps a square grid of Color cells, m_iIcon by m_iIcon and indexed [column][row], and paints it
 * enlarged into a 576-pixel square beside three columns of clickable swatches. The controller
 * passed to the constructor supplies the 16-entry color model, the status bar, the preview, dark
 * and replace dialogs, and the CL_Cancel history, and a CL_MouseAdapter built on it receives the
 * panel's mouse events. Editing methods rewrite m_colors, and most of them then call incCancel,
 * which stores a copy of the grid in the history and marks the drawing changed. Images come in
 * through setImage, which resamples them to the grid size. They go out through generateImage,
 * generateImageRGB and generateImageARGB, which first render the grid at 576 pixels. After
 * setIcon, newImage must run, because the arrays get their size only there.
 */
package Application.View;

import Application.Controller.CL_Controller;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;

/**
 * Panel layout: the grid covers x and y from 0 to 576. The swatches sit in two 32-pixel columns
 * starting at x 580 and x 612, in 20-pixel rows. Color model entries run from y 0 to 160, user
 * chooser slots from y 165 to 325, and colors taken from the image from y 330 to 490.
 */
public class CL_View extends CL_DoubleBufferPanel implements CL_Constants
{
private static final long serialVersionUID = 3307290273117723833L;
/**
* controller() 
*
*/
private CL_Controller m_controller = null;
/**
* m_cmImageImported() Color Model for image imported 
*
*/
private ColorModel m_cmImageImported = null;
/**
* m_colors() colors of the dessin 
*
*/
private Color[][] m_colors = null;
/**
* m_colorsTemp() temp colors of the dessin for save and restore states 
*
*/
private Color[][] m_colorsTemp = null;
/**
* m_pixels() Pixels of image imported 
*
*/
private int [] m_pixels = null;
/**
* m_color Color selected by the user 
*
*/
private Color m_color = Color.BLACK;
/**
* colors palette 
*
*/
private Color m_colorChooser1 = Color.WHITE;
/**
 * Slots 2 to 16 follow slot 1. Odd slots are drawn in the left column and even slots in the right,
 * two per 20-pixel row starting at y 165. newImage resets every one to opaque white.
 */
private Color m_colorChooser2 = Color.WHITE;
private Color m_colorChooser3 = Color.WHITE;
private Color m_colorChooser4 = Color.WHITE;
private Color m_colorChooser5 = Color.WHITE;
private Color m_colorChooser6 = Color.WHITE;
private Color m_colorChooser7 = Color.WHITE;
private Color m_colorChooser8 = Color.WHITE;
private Color m_colorChooser9 = Color.WHITE;
private Color m_colorChooser10 = Color.WHITE;
private Color m_colorChooser11 = Color.WHITE;
private Color m_colorChooser12 = Color.WHITE;
private Color m_colorChooser13 = Color.WHITE;
private Color m_colorChooser14 = Color.WHITE;
private Color m_colorChooser15 = Color.WHITE;
private Color m_colorChooser16 = Color.WHITE;
/**
* first colors in the image 
*
*/
private Color m_colorFromIcon1 = Color.WHITE;
/**
 * Slots 2 to 16 follow slot 1 with the same left/right, two-per-row layout, starting at y 330. A
 * slot whose alpha is 0 is drawn as a white swatch with a center dot instead of its own color.
 */
private Color m_colorFromIcon2 = Color.WHITE;
private Color m_colorFromIcon3 = Color.WHITE;
private Color m_colorFromIcon4 = Color.WHITE;
private Color m_colorFromIcon5 = Color.WHITE;
private Color m_colorFromIcon6 = Color.WHITE;
private Color m_colorFromIcon7 = Color.WHITE;
private Color m_colorFromIcon8 = Color.WHITE;
private Color m_colorFromIcon9 = Color.WHITE;
private Color m_colorFromIcon10 = Color.WHITE;
private Color m_colorFromIcon11 = Color.WHITE;
private Color m_colorFromIcon12 = Color.WHITE;
private Color m_colorFromIcon13 = Color.WHITE;
private Color m_colorFromIcon14 = Color.WHITE;
private Color m_colorFromIcon15 = Color.WHITE;
private Color m_colorFromIcon16 = Color.WHITE;
/**
* m_mouseListener Listener 
*
*/
private CL_MouseAdapter m_mouseListener = null;
/**
* tells when user press Previous button in replace color dialog 
*
*/
private boolean m_isPrevious = false;
/**
* tells when user press Next button in replace color dialog 
*
*/
private boolean m_isNext = false;
/**
* size(width and height) of the dessin 
*
*/
private int m_iIcon = 32;
/**
* get size of the dessin 
* 
* @return m_iIcon size of the dessin
*/
public int getIcon() {
return m_iIcon;
}
/**
* set size of the dessin 
* 
* @param _iIcon size of the dessin
*/
public void setIcon(int _iIcon) {
// Only the size number changes. m_colors and m_colorsTemp keep their old dimensions until newImage
// reallocates them, so every loop bounded by m_iIcon needs that call before it runs again.
m_iIcon = _iIcon;
}
/**
* Constructor 
* 
* @param _controller controller of MVC architecture
*/
public CL_View(CL_Controller _controller) 
{
// The controller must be stored first, because both the mouse adapter and the newImage call below
// use it.
m_controller = _controller;
// One adapter instance handles both motion events and button events, so drags and clicks share its
// state.
m_mouseListener = new CL_MouseAdapter(m_controller);
this.addMouseMotionListener(m_mouseListener);
this.addMouseListener(m_mouseListener);
// A width of 645 holds the 576-pixel grid plus the swatch columns, which end at x 644.
setPreferredSize(new Dimension(645, 578));	
// Allocates the grid, resets both swatch sets and seeds the history. The status bar may not exist
// yet at this point, and newImage checks for that.
newImage();
}
/**
* myPaint is main drawing routine 
*
*/
@Override
public void myPaint(Graphics _g) 
{
Graphics2D g2D = (Graphics2D) _g;
// Drawing order matters: white background, cell colors, white-with-dot markers over transparent
// cells, gray grid, then black and gray guides. Drawing the lines last keeps them visible above
// the cells.
drawBlank(g2D);
drawIcon(g2D);
drawAlpha(g2D);
drawLines(g2D);
drawCenter(g2D);
// Colors of the color model
g2D.setColor(new Color(m_controller.generateColorModel().getRed(0), 
					   m_controller.generateColorModel().getGreen(0), 
					   m_controller.generateColorModel().getBlue(0), 
					   m_controller.generateColorModel().getAlpha(0)));
// Each model entry is rebuilt as a Color from its four channels, each read through its own
// generateColorModel call. Entries 0 to 7 go down the left column at x 580 and entries 8 to 15
// down the right column at x 612, 20 pixels apart.
g2D.fillRect(580, 0, 32, 20);
g2D.setColor(Color.BLACK);
// Entry 0 alone gets a small black dot at its center, 16 pixels in and 10 down.
g2D.drawOval(596, 10, 2, 2);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(1), 
					   m_controller.generateColorModel().getGreen(1), 
					   m_controller.generateColorModel().getBlue(1), 
					   m_controller.generateColorModel().getAlpha(1)));
g2D.fillRect(580, 20, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(2), 
					   m_controller.generateColorModel().getGreen(2), 
					   m_controller.generateColorModel().getBlue(2), 
					   m_controller.generateColorModel().getAlpha(2)));
g2D.fillRect(580, 40, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(3), 
					   m_controller.generateColorModel().getGreen(3), 
					   m_controller.generateColorModel().getBlue(3), 
					   m_controller.generateColorModel().getAlpha(3)));
g2D.fillRect(580, 60, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(4), 
					   m_controller.generateColorModel().getGreen(4), 
					   m_controller.generateColorModel().getBlue(4), 
					   m_controller.generateColorModel().getAlpha(4)));
g2D.fillRect(580, 80, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(5), 
					   m_controller.generateColorModel().getGreen(5), 
					   m_controller.generateColorModel().getBlue(5), 
					   m_controller.generateColorModel().getAlpha(5)));
g2D.fillRect(580, 100, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(6), 
					   m_controller.generateColorModel().getGreen(6), 
					   m_controller.generateColorModel().getBlue(6), 
					   m_controller.generateColorModel().getAlpha(6)));
g2D.fillRect(580, 120, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(7), 
					   m_controller.generateColorModel().getGreen(7), 
					   m_controller.generateColorModel().getBlue(7), 
					   m_controller.generateColorModel().getAlpha(7)));
g2D.fillRect(580, 140, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(8), 
					   m_controller.generateColorModel().getGreen(8), 
					   m_controller.generateColorModel().getBlue(8), 
					   m_controller.generateColorModel().getAlpha(8)));
// Entry 8 starts the right column, back at y 0.
g2D.fillRect(612, 0, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(9), 
					   m_controller.generateColorModel().getGreen(9), 
					   m_controller.generateColorModel().getBlue(9), 
					   m_controller.generateColorModel().getAlpha(9)));
g2D.fillRect(612, 20, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(10), 
					   m_controller.generateColorModel().getGreen(10), 
					   m_controller.generateColorModel().getBlue(10), 
					   m_controller.generateColorModel().getAlpha(10)));
g2D.fillRect(612, 40, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(11), 
					   m_controller.generateColorModel().getGreen(11), 
					   m_controller.generateColorModel().getBlue(11), 
					   m_controller.generateColorModel().getAlpha(11)));
g2D.fillRect(612, 60, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(12), 
					   m_controller.generateColorModel().getGreen(12), 
					   m_controller.generateColorModel().getBlue(12), 
					   m_controller.generateColorModel().getAlpha(12)));
g2D.fillRect(612, 80, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(13), 
					   m_controller.generateColorModel().getGreen(13), 
					   m_controller.generateColorModel().getBlue(13), 
					   m_controller.generateColorModel().getAlpha(13)));
g2D.fillRect(612, 100, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(14), 
					   m_controller.generateColorModel().getGreen(14), 
					   m_controller.generateColorModel().getBlue(14), 
					   m_controller.generateColorModel().getAlpha(14)));
g2D.fillRect(612, 120, 32, 20);
g2D.setColor(new Color(m_controller.generateColorModel().getRed(15), 
					   m_controller.generateColorModel().getGreen(15), 
					   m_controller.generateColorModel().getBlue(15), 
					   m_controller.generateColorModel().getAlpha(15)));
g2D.fillRect(612, 140, 32, 20);
g2D.setColor(m_colorChooser1);
g2D.fillRect(580, 165, 32, 20);
g2D.setColor(Color.BLACK);
// Chooser swatches are filled and then outlined in black. Slot 1 sits on the left and slot 2 on
// the right, and each following pair moves 20 pixels down.
g2D.drawRect(580, 165, 32, 20);
g2D.setColor(m_colorChooser2);
g2D.fillRect(612, 165, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 165, 32, 20);
g2D.setColor(m_colorChooser3);
g2D.fillRect(580, 185, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 185, 32, 20);
g2D.setColor(m_colorChooser4);
g2D.fillRect(612, 185, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 185, 32, 20);
g2D.setColor(m_colorChooser5);
g2D.fillRect(580, 205, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 205, 32, 20);
g2D.setColor(m_colorChooser6);
g2D.fillRect(612, 205, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 205, 32, 20);
g2D.setColor(m_colorChooser7);
g2D.fillRect(580, 225, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 225, 32, 20);
g2D.setColor(m_colorChooser8);
g2D.fillRect(612, 225, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 225, 32, 20);
g2D.setColor(m_colorChooser9);
g2D.fillRect(580, 245, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 245, 32, 20);
g2D.setColor(m_colorChooser10);
g2D.fillRect(612, 245, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 245, 32, 20);
g2D.setColor(m_colorChooser11);
g2D.fillRect(580, 265, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 265, 32, 20);
g2D.setColor(m_colorChooser12);
g2D.fillRect(612, 265, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 265, 32, 20);
g2D.setColor(m_colorChooser13);
g2D.fillRect(580, 285, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 285, 32, 20);
g2D.setColor(m_colorChooser14);
g2D.fillRect(612, 285, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 285, 32, 20);
g2D.setColor(m_colorChooser15);
g2D.fillRect(580, 305, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 305, 32, 20);
g2D.setColor(m_colorChooser16);
g2D.fillRect(612, 305, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 305, 32, 20);
// Colors found in the image
g2D.setColor(m_colorFromIcon1);
g2D.fillRect(580, 330, 32, 20);
// A fully transparent color would draw nothing visible, so the swatch is repainted white with a
// center dot. This is the same marker drawAlpha puts on transparent grid cells.
if (m_colorFromIcon1.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(580, 330, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(596, 340, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 330, 32, 20);
g2D.setColor(m_colorFromIcon2);
g2D.fillRect(612, 330, 32, 20);
if (m_colorFromIcon2.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(612, 330, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(628, 340, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 330, 32, 20);
g2D.setColor(m_colorFromIcon3);
g2D.fillRect(580, 350, 32, 20);
if (m_colorFromIcon3.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(580, 350, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(596, 360, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 350, 32, 20);
g2D.setColor(m_colorFromIcon4);
g2D.fillRect(612, 350, 32, 20);
if (m_colorFromIcon4.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(612, 350, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(628, 360, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 350, 32, 20);
g2D.setColor(m_colorFromIcon5);
g2D.fillRect(580, 370, 32, 20);
if (m_colorFromIcon5.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(580, 370, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(596, 380, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 370, 32, 20);
g2D.setColor(m_colorFromIcon6);
g2D.fillRect(612, 370, 32, 20);
if (m_colorFromIcon6.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(612, 370, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(628, 380, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 370, 32, 20);
g2D.setColor(m_colorFromIcon7);
g2D.fillRect(580, 390, 32, 20);
if (m_colorFromIcon7.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(580, 390, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(596, 400, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 390, 32, 20);
g2D.setColor(m_colorFromIcon8);
g2D.fillRect(612, 390, 32, 20);
if (m_colorFromIcon8.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(612, 390, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(628, 400, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 390, 32, 20);
g2D.setColor(m_colorFromIcon9);
g2D.fillRect(580, 410, 32, 20);
if (m_colorFromIcon9.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(580, 410, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(596, 420, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 410, 32, 20);
g2D.setColor(m_colorFromIcon10);
g2D.fillRect(612, 410, 32, 20);
if (m_colorFromIcon10.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(612, 410, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(628, 420, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 410, 32, 20);
g2D.setColor(m_colorFromIcon11);
g2D.fillRect(580, 430, 32, 20);
if (m_colorFromIcon11.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(580, 430, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(596, 440, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 430, 32, 20);
g2D.setColor(m_colorFromIcon12);
g2D.fillRect(612, 430, 32, 20);
if (m_colorFromIcon12.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(612, 430, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(628, 440, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 430, 32, 20);
g2D.setColor(m_colorFromIcon13);
g2D.fillRect(580, 450, 32, 20);
if (m_colorFromIcon13.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(580, 450, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(596, 460, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 450, 32, 20);
g2D.setColor(m_colorFromIcon14);
g2D.fillRect(612, 450, 32, 20);
if (m_colorFromIcon14.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(612, 450, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(628, 460, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 450, 32, 20);
g2D.setColor(m_colorFromIcon15);
g2D.fillRect(580, 470, 32, 20);
if (m_colorFromIcon15.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(580, 470, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(596, 480, 2, 2);
}
g2D.setColor(Color.BLACK);
g2D.drawRect(580, 470, 32, 20);
g2D.setColor(m_colorFromIcon16);
g2D.fillRect(612, 470, 32, 20);
if (m_colorFromIcon16.getAlpha() == 0) {
g2D.setColor(Color.WHITE);
g2D.fillRect(612, 470, 32, 20);
g2D.setColor(Color.BLACK);
g2D.drawOval(628, 480, 2, 2);
}
// After this last swatch, the status bar color pane, the preview dialog and the dark dialog are
// updated. This happens on every paint, so those views follow m_color and the grid whenever the
// panel repaints.
g2D.setColor(Color.BLACK);
g2D.drawRect(612, 470, 32, 20);
// Draw color of pane for esquisse
m_controller.getStatusBar().setColorPane(m_color);
// Update Preview Frame
m_controller.getPreviewDlg().repaint();
// Update Dark Filter
m_controller.getDarkDlg().initialize();
}
/**
* setColor set the user color 
*
*/
public void setColor(int _x, int _y) 
{
// Hit test with strict bounds. A click exactly on a swatch edge (x 580, 612 or 644, or y on a row
// boundary) matches no branch and leaves m_color unchanged, and so does a click in the gaps at y
// 160 to 165 and 325 to 330. Example: a click at (600, 30) lies inside x 580 to 612 and y 20 to
// 40, so model entry 1 becomes the current color.
if (_x > 580 && _x < 612 && 
			_y > 0 && _y < 20) {
m_color = new Color(m_controller.generateColorModel().getRed(0), 
								m_controller.generateColorModel().getGreen(0), 
								m_controller.generateColorModel().getBlue(0), 
								m_controller.generateColorModel().getAlpha(0));
} else if (_x > 580 && _x < 612 && 
					   _y > 20 && _y < 40) {
m_color = new Color(m_controller.generateColorModel().getRed(1), 
								m_controller.generateColorModel().getGreen(1), 
								m_controller.generateColorModel().getBlue(1), 
								m_controller.generateColorModel().getAlpha(1));
} else if (_x > 580 && _x < 612 && 
					   _y > 40 && _y < 60) {
m_color = new Color(m_controller.generateColorModel().getRed(2), 
								m_controller.generateColorModel().getGreen(2), 
								m_controller.generateColorModel().getBlue(2), 
								m_controller.generateColorModel().getAlpha(2));
} else if (_x > 580 && _x < 612 && 
					   _y > 60 && _y < 80) {
m_color = new Color(m_controller.generateColorModel().getRed(3), 
								m_controller.generateColorModel().getGreen(3), 
								m_controller.generateColorModel().getBlue(3), 
								m_controller.generateColorModel().getAlpha(3));
} else if (_x > 580 && _x < 612 && 
					   _y > 80 && _y < 100) {
m_color = new Color(m_controller.generateColorModel().getRed(4), 
								m_controller.generateColorModel().getGreen(4), 
								m_controller.generateColorModel().getBlue(4), 
								m_controller.generateColorModel().getAlpha(4));
} else if (_x > 580 && _x < 612 && 
					   _y > 100 && _y < 120) {
m_color = new Color(m_controller.generateColorModel().getRed(5), 
								m_controller.generateColorModel().getGreen(5), 
								m_controller.generateColorModel().getBlue(5), 
								m_controller.generateColorModel().getAlpha(5));
} else if (_x > 580 && _x < 612 && 
					   _y > 120 && _y < 140) {
m_color = new Color(m_controller.generateColorModel().getRed(6), 
								m_controller.generateColorModel().getGreen(6), 
								m_controller.generateColorModel().getBlue(6), 
								m_controller.generateColorModel().getAlpha(6));
} else if (_x > 580 && _x < 612 && 
					   _y > 140 && _y < 160) {
m_color = new Color(m_controller.generateColorModel().getRed(7), 
								m_controller.generateColorModel().getGreen(7), 
								m_controller.generateColorModel().getBlue(7), 
								m_controller.generateColorModel().getAlpha(7));
} else if (_x > 612 && _x < 644 && 
					   _y > 0 && _y < 20) {
// Right column of model entries: x 612 to 644, with rows starting again at y 0 for entry 8.
m_color = new Color(m_controller.generateColorModel().getRed(8), 
								m_controller.generateColorModel().getGreen(8), 
								m_controller.generateColorModel().getBlue(8), 
								m_controller.generateColorModel().getAlpha(8));
} else if (_x > 612 && _x < 644 && 
					   _y > 20 && _y < 40) {
m_color = new Color(m_controller.generateColorModel().getRed(9), 
								m_controller.generateColorModel().getGreen(9), 
								m_controller.generateColorModel().getBlue(9), 
								m_controller.generateColorModel().getAlpha(9));
} else if (_x > 612 && _x < 644 && 
					   _y > 40 && _y < 60) {
m_color = new Color(m_controller.generateColorModel().getRed(10), 
								m_controller.generateColorModel().getGreen(10), 
								m_controller.generateColorModel().getBlue(10), 
								m_controller.generateColorModel().getAlpha(10));
} else if (_x > 612 && _x < 644 && 
					   _y > 60 && _y < 80) {
m_color = new Color(m_controller.generateColorModel().getRed(11), 
								m_controller.generateColorModel().getGreen(11), 
								m_controller.generateColorModel().getBlue(11), 
								m_controller.generateColorModel().getAlpha(11));
} else if (_x > 612 && _x < 644 && 
					   _y > 80 && _y < 100) {
m_color = new Color(m_controller.generateColorModel().getRed(12), 
								m_controller.generateColorModel().getGreen(12), 
								m_controller.generateColorModel().getBlue(12), 
								m_controller.generateColorModel().getAlpha(12));
} else if (_x > 612 && _x < 644 && 
					   _y > 100 && _y < 120) {
m_color = new Color(m_controller.generateColorModel().getRed(13), 
								m_controller.generateColorModel().getGreen(13), 
								m_controller.generateColorModel().getBlue(13), 
								m_controller.generateColorModel().getAlpha(13));
} else if (_x > 612 && _x < 644 && 
					   _y > 120 && _y < 140) {
m_color = new Color(m_controller.generateColorModel().getRed(14), 
								m_controller.generateColorModel().getGreen(14), 
								m_controller.generateColorModel().getBlue(14), 
								m_controller.generateColorModel().getAlpha(14));
} else if (_x > 612 && _x < 644 && 
					   _y > 140 && _y < 160) {
m_color = new Color(m_controller.generateColorModel().getRed(15), 
								m_controller.generateColorModel().getGreen(15), 
								m_controller.generateColorModel().getBlue(15), 
								m_controller.generateColorModel().getAlpha(15));
// Chooser Colors
} else if (_x > 580 && _x < 612 && 
					   _y > 165 && _y < 185) {
// For chooser and image slots, m_color refers to the same immutable Color object that the slot
// holds, so changing the slot later does not alter m_color.
m_color = m_colorChooser1;
} else if (_x > 612 && _x < 644 && 
					   _y > 165 && _y < 185) {
m_color = m_colorChooser2;
} else if (_x > 580 && _x < 612 && 
					   _y > 185 && _y < 205) {
m_color = m_colorChooser3;
} else if (_x > 612 && _x < 644 && 
					   _y > 185 && _y < 205) {
m_color = m_colorChooser4;
} else if (_x > 580 && _x < 612 && 
					   _y > 205 && _y < 225) {
m_color = m_colorChooser5;
} else if (_x > 612 && _x < 644 && 
					   _y > 205 && _y < 225) {
m_color = m_colorChooser6;
} else if (_x > 580 && _x < 612 && 
					   _y > 225 && _y < 245) {
m_color = m_colorChooser7;
} else if (_x > 612 && _x < 644 && 
					   _y > 225 && _y < 245) {
m_color = m_colorChooser8;
} else if (_x > 580 && _x < 612 && 
					   _y > 245 && _y < 265) {
m_color = m_colorChooser9;
} else if (_x > 612 && _x < 644 && 
					   _y > 245 && _y < 265) {
m_color = m_colorChooser10;
} else if (_x > 580 && _x < 612 && 
					   _y > 265 && _y < 285) {
m_color = m_colorChooser11;
} else if (_x > 612 && _x < 644 && 
					   _y > 265 && _y < 285) {
m_color = m_colorChooser12;
} else if (_x > 580 && _x < 612 && 
					   _y > 285 && _y < 305) {
m_color = m_colorChooser13;
} else if (_x > 612 && _x < 644 && 
					   _y > 285 && _y < 305) {
m_color = m_colorChooser14;
} else if (_x > 580 && _x < 612 && 
					   _y > 305 && _y < 325) {
m_color = m_colorChooser15;
} else if (_x > 612 && _x < 644 && 
					   _y > 305 && _y < 325) {
m_color = m_colorChooser16;
// Colors found in the image
} else if (_x > 580 && _x < 612 && 
					   _y > 330 && _y < 350) {
// The image-color slots continue the same two-column pattern, covering y 330 to 490.
m_color = m_colorFromIcon1;
} else if (_x > 612 && _x < 644 && 
					   _y > 330 && _y < 350) {
m_color = m_colorFromIcon2;
} else if (_x > 580 && _x < 612 && 
					   _y > 350 && _y < 370) {
m_color = m_colorFromIcon3;
} else if (_x > 612 && _x < 644 && 
					   _y > 350 && _y < 370) {
m_color = m_colorFromIcon4;
} else if (_x > 580 && _x < 612 && 
					   _y > 370 && _y < 390) {
m_color = m_colorFromIcon5;
} else if (_x > 612 && _x < 644 && 
					   _y > 370 && _y < 390) {
m_color = m_colorFromIcon6;
} else if (_x > 580 && _x < 612 && 
					   _y > 390 && _y < 410) {
m_color = m_colorFromIcon7;
} else if (_x > 612 && _x < 644 && 
					   _y > 390 && _y < 410) {
m_color = m_colorFromIcon8;
} else if (_x > 580 && _x < 612 && 
					   _y > 410 && _y < 430) {
m_color = m_colorFromIcon9;
} else if (_x > 612 && _x < 644 && 
					   _y > 410 && _y < 430) {
m_color = m_colorFromIcon10;
} else if (_x > 580 && _x < 612 && 
					   _y > 430 && _y < 450) {
m_color = m_colorFromIcon11;
} else if (_x > 612 && _x < 644 && 
					   _y > 430 && _y < 450) {
m_color = m_colorFromIcon12;
} else if (_x > 580 && _x < 612 && 
					   _y > 450 && _y < 470) {
m_color = m_colorFromIcon13;
} else if (_x > 612 && _x < 644 && 
					   _y > 450 && _y < 470) {
m_color = m_colorFromIcon14;
} else if (_x > 580 && _x < 612 && 
					   _y > 470 && _y < 490) {
m_color = m_colorFromIcon15;
} else if (_x > 612 && _x < 644 && 
					   _y > 470 && _y < 490) {
m_color = m_colorFromIcon16;
}
}
/**
* getColor return the color at the given position 
*
*/
public Color getColor(int _x, int _y) 
{
// Uses the same hit test as setColor(int, int) but returns the color instead of storing it. Edges
// and gaps fall through to the default below.
if (_x > 580 && _x < 612 && 
			_y > 0 && _y < 20) {
return new Color(m_controller.generateColorModel().getRed(0), 
								   m_controller.generateColorModel().getGreen(0), 
								   m_controller.generateColorModel().getBlue(0), 
								   m_controller.generateColorModel().getAlpha(0));
} else if (_x > 580 && _x < 612 && 
					   _y > 20 && _y < 40) {
return new Color(m_controller.generateColorModel().getRed(1), 
								   m_controller.generateColorModel().getGreen(1), 
								   m_controller.generateColorModel().getBlue(1), 
								   m_controller.generateColorModel().getAlpha(1));
} else if (_x > 580 && _x < 612 && 
					   _y > 40 && _y < 60) {
return new Color(m_controller.generateColorModel().getRed(2), 
								   m_controller.generateColorModel().getGreen(2), 
								   m_controller.generateColorModel().getBlue(2), 
								   m_controller.generateColorModel().getAlpha(2));
} else if (_x > 580 && _x < 612 && 
					   _y > 60 && _y < 80) {
return new Color(m_controller.generateColorModel().getRed(3), 
								   m_controller.generateColorModel().getGreen(3), 
								   m_controller.generateColorModel().getBlue(3), 
								   m_controller.generateColorModel().getAlpha(3));
} else if (_x > 580 && _x < 612 && 
					   _y > 80 && _y < 100) {
return new Color(m_controller.generateColorModel().getRed(4), 
								   m_controller.generateColorModel().getGreen(4), 
								   m_controller.generateColorModel().getBlue(4), 
								   m_controller.generateColorModel().getAlpha(4));
} else if (_x > 580 && _x < 612 && 
					   _y > 100 && _y < 120) {
return new Color(m_controller.generateColorModel().getRed(5), 
								   m_controller.generateColorModel().getGreen(5), 
								   m_controller.generateColorModel().getBlue(5), 
								   m_controller.generateColorModel().getAlpha(5));
} else if (_x > 580 && _x < 612 && 
					   _y > 120 && _y < 140) {
return new Color(m_controller.generateColorModel().getRed(6), 
								   m_controller.generateColorModel().getGreen(6), 
								   m_controller.generateColorModel().getBlue(6), 
								   m_controller.generateColorModel().getAlpha(6));
} else if (_x > 580 && _x < 612 && 
					   _y > 140 && _y < 160) {
return new Color(m_controller.generateColorModel().getRed(7), 
								   m_controller.generateColorModel().getGreen(7), 
								   m_controller.generateColorModel().getBlue(7), 
								   m_controller.generateColorModel().getAlpha(7));
} else if (_x > 612 && _x < 644 && 
					   _y > 0 && _y < 20) {
return new Color(m_controller.generateColorModel().getRed(8), 
								   m_controller.generateColorModel().getGreen(8), 
								   m_controller.generateColorModel().getBlue(8), 
								   m_controller.generateColorModel().getAlpha(8));
} else if (_x > 612 && _x < 644 && 
					   _y > 20 && _y < 40) {
return new Color(m_controller.generateColorModel().getRed(9), 
								   m_controller.generateColorModel().getGreen(9), 
								   m_controller.generateColorModel().getBlue(9), 
								   m_controller.generateColorModel().getAlpha(9));
} else if (_x > 612 && _x < 644 && 
					   _y > 40 && _y < 60) {
return new Color(m_controller.generateColorModel().getRed(10), 
								   m_controller.generateColorModel().getGreen(10), 
								   m_controller.generateColorModel().getBlue(10), 
								   m_controller.generateColorModel().getAlpha(10));
} else if (_x > 612 && _x < 644 && 
					   _y > 60 && _y < 80) {
return new Color(m_controller.generateColorModel().getRed(11), 
								   m_controller.generateColorModel().getGreen(11), 
								   m_controller.generateColorModel().getBlue(11), 
								   m_controller.generateColorModel().getAlpha(11));
} else if (_x > 612 && _x < 644 && 
					   _y > 80 && _y < 100) {
return new Color(m_controller.generateColorModel().getRed(12), 
								   m_controller.generateColorModel().getGreen(12), 
								   m_controller.generateColorModel().getBlue(12), 
								   m_controller.generateColorModel().getAlpha(12));
} else if (_x > 612 && _x < 644 && 
					   _y > 100 && _y < 120) {
return new Color(m_controller.generateColorModel().getRed(13), 
								   m_controller.generateColorModel().getGreen(13), 
								   m_controller.generateColorModel().getBlue(13), 
								   m_controller.generateColorModel().getAlpha(13));
} else if (_x > 612 && _x < 644 && 
					   _y > 120 && _y < 140) {
return new Color(m_controller.generateColorModel().getRed(14), 
								   m_controller.generateColorModel().getGreen(14), 
								   m_controller.generateColorModel().getBlue(14), 
								   m_controller.generateColorModel().getAlpha(14));
} else if (_x > 612 && _x < 644 && 
					   _y > 140 && _y < 160) {
return new Color(m_controller.generateColorModel().getRed(15), 
								   m_controller.generateColorModel().getGreen(15), 
								   m_controller.generateColorModel().getBlue(15), 
								   m_controller.generateColorModel().getAlpha(15));
// Chooser Colors
} else if (_x > 580 && _x < 612 && 
					   _y > 165 && _y < 185) {
return m_colorChooser1;
} else if (_x > 612 && _x < 644 && 
					   _y > 165 && _y < 185) {
return m_colorChooser2;
} else if (_x > 580 && _x < 612 && 
					   _y > 185 && _y < 205) {
return m_colorChooser3;
} else if (_x > 612 && _x < 644 && 
					   _y > 185 && _y < 205) {
return m_colorChooser4;
} else if (_x > 580 && _x < 612 && 
					   _y > 205 && _y < 225) {
return m_colorChooser5;
} else if (_x > 612 && _x < 644 && 
					   _y > 205 && _y < 225) {
return m_colorChooser6;
} else if (_x > 580 && _x < 612 && 
					   _y > 225 && _y < 245) {
return m_colorChooser7;
} else if (_x > 612 && _x < 644 && 
					   _y > 225 && _y < 245) {
return m_colorChooser8;
} else if (_x > 580 && _x < 612 && 
					   _y > 245 && _y < 265) {
return m_colorChooser9;
} else if (_x > 612 && _x < 644 && 
					   _y > 245 && _y < 265) {
return m_colorChooser10;
} else if (_x > 580 && _x < 612 && 
					   _y > 265 && _y < 285) {
return m_colorChooser11;
} else if (_x > 612 && _x < 644 && 
					   _y > 265 && _y < 285) {
return m_colorChooser12;
} else if (_x > 580 && _x < 612 && 
					   _y > 285 && _y < 305) {
return m_colorChooser13;
} else if (_x > 612 && _x < 644 && 
					   _y > 285 && _y < 305) {
return m_colorChooser14;
} else if (_x > 580 && _x < 612 && 
					   _y > 305 && _y < 325) {
return m_colorChooser15;
} else if (_x > 612 && _x < 644 && 
					   _y > 305 && _y < 325) {
return m_colorChooser16;
// Colors found in the image
} else if (_x > 580 && _x < 612 && 
					   _y > 330 && _y < 350) {
return m_colorFromIcon1;
} else if (_x > 612 && _x < 644 && 
					   _y > 330 && _y < 350) {
return m_colorFromIcon2;
} else if (_x > 580 && _x < 612 && 
					   _y > 350 && _y < 370) {
return m_colorFromIcon3;
} else if (_x > 612 && _x < 644 && 
					   _y > 350 && _y < 370) {
return m_colorFromIcon4;
} else if (_x > 580 && _x < 612 && 
					   _y > 370 && _y < 390) {
return m_colorFromIcon5;
} else if (_x > 612 && _x < 644 && 
					   _y > 370 && _y < 390) {
return m_colorFromIcon6;
} else if (_x > 580 && _x < 612 && 
					   _y > 390 && _y < 410) {
return m_colorFromIcon7;
} else if (_x > 612 && _x < 644 && 
					   _y > 390 && _y < 410) {
return m_colorFromIcon8;
} else if (_x > 580 && _x < 612 && 
					   _y > 410 && _y < 430) {
return m_colorFromIcon9;
} else if (_x > 612 && _x < 644 && 
					   _y > 410 && _y < 430) {
return m_colorFromIcon10;
} else if (_x > 580 && _x < 612 && 
					   _y > 430 && _y < 450) {
return m_colorFromIcon11;
} else if (_x > 612 && _x < 644 && 
					   _y > 430 && _y < 450) {
return m_colorFromIcon12;
} else if (_x > 580 && _x < 612 && 
					   _y > 450 && _y < 470) {
return m_colorFromIcon13;
} else if (_x > 612 && _x < 644 && 
					   _y > 450 && _y < 470) {
return m_colorFromIcon14;
} else if (_x > 580 && _x < 612 && 
					   _y > 470 && _y < 490) {
return m_colorFromIcon15;
} else if (_x > 612 && _x < 644 && 
					   _y > 470 && _y < 490) {
return m_colorFromIcon16;
}     
// Any point that hits no swatch yields black, so a caller cannot tell a miss apart from a real
// black swatch.
return Color.BLACK;
} 
/**
* getColor return the color selected 
*
*/
public Color getColor() 
{
return m_color;
}
/**
* replaceColor replace a color by another color in the image 
*
*/
public void replaceColor(Color _colorOld, Color _colorNew, int _iDelta) 
{
// Each of red, green and blue must lie within _iDelta of the old color, with inclusive bounds.
// Alpha is not compared, so a transparent cell with matching RGB is replaced too. Example: old
// (100, 150, 200) with delta 10 matches (108, 141, 210) but not (111, 150, 200). A delta of 0
// requires an exact RGB match. Every cell must be non-null.
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
if (m_colors[i][j].getRed() >= _colorOld.getRed() - _iDelta && 
							m_colors[i][j].getRed() <= _colorOld.getRed() + _iDelta &&
							m_colors[i][j].getGreen() >= _colorOld.getGreen() - _iDelta &&
							m_colors[i][j].getGreen() <= _colorOld.getGreen() + _iDelta &&
							m_colors[i][j].getBlue() >= _colorOld.getBlue() - _iDelta &&
							m_colors[i][j].getBlue() <= _colorOld.getBlue() + _iDelta) {
// Matching cells all take the same _colorNew object, and the new color's alpha replaces the old
// one.
m_colors[i][j] = _colorNew;
}
}
}
// The history records one copy after the whole pass, so the full replacement is a single entry.
incCancel();
repaint();
}
/**
* zoomM zoom out the dessin, with a border of color m_colors[0][0]
*
*/
public void zoomM() 
{
try {
// Create a new BufferedImage filled with the color of the first pixel
BufferedImage biNew = new BufferedImage(576, 576, BufferedImage.TYPE_INT_ARGB);
// The 576-pixel canvas is filled with the top-left cell's color, and that color becomes the
// border.
Graphics2D g2D = (Graphics2D) biNew.getGraphics();
g2D.setColor(m_colors[0][0]);
g2D.fillRect(0, 0, 576, 576);
// Create a new image modified
BufferedImage bi =  generateImageARGB(528);
// The grid is rendered at 528 pixels (576 minus 24 on each side) and drawn at offset 24, then
// setImage resamples the 576 pixels back to m_iIcon cells. With 32 cells of 18 pixels, the picture
// shrinks to 528/576 of its size, and the border is 24/18, about 1.3 cells wide.
g2D.drawImage(bi, 24, 24, 528, 528, null);
// Passing false keeps the existing history and marks the drawing changed. Any exception ends the
// method through the empty catch below.
setImage(biNew, false);
} catch (Exception e) { 
}
}
/**
* zoomP zoom in the dessin
*
*/
public void zoomP() 
{
try {
// Crop the center of an enlarged image
Image bi = generateImageARGB(624).getSubimage(24, 24, 576, 576);
// Passing false keeps the history, as in zoomM. Exceptions are again caught and ignored.
setImage(bi, false);
} catch (Exception e) { 
}
}
/**
* mirror, mirror vertically 
*
*/
public void mirror() 
{
// Column i moves to column m_iIcon - 1 - i and rows stay in place, which reverses the picture left
// to right. For 32 cells, column 0 swaps with column 31.
Color [][] tempColors = new Color[m_iIcon][m_iIcon];
// Mirror copy to temp colors
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
tempColors[m_iIcon - 1 - i][j] = m_colors[i][j];
}
}
// The field now points to a new array, so a reference obtained earlier from getColors no longer
// shows the drawing. Unlike replaceColor, this method requests no repaint.
m_colors = tempColors;
incCancel();
}
/**
* mirror copy, mirror the left half of dessin onto the right half 
*
*/
public void mirrorCopyVertical() 
{
// Only the left m_iIcon / 2 columns are read. They land reversed in the temp array and are then
// written back reversed onto the right half, so column i ends up at column m_iIcon - 1 - i.
Color [][] tempColors = new Color[m_iIcon][m_iIcon];
// Mirror copy to temp colors
for (int i = 0; i < m_iIcon / 2; i++) {
for (int j = 0; j < m_iIcon; j++) {
tempColors[m_iIcon / 2 - 1 - i][j] = m_colors[i][j];
}
}
// Copy temp colors to colors
for (int i = 0; i < m_iIcon / 2; i++) {
for (int j = 0; j < m_iIcon; j++) {
// For 32 cells, column 0 is copied to column 31 and column 15 to column 16. The left half stays as
// it was, and with an odd size the middle column is untouched.
m_colors[m_iIcon - 1 - i][j] = tempColors[m_iIcon / 2 - 1 - i][j];
}
}
incCancel();
}
/**
* mirror copy, mirror the top half of dessin onto the bottom half
*
*/
public void mirrorCopyHorizontal() 
{
// Works on rows: row j in the top half is copied to row m_iIcon - 1 - j. For 32 cells, row 0 goes
// to row 31 and row 15 to row 16. The top half stays unchanged.
Color [][] tempColors = new Color[m_iIcon][m_iIcon];
// Mirror copy from top to bottom 
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon / 2; j++) {
tempColors[i][m_iIcon / 2 - 1 - j] = m_colors[i][j];
}
}
// Copy temp colors to colors
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon / 2; j++) {
m_colors[i][m_iIcon - 1 - j] = tempColors[i][m_iIcon / 2 - 1 - j];
}
}
incCancel();
}
/**
* rotate dessin 
*
*/
public void rotate() 
{
// Cell (x, y) moves to (m_iIcon - 1 - y, x). Since y grows downward on screen, the top-left corner
// goes to the top-right and the top-right to the bottom-right, which is a quarter turn clockwise.
Color [][] tempColors = new Color[m_iIcon][m_iIcon];
// Rotate copy 
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
tempColors[m_iIcon - 1 - j][i] = m_colors[i][j];
}
}
m_colors = tempColors;
incCancel();
}
/**
* moveLeft, shift to left dessin
*
*/
public void moveLeft() 
{
// Columns shift one cell left with wraparound. Column 0 becomes the last column and column i
// becomes column i - 1, so no cell is lost.
Color [][] tempColors = new Color[m_iIcon][m_iIcon];
// Copy left colom 
for (int j = 0; j < m_iIcon; j++) {
tempColors[m_iIcon - 1][j] = m_colors[0][j];
}
// Copy others colom
for (int i = 1; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
tempColors[i - 1][j] = m_colors[i][j];
}
}
m_colors = tempColors;
incCancel();
}
/**
* moveRight, shift to right dessin
*
*/
public void moveRight() 
{
// The last column wraps around to column 0, and every other column moves one cell to the right.
Color [][] tempColors = new Color[m_iIcon][m_iIcon];
// Copy right colom 
for (int j = 0; j < m_iIcon; j++) {
tempColors[0][j] = m_colors[m_iIcon - 1][j];
}
// Copy others colom
for (int i = 0; i < m_iIcon - 1; i++) {
for (int j = 0; j < m_iIcon; j++) {
tempColors[i + 1][j] = m_colors[i][j];
}
}
m_colors = tempColors;
incCancel();
}
/**
* moveTop, shift up dessin
*
*/
public void moveTop() 
{
// Here the first index is the column, so this loop moves row 0 to the bottom row. The next loop
// moves every other row up by one.
Color [][] tempColors = new Color[m_iIcon][m_iIcon];
// Copy top row 
for (int j = 0; j < m_iIcon; j++) {
tempColors[j][m_iIcon - 1] = m_colors[j][0];
}
// Copy others row
for (int i = 0; i < m_iIcon; i++) {
for (int j = 1; j < m_iIcon; j++) {
tempColors[i][j - 1] = m_colors[i][j];
}
}
m_colors = tempColors;
incCancel();
}
/**
* moveBottom, shift down dessin
*
*/
public void moveBottom() 
{
// The bottom row wraps around to row 0, and then every other row moves down by one.
Color [][] tempColors = new Color[m_iIcon][m_iIcon];
// Copy bottom row 
for (int j = 0; j < m_iIcon; j++) {
tempColors[j][0] = m_colors[j][m_iIcon - 1];
}
// Copy others row
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon - 1; j++) {
tempColors[i][j + 1] = m_colors[i][j];
}
}
m_colors = tempColors;
incCancel();
}
/**
* copy, copy dessin from _x1, _y1 to _x2, _y2
* 
* @param _x1 abscissa1
* @param _y1 ordinate1
* @param _x2 abscissa2
* @param _y2 ordinate2
*
*/
public Color[][] copy(int _x1, int _y1, int _x2, int _y2) 
{
// Panel pixels become cell indexes by integer division by the cell size. With 32 cells that size
// is 576 / 32 = 18, so pixel 40 falls in cell 2. Indexes are not clamped, so both points must lie
// inside the 576-pixel grid.
int iInterval = 576 / m_iIcon;
int iX1 = _x1 / iInterval;
int iY1 = _y1 / iInterval;
int iX2 = _x2 / iInterval;
int iY2 = _y2 / iInterval;
// Determine in which quadrant the mouse has been taken
if (iX2 >= iX1 && iY2 >= iY1) {
// The four branches turn a drag in any direction into the rectangle between the two cells, corners
// included. Equal indexes fall into this first branch and give a result one cell wide or one cell
// high.
Color [][] colors = new Color[iX2 - iX1 + 1][iY2 - iY1 + 1];
// Copy quadrant
for (int i = iX1; i <= iX2; i++) {
for (int j = iY1; j <= iY2; j++) {
colors[i - iX1][j - iY1] = m_colors[i][j];
}
}
return colors;
} else if (iX2 >= iX1 && iY2 <= iY1) {
// Rightward and upward drag: rows are read from iY2 down to iY1, and the result is still indexed
// from its top-left corner.
Color [][] colors = new Color[iX2 - iX1 + 1][iY1 - iY2 + 1];
// Copy quadrant
for (int i = iX1; i <= iX2; i++) {
for (int j = iY2; j <= iY1; j++) {
colors[i - iX1][j - iY2] = m_colors[i][j];
}
}
return colors;
} else if (iX2 <= iX1 && iY2 >= iY1) {
// Leftward and downward drag: columns start at iX2.
Color [][] colors = new Color[iX1 - iX2 + 1][iY2 - iY1 + 1];
// Copy quadrant
for (int i = iX2; i <= iX1; i++) {
for (int j = iY1; j <= iY2; j++) {
colors[i - iX2][j - iY1] = m_colors[i][j];
}
}
return colors;
} else if (iX2 <= iX1 && iY2 <= iY1) {
// Example with 18-pixel cells: a drag from (40, 100) to (10, 20) gives cells (2, 5) and (0, 1) and
// lands here. The result is a 3 by 5 array whose [0][0] is m_colors[0][1].
Color [][] colors = new Color[iX1 - iX2 + 1][iY1 - iY2 + 1];
// Copy quadrant
for (int i = iX2; i <= iX1; i++) {
for (int j = iY2; j <= iY1; j++) {
colors[i - iX2][j - iY2] = m_colors[i][j];
}
}
return colors;
}
return null;
}
/**
* paste, paste in dessin from _x, _y to _x + _colors.length, _y + _colors[0].length
* 
* @param _x abscissa
* @param _y ordinate
* @param _colors colors of dessin
*
*/
public void paste(int _x, int _y, Color[][] _colors) 
{
// The drop point maps to a top-left cell the same way copy maps its corners. Every row of _colors
// must be as long as _colors[0]. An empty array changes nothing but still records a history entry.
int iInterval = 576 / m_iIcon;
int iX = _x / iInterval;
int iY = _y / iInterval; 
for (int i = 0; i < _colors.length; i++) {
for (int j = 0; j < _colors[0].length; j++) {
// Cells that would fall outside the grid are skipped, so a selection pasted near an edge is
// clipped instead of failing.
if (iX + i >= 0 && iY + j >= 0 && iX + i < m_iIcon && iY + j < m_iIcon) {
m_colors[iX + i][iY + j] = _colors[i][j];
}
}
}
// Records the result in the history. Like the move methods, it requests no repaint.
incCancel();
}
/**
* getCancelSize get the number of cancels 
* 
* @return int number of cancel	
*
 */
public int getCancelSize() 
{
// The history is held through static CL_Cancel methods, not by this panel instance.
return CL_Cancel.getCancelSize();
}
/**
* incCancel store a copy of the dessin in the cancel history 
* 
*/
public void incCancel() 
{
// New rows are filled so that later in-place edits of m_colors (paste, setColor, restoreState)
// leave the stored entry as it is. The Color objects themselves are shared, and Color is
// immutable.
Color [][] tempColors = new Color [m_iIcon][m_iIcon];
// Copy colors to temp colors
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
tempColors[i][j] = m_colors[i][j];
}
}
// Every history entry also sets the changed flag, which is why newImage clears the flag again
// afterwards.
CL_Cancel.incCancel(m_controller, tempColors);
// Set esquisse changed
m_controller.setEsquisseChanged(true);
}
/**
* decCancels decrement number of cancel 
* 
*/
public void decCancels() 
{
// Steps back only while the history holds more than one entry. With one entry or none, m_colors is
// left as it is.
if (CL_Cancel.getCancelSize() >  1) {
// The array returned by the history replaces m_colors. No repaint is requested here.
m_colors = CL_Cancel.decCancel(m_controller);
// Set esquisse changed
m_controller.setEsquisseChanged(true);
}
}
/**
* drawIcon draw icon edito
*
*/
public void drawIcon(Graphics2D _g2D) 
{
// Cell (i, j) fills the square at (i * size, j * size). With 32 cells each square is 18 pixels,
// and with 16 cells it is 36.
int iInterval = 576 / m_iIcon;
// 576 / m_iIcon
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
_g2D.setColor(m_colors[i][j]);
_g2D.fillRect(iInterval * i, iInterval * j, iInterval, iInterval);
}
}
}
/**
 * Copies the current cells into m_colorsTemp one element at a time. Both arrays must have the size
 * set by the last newImage. Nothing is added to the history.
 */
public void saveState() 
{
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
m_colorsTemp[i][j] = m_colors[i][j];
}
}
}
/**
 * Copies m_colorsTemp back into the existing m_colors array in place, so it only gives back a
 * drawing after saveState has run. No history entry or repaint follows.
 */
public void restoreState() 
{
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
m_colors[i][j] = m_colorsTemp[i][j];
}
}
}
/**
* drawAlpha draw alpha color edito
*
*/
public void drawAlpha(Graphics2D _g2D) 
{
// Runs after drawIcon. A transparent cell painted there leaves the white background showing, and
// here it is repainted white with a small circle at its center.
int iInterval = 576 / m_iIcon;
_g2D.setColor(Color.BLACK);
// 576 / m_iIcon
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
if (m_colors[i][j] != null && m_colors[i][j].getAlpha() == 0) {
_g2D.setColor(Color.WHITE);
_g2D.fillRect(iInterval * i, iInterval * j, iInterval, iInterval);
_g2D.setColor(Color.BLACK);
// Example with 18-pixel cells: cell (1, 2) gets its circle at (27, 45), which is half a cell in
// from the cell's corner.
_g2D.drawOval(iInterval * i + iInterval / 2, 
						          iInterval * j + iInterval / 2, 2, 2);
}
}
}
}
/**
* drawLines draw lines edito
*
*/
public void drawLines(Graphics2D _g) 
{
// Gray lines at every multiple of the cell size, vertical and horizontal, each spanning the full
// 576 pixels. For 32 cells they fall at 0, 18, ..., 558.
int iInterval = 576 / m_iIcon;
_g.setColor(Color.GRAY);
// 576 / m_iIcon
for (int i = 0; i < m_iIcon; i++) {
_g.drawLine(iInterval * i,0, iInterval * i, 576);
_g.drawLine(0, iInterval * i, 576, iInterval * i);
}
}
/**
* drawCenter draw horizontal, vertical and diagonal guide lines edito
*
*/
public void drawCenter(Graphics2D _g) 
{
// Black lines at the quarter and half marks, 144, 288 and 432 pixels, in both directions, whatever
// the cell count.
_g.setColor(Color.BLACK);
_g.drawLine(288, 0, 288, 576);
_g.drawLine(144, 0, 144, 576);
_g.drawLine(432, 0, 432, 576);
_g.drawLine(0, 288, 576, 288);
_g.drawLine(0, 144, 576, 144);
_g.drawLine(0, 432, 576, 432);
// Gray lines: first the two full diagonals, then the four lines joining the edge midpoints, which
// form a diamond.
_g.setColor(Color.GRAY);
_g.drawLine(0, 0, 576, 576);
_g.drawLine(576, 0, 0, 576);
_g.drawLine(288, 0, 576, 288);
_g.drawLine(576, 288, 288, 576);
_g.drawLine(288, 576, 0, 288);
_g.drawLine(0, 288, 288, 0);
}
/**
* Fill screen with a blank image 
*/
public void drawBlank(Graphics2D _g) 
{
// Set background
_g.setColor(Color.WHITE);
_g.fillRect(0, 0, 576, 576);
}
/**
* Generate a new opaque white image 
*/
public void newImage() 
{
// Both arrays are reallocated at the current m_iIcon, which is how a size set by setIcon takes
// effect.
m_colors = new Color[m_iIcon][m_iIcon];
m_colorsTemp = new Color[m_iIcon][m_iIcon];
// Create an array of opaque white colors
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
// Every cell gets its own opaque white Color.
m_colors[i][j] = new Color(255, 255, 255, 255);
}
}
// Set label
if (m_controller.getStatusBar() != null) {
// The null check matters during construction, when the status bar may not exist yet. For 32 cells
// the label reads 32x32.
m_controller.getStatusBar().setLabel(m_iIcon + "x" + m_iIcon);
}
// Reset colors chooser
m_colorChooser1 = new Color(255, 255, 255, 255);
m_colorChooser2 = new Color(255, 255, 255, 255);
m_colorChooser3 = new Color(255, 255, 255, 255);
m_colorChooser4 = new Color(255, 255, 255, 255);
m_colorChooser5 = new Color(255, 255, 255, 255);
m_colorChooser6 = new Color(255, 255, 255, 255);
m_colorChooser7 = new Color(255, 255, 255, 255);
m_colorChooser8 = new Color(255, 255, 255, 255);
m_colorChooser9 = new Color(255, 255, 255, 255);
m_colorChooser10 = new Color(255, 255, 255, 255);
m_colorChooser11 = new Color(255, 255, 255, 255);
m_colorChooser12 = new Color(255, 255, 255, 255);
m_colorChooser13 = new Color(255, 255, 255, 255);
m_colorChooser14 = new Color(255, 255, 255, 255);
m_colorChooser15 = new Color(255, 255, 255, 255);
m_colorChooser16 = new Color(255, 255, 255, 255);
// Reset first 16 colors in icon
m_colorFromIcon1 = new Color(255, 255, 255, 255);
m_colorFromIcon2 = new Color(255, 255, 255, 255);
m_colorFromIcon3 = new Color(255, 255, 255, 255);
m_colorFromIcon4 = new Color(255, 255, 255, 255);
m_colorFromIcon5 = new Color(255, 255, 255, 255);
m_colorFromIcon6 = new Color(255, 255, 255, 255);
m_colorFromIcon7 = new Color(255, 255, 255, 255);
m_colorFromIcon8 = new Color(255, 255, 255, 255);
m_colorFromIcon9 = new Color(255, 255, 255, 255);
m_colorFromIcon10 = new Color(255, 255, 255, 255);
m_colorFromIcon11 = new Color(255, 255, 255, 255);
m_colorFromIcon12 = new Color(255, 255, 255, 255);
m_colorFromIcon13 = new Color(255, 255, 255, 255);
m_colorFromIcon14 = new Color(255, 255, 255, 255);
m_colorFromIcon15 = new Color(255, 255, 255, 255);
m_colorFromIcon16 = new Color(255, 255, 255, 255);
// Reset our array of CL_Cancels
CL_Cancel.reset();
// After the history is cleared, the blank grid is stored as its first entry. That call also sets
// the changed flag, so the flag is cleared right after.
incCancel();
// Set esquisse changed
m_controller.setEsquisseChanged(false);
repaint();
}
/**
* setImage set the dessin from an imported image 
*
*/
public void setImage(Image _img, boolean _bReset) throws Exception
{
// Resize image to the size of the dessin
double scaleWidth  = m_iIcon / (double)_img.getWidth(null);
// The scale factor times the original size gives m_iIcon in both directions, so the image is
// stretched to an m_iIcon square whatever its aspect ratio. For example, a 100 by 50 image becomes
// 32 by 32.
double scaleHeight = m_iIcon / (double)_img.getHeight(null);
double scaledW = scaleWidth * _img.getWidth(null);
double scaledH = scaleHeight * _img.getHeight(null);
Image img = _img.getScaledInstance((int)scaledW, (int)scaledH, Image.SCALE_SMOOTH);
// With forceRGB set to true, the grabber delivers default ARGB ints, row by row, for the
// m_iIcon-square region.
PixelGrabber pixelGrabber = new PixelGrabber(img, 0, 0, m_iIcon, m_iIcon, true);
// Blocks until the pixels are delivered. An InterruptedException leaves the method through its
// throws clause before any cell is changed.
pixelGrabber.grabPixels();
img = null;
m_pixels = (int[]) pixelGrabber.getPixels();
m_cmImageImported = pixelGrabber.getColorModel();
pixelGrabber = null;
int pIx = 0;
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
// The arithmetic shift keeps the sign bit, so any alpha of 128 or more comes out negative.
// Example: 0x80FF0000 masks to 0x80000000 and shifts to -128, and the correction below adds 256 to
// give 128.
int alpha = (m_pixels[pIx] & 0xff000000) >> 24;
int red = (m_pixels[pIx] & 0x00ff0000) >> 16;
int green = (m_pixels[pIx] & 0x0000ff00) >> 8;
int blue = (m_pixels[pIx] & 0x000000ff);
// Sign-extended alpha back to 0..255
if (alpha < 0) {
alpha += 256;
}
// Copy color to the array
m_colors[j][i] = new Color(red, green, blue, alpha);
// The outer loop walks rows and the inner loop walks columns, matching the row-major pixel order.
// That is why the cell above is stored as [j][i], column first. pIx always equals i * m_iIcon + j.
pIx++;
}
}
// Reset our array of history
if (_bReset) {
// An import passes true and starts a fresh history. zoomM and zoomP pass false, so earlier entries
// stay.
CL_Cancel.reset();
}
incCancel();
// Set esquisse changed: unchanged when imported, changed when modified (zoom)
m_controller.setEsquisseChanged(!_bReset);
// Unlike the move and mirror methods, this method repaints by itself.
repaint();
}
/**
* getOnePixel get the first pixel of the resized image 
*
*/
public Color getOnePixel(Image _img) throws Exception
{
// Resize image to the size of the dessin
double scaleWidth  = m_iIcon / (double)_img.getWidth(null);
// Scales the image exactly as setImage does, but reads only the first pixel, the top-left one.
double scaleHeight = m_iIcon / (double)_img.getHeight(null);
double scaledW = scaleWidth * _img.getWidth(null);
double scaledH = scaleHeight * _img.getHeight(null);
Image img = _img.getScaledInstance((int)scaledW, (int)scaledH, Image.SCALE_SMOOTH);
PixelGrabber pixelGrabber = new PixelGrabber(img, 0, 0, m_iIcon, m_iIcon, true);
pixelGrabber.grabPixels();
// As a side effect this overwrites m_pixels and m_cmImageImported, so getPixels and getColorModel
// afterwards describe this scaled image.
m_pixels = (int[]) pixelGrabber.getPixels();
m_cmImageImported = pixelGrabber.getColorModel();
int pIx = 0;
// Same alpha unpacking and sign correction as in setImage. The grid itself is not touched.
int alpha = (m_pixels[pIx] & 0xff000000) >> 24;
int red = (m_pixels[pIx] & 0x00ff0000) >> 16;
int green = (m_pixels[pIx] & 0x0000ff00) >> 8;
int blue = (m_pixels[pIx] & 0x000000ff);
// Sign-extended alpha back to 0..255
if (alpha < 0) {
alpha += 256;
}
return new Color(red, green, blue, alpha);
}
/**
* generateImage extract the pixels and color model of the dessin 
*
*/
public void generateImage() throws Exception
{
// No background is painted, so transparent cells stay transparent in the grabbed pixels. Null
// cells are skipped and stay fully transparent too.
BufferedImage image = new BufferedImage(576, 576, BufferedImage.TYPE_INT_ARGB);
Graphics2D g2D = (Graphics2D) image.getGraphics();
drawPixel576x576(g2D);
PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, 576, 576, true);
pixelGrabber.grabPixels();
// The result holds 576 * 576 = 331776 ARGB ints, readable through getPixels together with the
// model returned by getColorModel.
m_pixels = (int[]) pixelGrabber.getPixels();
m_cmImageImported = pixelGrabber.getColorModel();
}
/**
* generateImageRGB extract an image RGB BufferedImage 
*
*/
public BufferedImage generateImageRGB(int _iSize)
{
// Create a new BufferedImage of size 576 * 576
BufferedImage bi = new BufferedImage(576, 576, BufferedImage.TYPE_INT_RGB);
// The white fill comes first because TYPE_INT_RGB has no alpha channel. Transparent cells
// therefore come out white instead of the buffer's initial black.
Graphics2D g2D = (Graphics2D) bi.getGraphics();
g2D.setColor(Color.WHITE);
g2D.fillRect(0, 0, 576, 576);
// Set colors
drawPixel576x576(g2D);
// Resize image	
AffineTransform tx = new AffineTransform();
// The scale factor is the target size over 576. A target of 32 gives 1/18, which shrinks each
// 18-pixel cell back to about one pixel with bilinear filtering.
tx.scale(_iSize / 576.0, _iSize / 576.0);
AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);		
// Create a new BufferedImage
BufferedImage biNew = new BufferedImage(_iSize, _iSize, BufferedImage.TYPE_INT_RGB);
// filter writes into biNew and returns it, so the caller receives an image of exactly _iSize
// square.
return op.filter(bi, biNew);
}
/**
* generateImageARGB extract an image ARGB BufferedImage 
*
*/
public BufferedImage generateImageARGB(int _iSize)
{
// Create a new BufferedImage of size 576 * 576
BufferedImage bi = new BufferedImage(576, 576, BufferedImage.TYPE_INT_ARGB);
// There is no fill here, so each cell's alpha carries into the result and null cells stay
// transparent.
Graphics2D g2D = (Graphics2D) bi.getGraphics();
// Set colors
drawPixel576x576(g2D);
// Resize image	
AffineTransform tx = new AffineTransform();
// With the 528 and 624 used by zoomM and zoomP, the factors are 11/12 and 13/12.
tx.scale(_iSize / 576.0, _iSize / 576.0);
AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);		
// Create a new BufferedImage 
BufferedImage biNew = new BufferedImage(_iSize, _iSize, BufferedImage.TYPE_INT_ARGB);
return op.filter(bi, biNew);
}
/**
* drawPixel576x576 Draw pixels situated on colors 2D array 
*
* @param _g2D Graphics 2D
*/
private void drawPixel576x576(Graphics2D _g2D)
{
// 576 / iIcon
double dInterval = 576 / m_iIcon;
// 576 / m_iIcon is integer division done before the value widens to double, so the cell size is a
// whole number: 18.0 for 32 cells. Null cells are skipped and keep whatever the target already
// holds.
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
if (m_colors[i][j] != null) {
_g2D.setColor(m_colors[i][j]);
_g2D.fillRect((int)(dInterval * i), (int)(dInterval * j), (int)dInterval, (int)dInterval);
} 
}
}
}
/**
* colorBackground Color background with color m_color 
*
*/
public void colorBackground()
{
// Every non-null cell, transparent or not, is set to m_color. No history entry is added and no
// repaint is requested here.
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
if (m_colors[i][j] != null) {
m_colors[i][j] = m_color;
} 
}
}
}
/**
* initializePlus return true if dlg can plus 
* 
* @return true if dlg can plus
*/
public boolean initializePlus() 
{
// First pass: the flag becomes true only if at least one cell is visible, meaning its alpha is not
// 0.
boolean bCanPlus = false;
for (int i = 0; i < m_iIcon; i++) {
for (int j =0; j < m_iIcon; j++) {
if (m_colors[i][j] != null && m_colors[i][j].getAlpha() != 0) {
bCanPlus = true;
}
}
}
// The second pass clears the flag if any visible cell is pure white, since such a cell cannot get
// lighter. A grid with one visible white cell among many gray ones returns false, and an
// all-transparent grid also returns false.
for (int i = 0; i < m_iIcon; i++) {
for (int j =0; j < m_iIcon; j++) {
if (m_colors[i][j] != null && m_colors[i][j].getAlpha() != 0) {
int red = m_colors[i][j].getRed();
int green = m_colors[i][j].getGreen();
int blue = m_colors[i][j].getBlue();
bCanPlus &= !(red == 255 && green == 255 && blue == 255);
}
}
}
return bCanPlus;
}
/**
* plusLight plus luminosity of the image without changing alpha 
*
*/
public void plusLight()
{
// Adds 10 to each channel of every visible cell and caps the result at 255. Alpha is kept and
// transparent cells are skipped. Example: (250, 100, 0) becomes (255, 110, 10).
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
if (m_colors[i][j] != null && m_colors[i][j].getAlpha() != 0) {
int red = m_colors[i][j].getRed();
int green = m_colors[i][j].getGreen();
int blue = m_colors[i][j].getBlue();
int alpha = m_colors[i][j].getAlpha();
red += 10;
green += 10;
blue += 10;
// Verification
if (red > 255) {
red = 255;
}
if (green > 255) {
green = 255;
}
if (blue > 255) {
blue = 255;
}
m_colors[i][j] = new Color(red, green, blue, alpha);
}
}
}
// One history entry covers the whole pass.
incCancel();
// Set esquisse changed
m_controller.setEsquisseChanged(true);
repaint();
}
/**
* initializeMinus return true if dlg can minus 
* 
* @return true if dlg can minus
*/
public boolean initializeMinus() 
{
// Mirrors initializePlus with black as the blocking color. It is true only when some cell is
// visible and no visible cell is (0, 0, 0).
boolean bCanMinus = false;
for (int i = 0; i < m_iIcon; i++) {
for (int j =0; j < m_iIcon; j++) {
if (m_colors[i][j] != null && m_colors[i][j].getAlpha() != 0) {
bCanMinus = true;
}
}
}
for (int i = 0; i < m_iIcon; i++) {
for (int j =0; j < m_iIcon; j++) {
if (m_colors[i][j] != null && m_colors[i][j].getAlpha() != 0) {
int red = m_colors[i][j].getRed();
int green = m_colors[i][j].getGreen();
int blue = m_colors[i][j].getBlue();
bCanMinus &= !(red == 0 && green == 0 && blue == 0);
}
}
}
return bCanMinus;
}
/**
* minusLight minus luminosity of the image without changing alpha 
*
*/
public void minusLight()
{
// Subtracts 10 from each channel of every visible cell, with a floor of 0. Example: (5, 100, 255)
// becomes (0, 90, 245). Alpha and transparent cells are unchanged.
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
if (m_colors[i][j] != null && m_colors[i][j].getAlpha() != 0) {
int red = m_colors[i][j].getRed();
int green = m_colors[i][j].getGreen();
int blue = m_colors[i][j].getBlue();
int alpha = m_colors[i][j].getAlpha();
red -= 10;
green -= 10;
blue -= 10;
// Verification
if (red < 0) {
red = 0;
}
if (green < 0) {
green = 0;
}
if (blue < 0) {
blue = 0;
}
m_colors[i][j] = new Color(red, green, blue, alpha);
}
}
}
// One history entry covers the whole pass, followed by a repaint.
incCancel();
// Set esquisse changed
m_controller.setEsquisseChanged(true);
repaint();
}
/**
* getColors return colors table 
*
* @return m_colors[][] colors 
*/
public Color[][] getColors()
{
// Returns the live array, not a copy, so edits made through it bypass the history.
return m_colors;
}
/**
* set m_colors[][] array 
*
*/
public void setColors(Color [][] _colors) 
{
// Replaces the array reference without copying it and without a history entry. The array must be
// m_iIcon square for the loops elsewhere.
m_colors = _colors;
}
/**
* set one color of m_colors[][] array 
*
*/
public void setColor(int _x, int _y, Color _color) 
{
// Unlike setColor(int, int), which hit-tests panel pixels, this takes cell indexes: _x is the
// column and _y the row. No history entry or repaint follows.
m_colors[_x][_y] = _color;
}
/**
* get m_colorChooser1 color 
*
* @return m_colorChooser1
*/
public Color getColorChooser1()
{
return m_colorChooser1;
}
/**
* get m_colorChooser2 color 
*
* @return m_colorChooser2
*/
public Color getColorChooser2()
{
return m_colorChooser2;
}
/**
* get m_colorChooser3 color 
*
* @return m_colorChooser3
*/
public Color getColorChooser3()
{
return m_colorChooser3;
}
/**
* get m_colorChooser4 color 
*
* @return m_colorChooser4
*/
public Color getColorChooser4()
{
return m_colorChooser4;
}
/**
* get m_colorChooser5 color 
*
* @return m_colorChooser5
*/
public Color getColorChooser5()
{
return m_colorChooser5;
}
/**
* get m_colorChooser6 color 
*
* @return m_colorChooser6
*/
public Color getColorChooser6()
{
return m_colorChooser6;
}
/**
* get m_colorChooser7 color 
*
* @return m_colorChooser7
*/
public Color getColorChooser7()
{
return m_colorChooser7;
}
/**
* get m_colorChooser8 color 
*
* @return m_colorChooser8
*/
public Color getColorChooser8()
{
return m_colorChooser8;
}
/**
* get m_colorChooser9 color 
*
* @return m_colorChooser9
*/
public Color getColorChooser9()
{
return m_colorChooser9;
}
/**
* get m_colorChooser10 color 
*
* @return m_colorChooser10
*/
public Color getColorChooser10()
{
return m_colorChooser10;
}
/**
* get m_colorChooser11 color 
*
* @return m_colorChooser11
*/
public Color getColorChooser11()
{
return m_colorChooser11;
}
/**
* get m_colorChooser12 color 
*
* @return m_colorChooser12
*/
public Color getColorChooser12()
{
return m_colorChooser12;
}
/**
* get m_colorChooser13 color 
*
* @return m_colorChooser13
*/
public Color getColorChooser13()
{
return m_colorChooser13;
}
/**
* get m_colorChooser14 color 
*
* @return m_colorChooser14
*/
public Color getColorChooser14()
{
return m_colorChooser14;
}
/**
* get m_colorChooser15 color 
*
* @return m_colorChooser15
*/
public Color getColorChooser15()
{
return m_colorChooser15;
}
/**
* get m_colorChooser16 color 
*
* @return m_colorChooser16
*/
public Color getColorChooser16()
{
return m_colorChooser16;
}
/**
* get m_colorFromIcon1 color 
*
* @return m_colorFromIcon1
*/
public Color getColorFromIcon1()
{
return m_colorFromIcon1;
}
/**
* get m_colorFromIcon2 color 
*
* @return m_colorFromIcon2
*/
public Color getColorFromIcon2()
{
return m_colorFromIcon2;
}
/**
* get m_colorFromIcon3 color 
*
* @return m_colorFromIcon3
*/
public Color getColorFromIcon3()
{
return m_colorFromIcon3;
}
/**
* get m_colorFromIcon4 color 
*
* @return m_colorFromIcon4
*/
public Color getColorFromIcon4()
{
return m_colorFromIcon4;
}
/**
* get m_colorFromIcon5 color 
*
* @return m_colorFromIcon5
*/
public Color getColorFromIcon5()
{
return m_colorFromIcon5;
}
/**
* get m_colorFromIcon6 color 
*
* @return m_colorFromIcon6
*/
public Color getColorFromIcon6()
{
return m_colorFromIcon6;
}
/**
* get m_colorFromIcon7 color 
*
* @return m_colorFromIcon7
*/
public Color getColorFromIcon7()
{
return m_colorFromIcon7;
}
/**
* get m_colorFromIcon8 color 
*
* @return m_colorFromIcon8
*/
public Color getColorFromIcon8()
{
return m_colorFromIcon8;
}
/**
* get m_colorFromIcon9 color 
*
* @return m_colorFromIcon9
*/
public Color getColorFromIcon9()
{
return m_colorFromIcon9;
}
/**
* get m_colorFromIcon10 color 
*
* @return m_colorFromIcon10
*/
public Color getColorFromIcon10()
{
return m_colorFromIcon10;
}
/**
* get m_colorFromIcon11 color 
*
* @return m_colorFromIcon11
*/
public Color getColorFromIcon11()
{
return m_colorFromIcon11;
}
/**
* get m_colorFromIcon12 color 
*
* @return m_colorFromIcon12
*/
public Color getColorFromIcon12()
{
return m_colorFromIcon12;
}
/**
* get m_colorFromIcon13 color 
*
* @return m_colorFromIcon13
*/
public Color getColorFromIcon13()
{
return m_colorFromIcon13;
}
/**
* get m_colorFromIcon14 color 
*
* @return m_colorFromIcon14
*/
public Color getColorFromIcon14()
{
return m_colorFromIcon14;
}
/**
* get m_colorFromIcon15 color 
*
* @return m_colorFromIcon15
*/
public Color getColorFromIcon15()
{
return m_colorFromIcon15;
}
/**
* get m_colorFromIcon16 color 
*
* @return m_colorFromIcon16
*/
public Color getColorFromIcon16()
{
return m_colorFromIcon16;
}
/**
* set m_colorChooser1 color 
*
*/
public void setColorChooser1(Color _color)
{
// Only the field changes. The swatch shows the new color at the next repaint.
m_colorChooser1 = _color;
}
/**
* set m_colorChooser2 color 
*
*/
public void setColorChooser2(Color _color)
{
m_colorChooser2 = _color;
}
/**
* set m_colorChooser3 color 
*
*/
public void setColorChooser3(Color _color)
{
m_colorChooser3 = _color;
}
/**
* set m_colorChooser4 color 
*
*/
public void setColorChooser4(Color _color)
{
m_colorChooser4 = _color;
}
/**
* set m_colorChooser5 color 
*
*/
public void setColorChooser5(Color _color)
{
m_colorChooser5 = _color;
}
/**
* set m_colorChooser6 color 
*
*/
public void setColorChooser6(Color _color)
{
m_colorChooser6 = _color;
}
/**
* set m_colorChooser7 color 
*
*/
public void setColorChooser7(Color _color)
{
m_colorChooser7 = _color;
}
/**
* set m_colorChooser8 color 
*
*/
public void setColorChooser8(Color _color)
{
m_colorChooser8 = _color;
}
/**
* set m_colorChooser9 color 
*
*/
public void setColorChooser9(Color _color)
{
m_colorChooser9 = _color;
}
/**
* set m_colorChooser10 color 
*
*/
public void setColorChooser10(Color _color)
{
m_colorChooser10 = _color;
}
/**
* set m_colorChooser11 color 
*
*/
public void setColorChooser11(Color _color)
{
m_colorChooser11 = _color;
}
/**
* set m_colorChooser12 color 
*
*/
public void setColorChooser12(Color _color)
{
m_colorChooser12 = _color;
}
/**
* set m_colorChooser13 color 
*
*/
public void setColorChooser13(Color _color)
{
m_colorChooser13 = _color;
}
/**
* set m_colorChooser14 color 
*
*/
public void setColorChooser14(Color _color)
{
m_colorChooser14 = _color;
}
/**
* set m_colorChooser15 color 
*
*/
public void setColorChooser15(Color _color)
{
m_colorChooser15 = _color;
}
/**
* set m_colorChooser16 color 
*
*/
public void setColorChooser16(Color _color)
{
m_colorChooser16 = _color;
}
/**
* set m_colorFromIcon1 color 
*
*/
public void setColorFromIcon1(Color _color)
{
// As with the chooser setters, only the field changes. A transparent color is drawn as a white
// swatch with a dot.
m_colorFromIcon1 = _color;
}
/**
* set m_colorFromIcon2 color 
*
*/
public void setColorFromIcon2(Color _color)
{
m_colorFromIcon2 = _color;
}
/**
* set m_colorFromIcon3 color 
*
*/
public void setColorFromIcon3(Color _color)
{
m_colorFromIcon3 = _color;
}
/**
* set m_colorFromIcon4 color 
*
*/
public void setColorFromIcon4(Color _color)
{
m_colorFromIcon4 = _color;
}
/**
* set m_colorFromIcon5 color 
*
*/
public void setColorFromIcon5(Color _color)
{
m_colorFromIcon5 = _color;
}
/**
* set m_colorFromIcon6 color 
*
*/
public void setColorFromIcon6(Color _color)
{
m_colorFromIcon6 = _color;
}
/**
* set m_colorFromIcon7 color 
*
*/
public void setColorFromIcon7(Color _color)
{
m_colorFromIcon7 = _color;
}
/**
* set m_colorFromIcon8 color 
*
*/
public void setColorFromIcon8(Color _color)
{
m_colorFromIcon8 = _color;
}
/**
* set m_colorFromIcon9 color 
*
*/
public void setColorFromIcon9(Color _color)
{
m_colorFromIcon9 = _color;
}
/**
* set m_colorFromIcon10 color 
*
*/
public void setColorFromIcon10(Color _color)
{
m_colorFromIcon10 = _color;
}
/**
* set m_colorFromIcon11 color 
*
*/
public void setColorFromIcon11(Color _color)
{
m_colorFromIcon11 = _color;
}
/**
* set m_colorFromIcon12 color 
*
*/
public void setColorFromIcon12(Color _color)
{
m_colorFromIcon12 = _color;
}
/**
* set m_colorFromIcon13 color 
*
*/
public void setColorFromIcon13(Color _color)
{
m_colorFromIcon13 = _color;
}
/**
* set m_colorFromIcon14 color 
*
*/
public void setColorFromIcon14(Color _color)
{
m_colorFromIcon14 = _color;
}
/**
* set m_colorFromIcon15 color 
*
*/
public void setColorFromIcon15(Color _color)
{
m_colorFromIcon15 = _color;
}
/**
* set m_colorFromIcon16 color 
*
*/
public void setColorFromIcon16(Color _color)
{
m_colorFromIcon16 = _color;
}
/**
* get the color model of the last image grabbed 
*
* @return the color model of the last image grabbed
*/
@Override
public ColorModel getColorModel()
{
// Overrides the component's color model getter to return the model from the last pixel grab by
// setImage, getOnePixel or generateImage. It is null until one of them has run.
return m_cmImageImported;
}
/**
* get the pixels of the last image grabbed 
*
* @return the pixels of the last image grabbed
*/
public int[] getPixels()
{
// The live array from that grab, in row-major ARGB. Its length is m_iIcon squared after setImage
// or getOnePixel, and 576 * 576 after generateImage.
return m_pixels;
}
/**
* makeGray apply a gray filter at the dessin 
* 
*/
public void makeGray()
{
// A new array is built so that every cell is computed from the old colors. Transparent cells are
// kept as they are, and each cell must be non-null.
Color[][] tmpColors = new Color[m_iIcon][m_iIcon];
for (int i = 0; i < m_iIcon; i++) {
for (int j = 0; j < m_iIcon; j++) {
// If alpha is 0 then don't change color
if (m_colors[i][j].getAlpha() == 0) {
tmpColors[i][j] = m_colors[i][j];
} else {
// The packed int carries alpha, so the true flag makes Color read it instead of forcing an opaque
// result.
tmpColors[i][j] = new Color(blackAndWhite(m_colors[i][j].getAlpha(), 
																		              m_colors[i][j].getRed(), 
																		              m_colors[i][j].getGreen(), 
																		              m_colors[i][j].getBlue()), true);
}
}
}
m_colors = tmpColors;
incCancel();
repaint();
}
/**
* blackAndWhite change color to the gray of its average 
* 
* @return gray ARGB value
*/
private int blackAndWhite(int alpha, int red, int green, int blue)
{
// Integer mean of the three channels, rounded down. Example: (10, 20, 40) averages 23, so an
// opaque cell gives 0xFF171717.
int average = (red + green + blue) / 3;
blue = green = red = average;
// alpha << 24 can set the sign bit. Color(int, true) reads only the bits, so a negative int still
// carries the right alpha.
return (alpha << 24) | (red << 16) | (green << 8) | blue;
}
/**
* getMouseAdapter return mouse adapter 
*
* @return m_mouseListener
*/
public CL_MouseAdapter getMouseAdapter() 
{
return m_mouseListener;
}
/**
* getPrevious return if user click on previous button 
*
* @return if user click on previous button in replace color dialog
*/
public boolean getPrevious()
{
return m_isPrevious;
}
/**
* setPrevious set if user click on previous button 
*
*/
public void setPrevious(boolean _b)
{
// The value is only stored. In this class, nothing reads it except getPrevious.
m_isPrevious = _b;
}
public void previousEnd(Color _c) 
{
// Forwards the color to the replace dialog obtained from the controller. This class keeps no copy
// of it.
m_controller.getReplaceDlg().previousEnd(_c);
}
/**
* getNext return if user click on next button 
*
* @return if user click on next button in replace color dialog
*/
public boolean getNext()
{
return m_isNext;
}
/**
* setNext set if user click on next button 
*
*/
public void setNext(boolean _b)
{
// The value is only stored. In this class, nothing reads it except getNext.
m_isNext = _b;
}
public void nextEnd(Color _c) 
{
// Forwards the color to the replace dialog, as previousEnd does.
m_controller.getReplaceDlg().nextEnd(_c);
}
}
