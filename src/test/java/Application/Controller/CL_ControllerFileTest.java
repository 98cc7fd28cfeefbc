/*
 * Tests saving and opening images through the controller of the shared started program, writing
 * files under target/files-controller. draw fills the canvas with four colour quadrants and one
 * transparent cell, open loads a file into a blank grid, and assertPixels compares grids per
 * channel within a tolerance. Cases cover round trips through six formats, the overwrite question,
 * choosing one image and a target size from a two-image ico, and the message shown for unreadable
 * or missing files. Canvas calls run on the event thread through onEdt, and grids are copied so
 * later drawing cannot change an expected result.
 */
package Application.Controller;

import static Application.CL_TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import Application.Model.CL_Translations;
import Application.View.CL_View;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import net.sf.image4j.codec.ico.ICOEncoder;

import org.junit.jupiter.api.Test;

/**
 * J12 open and J13 save: round trips through every format, the overwrite question, an ico with
 * several images and unreadable files.
 */
public class CL_ControllerFileTest {

	private static final File DIR = new File("target/files-controller").getAbsoluteFile();
	/**
	 * Picked by quadrant: index 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
	 */
	private static final Color[] COLORS = { Color.RED, Color.BLUE, new Color(0, 128, 0), Color.BLACK };

	/** Draws quadrants of COLORS on a blank grid of size _n, with one transparent cell */
	private static Color[][] draw(CL_View _canvas, int _n) throws Exception {
		return onEdt(() -> {
			_canvas.setIcon(_n);
			_canvas.newImage();
			for (int x = 0; x < _n; x++)
				for (int y = 0; y < _n; y++)
					_canvas.setColor(x, y, COLORS[2 * (2 * y / _n) + 2 * x / _n]);
			// With n=32 this is cell (29,2), fully transparent white.
			_canvas.setColor(_n - 3, 2, new Color(255, 255, 255, 0));
			return copy(_canvas.getColors());
		});
	}

	/**
	 * Each row array is cloned; the Color objects can be shared since Color is immutable.
	 */
	private static Color[][] copy(Color[][] _c) {
		Color[][] c = new Color[_c.length][];
		for (int i = 0; i < c.length; i++)
			c[i] = _c[i].clone();
		return c;
	}

	/** Opens _f into a blank grid of size _n and returns the grid's colours */
	private static Color[][] open(CL_Controller _c, File _f, int _n) throws Exception {
		return onEdt(() -> {
			_c.getCanvas().setIcon(_n);
			_c.getCanvas().newImage();
			_c.openImage(_f.getPath(), true);
			return copy(_c.getCanvas().getColors());
		});
	}

	/** Every cell within _iTol per channel (_iTol > 0: not along the quadrant borders); transparent cells compare on alpha only */
	private static void assertPixels(Color[][] _expected, Color[][] _actual, int _iTol, String _s) {
		assertEquals(_expected.length, _actual.length, _s);
		for (int x = 0; x < _expected.length; x++)
			for (int y = 0; y < _expected.length; y++) {
				Color e = _expected[x][y], a = _actual[x][y];
				String s = _s + " " + x + "," + y + " " + e + " " + a;
				assertEquals(e.getAlpha(), a.getAlpha(), s);
				// With a tolerance, cells where (x+1)/2 is 8, i.e. x or y in 15 or 16, are skipped
				// as the border between quadrants of a 32 grid; alpha is always compared exactly.
				if (e.getAlpha() != 0 && (_iTol == 0 || ((x + 1) / 2 != 8 && (y + 1) / 2 != 8)))
					assertTrue(Math.abs(e.getRed() - a.getRed()) <= _iTol && Math.abs(e.getGreen() - a.getGreen()) <= _iTol
							&& Math.abs(e.getBlue() - a.getBlue()) <= _iTol, s);
			}
	}

	@Test
	public void savedIconsReopenWithTheirPixelsSizeAndPalette() throws Exception {
		CL_Controller c = start();
		CL_View canvas = c.getCanvas();
		Files.createDirectories(DIR.toPath());
		Color[][] drawn = draw(canvas, 32);
		Color[][] opaque = copy(drawn);
		// Formats without alpha are expected to turn the transparent cell into opaque white.
		opaque[29][2] = Color.WHITE;
		for (String sExt : new String[] { "png", "gif", "bmp", "jpg", "ico", "icr" }) {
			File f = new File(DIR, "icon." + sExt);
			f.delete();
			onEdt(() -> {
				canvas.setColors(copy(drawn));
				c.saveImage(f.getPath(), false);
				return null;
			});
			boolean bRGB = sExt.equals("bmp") || sExt.equals("jpg");
			// jpg may shift each channel by up to 48; every other format must match exactly.
			assertPixels(bRGB ? opaque : drawn, open(c, f, 32), sExt.equals("jpg") ? 48 : 0, sExt);
		}
		// a partly transparent cell keeps its alpha
		drawn[3][4] = new Color(255, 0, 0, 200);
		onEdt(() -> {
			canvas.setColors(copy(drawn));
			c.saveImage(DIR + "/alpha.png", true);
			return null;
		});
		assertEquals(200, open(c, new File(DIR, "alpha.png"), 32)[3][4].getAlpha());
		// icr keeps its size and the 16 custom and 16 captured colours
		Color[][] small = draw(canvas, 16);
		onEdt(() -> {
			for (int i = 1; i <= 16; i++) {
				// The 16 chooser and 16 captured colours are set by reflection on the numbered
				// setters.
				CL_View.class.getMethod("setColorChooser" + i, Color.class).invoke(canvas, new Color(i, 2 * i, 3 * i));
				CL_View.class.getMethod("setColorFromIcon" + i, Color.class).invoke(canvas, new Color(100 + i, 9, i, 200));
			}
			c.saveImage(DIR + "/small.icr", true);
			return null;
		});
		// The 16 grid is opened into a 32 grid; the file must bring back size 16, checked next.
		assertPixels(small, open(c, new File(DIR, "small.icr"), 32), 0, "icr");
		assertEquals(16, canvas.getIcon());
		for (int i = 1; i <= 16; i++) {
			assertEquals(new Color(i, 2 * i, 3 * i), CL_View.class.getMethod("getColorChooser" + i).invoke(canvas));
			assertEquals(new Color(100 + i, 9, i, 200), CL_View.class.getMethod("getColorFromIcon" + i).invoke(canvas));
		}
	}

