/*
 * Loads an 8x8 grey canvas with four sample pixels and opens the brightness dialog. Plus must add
 * 10 to each RGB channel of every pixel that is not fully transparent, clamping at 255, while
 * alpha is kept. Minus must then subtract 10 again. Finally, white, black and fully transparent
 * grids are loaded and initialize is called, so the enabled state of both buttons can be checked
 * for each.
 */
package Tools;

import static Application.CL_TestApp.click;
import static Application.CL_TestApp.field;
import static Application.CL_TestApp.onEdt;
import static Application.View.CL_MouseAdapterTest.fresh;
import static Application.View.CL_MouseAdapterTest.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Controller.CL_Controller;

import java.awt.Color;
import java.util.Arrays;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

/**
 * J9: the brightness dialog of the Image menu.
 */
public class CL_DarkDialogTest {

	/**
	 * Every cell holds the same Color reference; this is harmless because Color is immutable.
	 */
	private static Color[][] grid(Color _c) {
		Color[][] colors = new Color[8][8];
		for (Color[] column : colors)
			Arrays.fill(column, _c);
		return colors;
	}

	@Test
	public void plusAndMinusChangeOpaquePixelsBy10AndAreDisabledAtTheirLimit() throws Exception {
		CL_Controller c = fresh(8);
		CL_DarkDialog d = c.getDarkDlg();
		JButton plus = (JButton) field(d, "m_btnPlus"), minus = (JButton) field(d, "m_btnMinus");
		Color[][] p = grid(new Color(50, 50, 50));
		p[0][0] = new Color(100, 150, 200);
		// Traced: plus gives 260, 15, 138, with red clamped to 255; minus then gives 245, 5, 128,
		// so the clamp loses the original red of 250.
		p[1][0] = new Color(250, 5, 128);
		// Alpha 0 makes this pixel immune to both buttons.
		p[2][0] = new Color(10, 20, 30, 0);
		// Half transparency still counts as opaque enough to change: plus gives 70, 80, 90, and
		// alpha stays 128.
		p[3][0] = new Color(60, 70, 80, 128);
		set(c, p);
		try {
			click(c, "m_mnuDark");
			assertTrue(d.isShowing());
			click(d, "m_btnPlus");
			Color[][] g = c.getCanvas().getColors();
			assertEquals(new Color(110, 160, 210), g[0][0]);
			assertEquals(new Color(255, 15, 138), g[1][0]);
			assertEquals(p[2][0], g[2][0]);
			assertEquals(new Color(70, 80, 90, 128), g[3][0]);
			assertEquals(new Color(60, 60, 60), g[7][7]);
			click(d, "m_btnMinus");
			g = c.getCanvas().getColors();
			assertEquals(p[0][0], g[0][0]);
			assertEquals(new Color(245, 5, 128), g[1][0]);
			assertEquals(p[2][0], g[2][0]);
			assertEquals(p[3][0], g[3][0]);
			// white: only -, black: only +, all transparent: neither
			Color[] fills = { Color.WHITE, Color.BLACK, new Color(0, 0, 0, 0) };
			// Row i holds the expected plus and minus enabled states for fills[i].
			boolean[][] enabled = { { false, true }, { true, false }, { false, false } };
			for (int i = 0; i < fills.length; i++) {
				set(c, grid(fills[i]));
				onEdt(() -> {
					// Called after each set, so the button states are taken from the newly loaded
					// grid.
					d.initialize();
					return null;
				});
				assertEquals(enabled[i][0], plus.isEnabled(), "+ " + i);
				assertEquals(enabled[i][1], minus.isEnabled(), "- " + i);
			}
		} finally {
			onEdt(() -> {
				d.setVisible(false);
				return null;
			});
		}
	}
}
