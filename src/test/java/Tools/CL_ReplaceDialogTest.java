/*
 * Fills column 0 of an 8x8 grid with grey 100,100,100, puts three nearby shades in column 1 and
 * white everywhere else. In the replace dialog, the old colour is picked by pressing grid cell
 * (4,0) and the new one by pressing the palette. Tolerance index 1 is then chosen. After save,
 * column 0 and the one shade within tolerance turn green, while the two other shades and the white
 * cells stay as they were.
 */
package Tools;

import static Application.CL_TestApp.click;
import static Application.CL_TestApp.clickLater;
import static Application.CL_TestApp.field;
import static Application.CL_TestApp.onEdt;
import static Application.CL_TestApp.waitWindow;
import static Application.View.CL_MouseAdapterTest.LEFT;
import static Application.View.CL_MouseAdapterTest.event;
import static Application.View.CL_MouseAdapterTest.fresh;
import static Application.View.CL_MouseAdapterTest.px;
import static Application.View.CL_MouseAdapterTest.set;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import Application.Controller.CL_Controller;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * J10: replace a colour taken from the grid by one taken from the palette, with a tolerance.
 */
public class CL_ReplaceDialogTest {

	@Test
	public void replacesTheGridColourWithinTheToleranceByThePaletteColour() throws Exception {
		CL_Controller c = fresh(8);
		Color old = new Color(100, 100, 100), green = new Color(0, 128, 0);
		Color[][] p = new Color[8][8];
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				p[i][j] = j == 0 ? old : Color.WHITE;
		// Off by 5, 5 and 4 from the old grey, so it is within tolerance and turns green.
		p[1][1] = new Color(105, 95, 104);
		// Off by 6 on red only, like the next shade on blue; both stay, so tolerance index 1
		// accepts 5 but not 6.
		p[2][1] = new Color(106, 100, 100);
		p[3][1] = new Color(100, 100, 94);
		set(c, p);
		clickLater(c, "m_mnuReplace");
		Window d = waitWindow("Tools.CL_ReplaceDialog");
		// old colour: a click on cell (4,0) of the grid
		click(d, "m_btnPrevious1");
		// The press is posted with invokeLater, and the dialog is then looked up again, so the
		// later steps use that fresh reference.
		SwingUtilities.invokeLater(() -> c.getCanvas().dispatchEvent(event(c, MOUSE_PRESSED, px(c, 4), px(c, 0), LEFT)));
		d = waitWindow("Tools.CL_ReplaceDialog");
		// new colour: palette box 9
		click(d, "m_btnNext1");
		// The green asserted at the end must be the colour found at this palette point.
		SwingUtilities.invokeLater(() -> c.getCanvas().dispatchEvent(event(c, MOUSE_PRESSED, 628, 30, LEFT)));
		d = waitWindow("Tools.CL_ReplaceDialog");
		JComboBox<?> tolerance = (JComboBox<?>) field(d, "m_cboPlusMinus");
		onEdt(() -> {
			tolerance.setSelectedIndex(1);
			return null;
		});
		click(d, "m_btnSave");
		// Save closes the dialog before the grid is read.
		assertFalse(d.isShowing());
		Color[][] g = c.getCanvas().getColors();
		for (int i = 0; i < 8; i++) {
			assertEquals(green, g[i][0]);
			assertEquals(Color.WHITE, g[i][2]);
		}
		assertEquals(green, g[1][1]);
		assertEquals(p[2][1], g[2][1]);
		assertEquals(p[3][1], g[3][1]);
	}
}
