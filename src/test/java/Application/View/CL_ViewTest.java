package Application.View;

import static Application.CL_TestApp.click;
import static Application.CL_TestApp.field;
import static Application.CL_TestApp.onEdt;
import static Application.View.CL_MouseAdapterTest.fresh;
import static Application.View.CL_MouseAdapterTest.set;
import static Application.View.CL_MouseAdapterTest.undo;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Controller.CL_Controller;

import java.awt.Color;
import java.util.function.IntBinaryOperator;

import org.junit.jupiter.api.Test;

/**
 * J8 image operations through the Image menu, each undone by a right click on the grid.
 */
public class CL_ViewTest {

	@Test
	public void mirrorRotateMoveAndGrayChangeTheGridAndRightClickUndoes() throws Exception {
		CL_Controller c = fresh(8);
		CL_View v = c.getCanvas();
		Color[][] p = new Color[8][8];
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				p[i][j] = new Color(i * 30, j * 30, 90);
		// A fully transparent cell and a half transparent one check that moves keep alpha.
		p[1][2] = new Color(10, 20, 30, 0);
		p[5][3] = new Color(200, 40, 60, 128);
		// menu item, then the cell (x,y) takes old cell (sx(x,y), sy(x,y))
		String[] items = { "m_mnuMirror", "m_mnuMirrorV", "m_mnuMirrorH", "m_mnuRotate", "m_mnuLeft", "m_mnuRight", "m_mnuTop", "m_mnuBottom" };
		// maps[k][0] gives the old x and maps[k][1] the old y. With m_mnuLeft, column 0 takes
		// column 1 and column 7 wraps round to column 0.
		IntBinaryOperator[][] maps = {
				{ (x, y) -> 7 - x, (x, y) -> y },
				{ (x, y) -> x < 4 ? x : 7 - x, (x, y) -> y },
				{ (x, y) -> x, (x, y) -> y < 4 ? y : 7 - y },
				// clockwise: the top left corner goes to the top right
				{ (x, y) -> y, (x, y) -> 7 - x },
				{ (x, y) -> (x + 1) % 8, (x, y) -> y },
				{ (x, y) -> (x + 7) % 8, (x, y) -> y },
				{ (x, y) -> x, (x, y) -> (y + 1) % 8 },
				{ (x, y) -> x, (x, y) -> (y + 7) % 8 } };
		for (int k = 0; k < items.length; k++) {
			set(c, p);
			click(c, items[k]);
			for (int x = 0; x < 8; x++)
				for (int y = 0; y < 8; y++)
					assertEquals(p[maps[k][0].applyAsInt(x, y)][maps[k][1].applyAsInt(x, y)], v.getColors()[x][y], items[k] + " " + x + "," + y);
			// Undo must restore the grid exactly, including alpha.
			undo(c);
			assertArrayEquals(p, v.getColors(), items[k]);
		}
		// gray: the average of red, green and blue, alpha kept
		set(c, p);
		click(c, "m_mnuGray");
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++) {
				Color o = p[x][y];
				int g = (o.getRed() + o.getGreen() + o.getBlue()) / 3;
				// A fully transparent cell stays as it is. For example, (150, 60, 90, 128) gives g
				// = 100 and then (100, 100, 100, 128).
				Color e = o.getAlpha() == 0 ? o : new Color(g, g, g, o.getAlpha());
				// Compared as hex so a failure shows the alpha along with the channels.
				assertEquals(Integer.toHexString(e.getRGB()), Integer.toHexString(v.getColors()[x][y].getRGB()), x + "," + y);
			}
		undo(c);
		assertArrayEquals(p, v.getColors());
	}

	/** Sum of red minus green: how much red the grid holds */
	private static int redness(CL_View _v) {
		int n = 0;
		for (Color[] column : _v.getColors())
			for (Color color : column)
				n += color.getRed() - color.getGreen();
		return n;
	}

	@Test
	public void zoomOutFramesWithTheFirstPixelColourZoomInEnlargesBothUndone() throws Exception {
		CL_Controller c = fresh(24);
		CL_View v = c.getCanvas();
		// half transparent white, a blue first pixel and a red 8x8 block in the middle
		Color blue = new Color(0, 0, 255), red = new Color(255, 0, 0), white = new Color(255, 255, 255, 200);
		Color[][] p = new Color[24][24];
		for (int i = 0; i < 24; i++)
			for (int j = 0; j < 24; j++)
				p[i][j] = i >= 8 && i < 16 && j >= 8 && j < 16 ? red : white;
		p[0][0] = blue;
		set(c, p);
		// Only the red block counts: 64 cells x 255 = 16320. White and blue give 0.
		int iRed = redness(v);
		click(c, "m_mnuZoomM");
		// a 576 / 24 = 24 pixel border: exactly one cell
		for (int i = 0; i < 24; i++)
			for (int[] xy : new int[][] { { i, 0 }, { 0, i }, { i, 23 }, { 23, i } })
				assertEquals(blue, v.getColors()[xy[0]][xy[1]], xy[0] + "," + xy[1]);
		// The middle of the shrunk image is still red.
		assertEquals(red, v.getColors()[11][11]);
		// The red block must shrink by more than 10 %.
		assertTrue(redness(v) < iRed * 0.9, "smaller");
		undo(c);
		assertArrayEquals(p, v.getColors());
		click(c, "m_mnuZoomP");
		assertEquals(red, v.getColors()[12][12]);
		// pixels the zoom leaves alone keep their alpha
		assertEquals(Integer.toHexString(white.getRGB()), Integer.toHexString(v.getColors()[23][23].getRGB()));
		assertTrue(redness(v) > iRed * 1.1, "larger");
		undo(c);
		assertArrayEquals(p, v.getColors());
		// the zoom itself leaves the icon changed, so quitting asks to save
		c.setEsquisseChanged(false);
		onEdt(() -> {
			v.zoomM();
			return null;
		});
		assertEquals(true, field(c, "m_bEsquisseChanged"));
	}
}