	@Test
	public void savingOverAnExistingFileAsksFirst() throws Exception {
		CL_Controller c = start();
		File f = new File(DIR, "over.png");
		Files.createDirectories(DIR.toPath());
		// The file starts with three known bytes so that answering No can be checked.
		Files.write(f.toPath(), new byte[] { 1, 2, 3 });
		Color[][] drawn = draw(c.getCanvas(), 32);
		for (String sButton : new String[] { "m_btnNo", "m_btnYes" }) {
			// Queued rather than run through onEdt because the overwrite dialog is modal and would
			// block this thread.
			SwingUtilities.invokeLater(() -> c.saveImage(f.getPath(), false));
			Window w = waitWindow("Popup.CL_OverwriteYesNoDialog");
			// Gives the dialog's modal loop time to start before the button is pressed.
			Thread.sleep(300);
			click(w, sButton);
			// Runs an empty task on the event thread to wait until the save triggered by the click
			// has finished.
			onEdt(() -> null);
			if (sButton.equals("m_btnNo"))
				assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(f.toPath()));
		}
		// After Yes, the file holds the drawing.
		assertPixels(drawn, open(c, f, 32), 0, "replaced");
	}

	@Test
	public void anIcoWithSeveralImagesAsksWhichOneAndAtWhichSize() throws Exception {
		CL_Controller c = start();
		File f = new File(DIR, "multi.ico");
		Files.createDirectories(DIR.toPath());
		BufferedImage img16 = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		BufferedImage img32 = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 32; x++)
			for (int y = 0; y < 32; y++) {
				// The 32 image is blue on its left half and green on its right; the 16 image is
				// all red.
				img32.setRGB(x, y, (x < 16 ? Color.BLUE : Color.GREEN).getRGB());
				if (x < 16 && y < 16)
					img16.setRGB(x, y, Color.RED.getRGB());
			}
		ICOEncoder.write(List.of(img16, img32), f);
		onEdt(() -> {
			c.getCanvas().setIcon(32);
			c.getCanvas().newImage();
			return null;
		});
		SwingUtilities.invokeLater(() -> c.openImage(f.getPath(), true));
		Window w = waitWindow("Options.CL_OpenImageDialog");
		JComboBox<?> images = (JComboBox<?>) field(w, "m_cboImages");
		onEdt(() -> {
			assertEquals(2, images.getItemCount());
			assertEquals("16x16", images.getItemAt(0));
			assertEquals("32x32", images.getItemAt(1));
			// Picks the 32x32 image and asks for a 16x16 result, so the grid must show the 32
			// image's left half blue and right half green.
			images.setSelectedIndex(1);
			((JComboBox<?>) field(w, "m_cboIcons")).setSelectedItem("16x16");
			return null;
		});
		Thread.sleep(300);
		click(w, "m_btnSave");
		Color[][] colors = onEdt(() -> copy(c.getCanvas().getColors()));
		assertEquals(16, c.getCanvas().getIcon());
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				assertEquals(x < 8 ? Color.BLUE : Color.GREEN, colors[x][y], x + "," + y);
	}

	@Test
	public void anUnreadableFileGivesMessage57() throws Exception {
		CL_Controller c = start();
		File bad = new File(DIR, "bad.png");
		Files.createDirectories(DIR.toPath());
		Files.write(bad.toPath(), "not an image".getBytes());
		File badIcr = new File(DIR, "bad.icr");
		Files.write(badIcr.toPath(), "not an icon".getBytes());
		Color[][] drawn = draw(c.getCanvas(), 16);
		// Covers bytes that are not a png, an icr file that does not exist and an icr that is not
		// an icon.
		for (File f : new File[] { bad, new File(DIR, "missing.icr"), badIcr }) {
			SwingUtilities.invokeLater(() -> c.openImage(f.getPath(), true));
			String s = answer(0);
			// Each message must begin with French text 57 and name the file.
			assertTrue(s.startsWith(CL_Translations.translateByID(57, "FRA")) && s.contains(f.getName()), s);
		}
		// Failed opens must leave the drawing unchanged.
		assertPixels(drawn, onEdt(() -> copy(c.getCanvas().getColors())), 0, "kept");
		// Lets the event queue drain so no open call is still running when the next test starts.
		onEdt(() -> null);
	}
}
