package Application.View;

import static Application.CL_TestApp.click;
import static Application.CL_TestApp.field;
import static Application.CL_TestApp.onEdt;
import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.CL_TestApp;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.IndexColorModel;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/**
 * J4 draw, J5 shapes, J6 copy and paste: mouse events on the real grid. Also the grid helpers of
 * the other test classes.
 */
public class CL_MouseAdapterTest implements CL_Constants {

	/**
	 * Mask modifiers. event uses RIGHT to choose BUTTON3.
	 */
	public static final int LEFT = InputEvent.BUTTON1_DOWN_MASK, RIGHT = InputEvent.BUTTON3_DOWN_MASK;

	/** The program with a blank unchanged grid of _iSize, pencil mode, black chosen */
	public static CL_Controller fresh(int _iSize) throws Exception {
		CL_Controller c = CL_TestApp.start();
		// Tool 0 is the pencil, mode CURSOR. Palette index 1 is black.
		tool(c, 0);
		palette(c, 1, LEFT);
		onEdt(() -> {
			c.getCanvas().setIcon(_iSize);
			c.getCanvas().newImage();
			return null;
		});
		return c;
	}

	public static void tool(CL_Controller _c, int _i) throws Exception {
		JButton b = ((JButton[]) field(_c, "m_btnTools"))[_i];
		onEdt(() -> {
			b.doClick(0);
			return null;
		});
	}

	public static MouseEvent event(CL_Controller _c, int _iId, int _x, int _y, int _iMods) {
		// A single click with no popup trigger. The button follows the modifiers.
		return new MouseEvent(_c.getCanvas(), _iId, System.currentTimeMillis(), _iMods, _x, _y, 1, false,
				(_iMods & RIGHT) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1);
	}

	/** A mouse event on the grid, handled before returning */
	public static void mouse(CL_Controller _c, int _iId, int _x, int _y, int _iMods) throws Exception {
		onEdt(() -> {
			// Dispatched straight to the canvas on the EDT, so the listeners have run before this
			// returns.
			_c.getCanvas().dispatchEvent(event(_c, _iId, _x, _y, _iMods));
			return null;
		});
	}

	/** Pixel of the centre of cell _i */
	public static int px(CL_Controller _c, int _i) {
		// The grid is 576 px wide. At size 32 a cell is 18 px and cell 3 is centred at 63. Every
		// listed size divides 576 evenly.
		int iCell = 576 / _c.getCanvas().getIcon();
		return _i * iCell + iCell / 2;
	}

	/** Left press on cell (_i, _j) */
	public static void press(CL_Controller _c, int _i, int _j) throws Exception {
		mouse(_c, MOUSE_PRESSED, px(_c, _i), px(_c, _j), LEFT);
	}

	public static void undo(CL_Controller _c) throws Exception {
		// A right press inside the grid undoes one step.
		mouse(_c, MOUSE_PRESSED, 300, 300, RIGHT);
	}

	/** Press on cell (_i1, _j1), drag to cell (_i2, _j2) and release there */
	public static void drag(CL_Controller _c, int _i1, int _j1, int _i2, int _j2) throws Exception {
		press(_c, _i1, _j1);
		mouse(_c, MOUSE_DRAGGED, px(_c, _i2), px(_c, _j2), LEFT);
		mouse(_c, MOUSE_RELEASED, px(_c, _i2), px(_c, _j2), LEFT);
	}

	/** Click on the palette box of colour model index _i */
	public static void palette(CL_Controller _c, int _i, int _iMods) throws Exception {
		// Indices 0–7 sit in the column at x 596 and 8–15 in the column at x 628, in boxes 20 px
		// high. Index 12 is at (628, 90).
		mouse(_c, MOUSE_PRESSED, _i < 8 ? 596 : 628, 20 * (_i % 8) + 10, _iMods);
	}

	public static Color[][] copy(Color[][] _colors) {
		Color[][] colors = new Color[_colors.length][];
		for (int i = 0; i < colors.length; i++)
			colors[i] = _colors[i].clone();
		return colors;
	}

	/** The grid becomes a copy of _colors, as one undoable step */
	public static void set(CL_Controller _c, Color[][] _colors) throws Exception {
		onEdt(() -> {
			_c.getCanvas().setColors(copy(_colors));
			_c.getCanvas().incCancel();
			return null;
		});
	}

	private static Color model(CL_Controller _c, int _i) {
		IndexColorModel cm = _c.generateColorModel();
		// true keeps the model's alpha, so index 0 comes back transparent.
		return new Color(cm.getRGB(_i), true);
	}

	@Test
	public void pencilPaintsThePaletteColourRightClickUndoesCapturesAndShiftRightFills() throws Exception {
		CL_Controller c = fresh(32);
		CL_View v = c.getCanvas();
		Color red = model(c, 6), cyan = model(c, 12);
		assertEquals(new Color(255, 0, 0), red);
		// nothing to undo yet: the grid stays
		undo(c);
		assertEquals(Color.WHITE, v.getColors()[4][4]);
		palette(c, 6, LEFT);
		press(c, 3, 4);
		// The drag paints cell 5 as well as the pressed cell 3, and row 5 stays white.
		mouse(c, MOUSE_DRAGGED, px(c, 5), px(c, 4), LEFT);
		assertEquals(red, v.getColors()[3][4]);
		assertEquals(red, v.getColors()[5][4]);
		assertEquals(Color.WHITE, v.getColors()[4][5]);
		// index 0 is transparent
		palette(c, 0, LEFT);
		assertEquals(0, v.getColor().getAlpha());
		press(c, 7, 7);
		assertEquals(0, v.getColors()[7][7].getAlpha());
		// Each press or drag is one step. The first undo removes only the transparent cell.
		undo(c);
		assertEquals(Color.WHITE, v.getColors()[7][7]);
		assertEquals(red, v.getColors()[5][4]);
		undo(c);
		assertEquals(Color.WHITE, v.getColors()[5][4]);
		assertEquals(red, v.getColors()[3][4]);
		// capture into the 4th captured box, then pick it and paint with it
		mouse(c, MOUSE_PRESSED, 628, 360, RIGHT);
		press(c, 3, 4);
		assertEquals(red, v.getColorFromIcon4());
		assertEquals(Color.WHITE, v.getColorFromIcon3());
		palette(c, 1, LEFT);
		// A left press on the same box picks up its captured colour.
		mouse(c, MOUSE_PRESSED, 628, 360, LEFT);
		assertEquals(red, v.getColor());
		press(c, 9, 9);
		assertEquals(red, v.getColors()[9][9]);
		// shift + right click on a palette box fills with its colour, undone by a right click
		mouse(c, MOUSE_PRESSED, 628, 90, RIGHT | InputEvent.SHIFT_DOWN_MASK);
		assertEquals(cyan, v.getColor());
		for (Color[] column : v.getColors())
			for (Color color : column)
				assertEquals(cyan, color);
		// The fill is a single step, so one undo brings back the whole grid.
		undo(c);
		assertEquals(red, v.getColors()[9][9]);
		assertEquals(Color.WHITE, v.getColors()[0][0]);
	}

	@Test
	public void toolbarSetsModeAndIconAndLinesAreSolidDottedOrMixed() throws Exception {
		CL_Controller c = fresh(32);
		CL_View v = c.getCanvas();
		Icon[] icons = { CURSOR25, LINE25, CIRCLE25, FILLEDCIRCLE25, RECTANGLE25, FILLEDRECTANGLE25 };
		JLabel type = (JLabel) field(c.getStatusBar(), "typePane");
		// Counts down, so the loop ends on the pencil. Mode is CURSOR + index, so the tools follow
		// each other.
		for (int i = icons.length - 1; i >= 0; i--) {
			tool(c, i);
			assertEquals(CURSOR + i, v.getMouseAdapter().getMode());
			assertSame(icons[i], type.getIcon());
		}
		// The field holds a component whose own m_cboTraits is the combo box.
		JComboBox<?> traits = (JComboBox<?>) field(field(c, "m_cboTraits"), "m_cboTraits");
		// One character per cell for cells 2..13. X is black.
		String[] styles = { "XXXXXXXXXXXX", "X.X.X.X.X.X.", "XXX.X.XXX.X." };
		try {
			for (int s = 0; s < styles.length; s++) {
				int iStyle = s;
				onEdt(() -> {
					traits.setSelectedIndex(iStyle);
					v.newImage();
					return null;
				});
				// The choice is stored at once, as the index in text.
				assertEquals("" + s, CL_Parameters.get("TRAITTYPE"));
				tool(c, 1);
				// cells 2..13, left to right on row 5, right to left on row 9: the pattern starts at the start
				drag(c, 2, 5, 13, 5);
				drag(c, 13, 9, 2, 9);
				for (int x = 0; x < 32; x++) {
					boolean b5 = x >= 2 && x <= 13 && styles[s].charAt(x - 2) == 'X';
					// On row 9 the line starts at cell 13. Style 1 gives cell 13 'X' and cell 12
					// '.'.
					boolean b9 = x >= 2 && x <= 13 && styles[s].charAt(13 - x) == 'X';
					assertEquals(b5 ? Color.BLACK : Color.WHITE, v.getColors()[x][5], s + ": " + x);
					assertEquals(b9 ? Color.BLACK : Color.WHITE, v.getColors()[x][9], s + ": " + x);
				}
			}
		} finally {
			// Restores the solid style in the shared parameters even when an assertion fails.
			onEdt(() -> {
				traits.setSelectedIndex(0);
				return null;
			});
		}
		assertEquals("0", CL_Parameters.get("TRAITTYPE"));
		// filled rectangle dragged up-left from (9,12) to (6,10)
		onEdt(() -> {
			v.newImage();
			return null;
		});
		tool(c, 5);
		drag(c, 9, 12, 6, 10);
		// Also checks the white margin around the rectangle, cells 6..9 by 10..12.
		for (int x = 3; x < 13; x++)
			for (int y = 7; y < 16; y++)
				assertEquals(x >= 6 && x <= 9 && y >= 10 && y <= 12 ? Color.BLACK : Color.WHITE, v.getColors()[x][y], x + "," + y);
	}

	@Test
	public void copyADraggedRectangleThenPasteItWhereClicked() throws Exception {
		CL_Controller c = fresh(32);
		CL_View v = c.getCanvas();
		Color[][] p = new Color[32][32];
		for (int i = 0; i < 32; i++)
			for (int j = 0; j < 32; j++)
				p[i][j] = new Color(i * 8, j * 8, 77);
		set(c, p);
		JButton paste = (JButton) field(c.getStatusBar(), "m_btnPaste");
		JLabel type = (JLabel) field(c.getStatusBar(), "typePane");
		onEdt(() -> {
			// Disabled first, so the assertion after the copy shows that copying enabled it.
			c.getStatusBar().setPasteEnabled(false);
			return null;
		});
		// down-right drag from (1,1) to (3,2), paste at (10,20); up-left drag, paste at (30,31): clipped
		int[][] runs = { { 1, 1, 3, 2, 10, 20 }, { 3, 2, 1, 1, 30, 31 } };
		for (int[] r : runs) {
			click(c.getStatusBar(), "m_btnCopy");
			assertEquals(COPY, v.getMouseAdapter().getMode());
			assertSame(COPY25, type.getIcon());
			drag(c, r[0], r[1], r[2], r[3]);
			assertTrue(paste.isEnabled());
			assertEquals(PASTE, v.getMouseAdapter().getMode());
			assertSame(PASTE25, type.getIcon());
			// the selection frame is gone
			assertEquals(p[2][1], v.getColors()[2][1]);
			assertEquals(p[3][3], v.getColors()[3][3]);
			press(c, r[4], r[5]);
			mouse(c, MOUSE_RELEASED, px(c, r[4]), px(c, r[5]), LEFT);
			// The 3×2 copy plus one more column and row, which must stay as they were. At (30,31)
			// only the cells inside 32 are compared.
			for (int i = 0; i < 4; i++)
				for (int j = 0; j < 3; j++)
					if (r[4] + i < 32 && r[5] + j < 32)
						assertEquals(i < 3 && j < 2 ? p[1 + i][1 + j] : p[r[4] + i][r[5] + j], v.getColors()[r[4] + i][r[5] + j]);
		}
		// After leaving paste mode, the Paste button still returns to it, because the copied block
		// is kept.
		tool(c, 0);
		click(c.getStatusBar(), "m_btnPaste");
		assertEquals(PASTE, v.getMouseAdapter().getMode());
	}
}
