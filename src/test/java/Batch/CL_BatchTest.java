/*
 * Runs batch conversion end to end through the dialog held in the controller's m_batchDlg field.
 * The inputs are PNG images in which every pixel differs; convert sets the dialog to gray, mirror
 * and +90 rotation and presses save, endMessage waits for the closing message and for the frame to
 * be enabled again, and assertConverted recomputes every expected ICO pixel. Pressing save stores
 * the dialog's values, so the KEYS parameters are saved first and restored in finally.
 */
package Batch;

import static Application.CL_TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import net.sf.image4j.codec.ico.ICODecoder;

import org.junit.jupiter.api.Test;

/**
 * J14 batch conversion through File > Batch (CL_BatchDialog, CL_BatchFileList).
 */
public class CL_BatchTest {

	/**
	 * Absolute, so the paths typed into the dialog are complete.
	 */
	private static final File DIR = new File("target/files-batch").getAbsoluteFile();
	private static final String[] KEYS = { "DIRECTORY_IN2", "DIRECTORY_OUT2", "FILTER_IN", "FILTER_OUT", "LIGHT", "ROTATE", "IDEM",
			"SUBFOLDERS", "ICR", "MAKEGRAY", "MIRROR", "TRANSPARENCY_DEGREES", "TRANSPARENCY", "ZOOM" };

	/** Pixel (x, y) of input image _k: every pixel differs, so a wrong flip or turn shows */
	private static Color in(int _k, int _x, int _y) {
		// Red 8*x reaches at most 248 and green 4*y at most 124 on a 32-pixel image, so no two
		// pixels of one image match; blue 0 or 100 tells the two images apart.
		return new Color(8 * _x, 4 * _y, 100 * _k);
	}

	private static File folder(String _s) throws Exception {
		// Deletes the files one level down in an existing folder, so outputs from earlier runs
		// cannot pass the checks.
		File f = new File(DIR, _s);
		if (f.exists())
			for (File child : f.listFiles())
				child.delete();
		Files.createDirectories(f.toPath());
		return f;
	}

	/** Fills the dialog: gray, mirror and rotate +90 on, the rest neutral, then presses its save button */
	private static void convert(CL_Controller _c, File _in, File _out, String _sIn, String _sOut, boolean _bLater) throws Exception {
		CL_BatchDialog dlg = (CL_BatchDialog) field(_c, "m_batchDlg");
		onEdt(() -> {
			// The canvas size is set to 32 first; assertConverted expects 32-pixel-wide icons.
			_c.getCanvas().setIcon(32);
			((JTextField) field(dlg, "m_txtPathIN")).setText(_in.getPath());
			((JTextField) field(dlg, "m_txtPathOUT")).setText(_out.getPath());
			((JComboBox<?>) field(dlg, "m_cboIN")).setSelectedItem(_sIn);
			((JComboBox<?>) field(dlg, "m_cboOUT")).setSelectedItem(_sOut);
			((JComboBox<?>) field(dlg, "m_cboLight")).setSelectedItem("+0");
			((JComboBox<?>) field(dlg, "m_cboZoom")).setSelectedItem("X1.0");
			((JComboBox<?>) field(dlg, "m_cboRotate")).setSelectedIndex(1);
			// Of these boxes only gray and mirror end up ticked; Idem, subfolders and transparency
			// are off.
			for (String s : new String[] { "m_chkIdem", "m_chkSubFolders", "m_chkTransparency", "m_chkMakeGray", "m_chkMirror" })
				((JCheckBox) field(dlg, s)).setSelected(s.equals("m_chkMakeGray") || s.equals("m_chkMirror"));
			return null;
		});
		// clickLater is the choice where a modal message follows that the caller answers next.
		if (_bLater)
			clickLater(dlg, "m_btnSave");
		else
			click(dlg, "m_btnSave");
	}

	/** Both outputs hold the gray, mirrored, turned (+90) inputs */
	private static void assertConverted(File _out) throws Exception {
		for (int k = 0; k < 2; k++) {
			// First image of each ICO file.
			BufferedImage img = ICODecoder.read(new File(_out, "i" + k + ".ico")).get(0);
			assertEquals(32, img.getWidth());
			for (int x = 0; x < 32; x++)
				for (int y = 0; y < 32; y++) {
					// Output pixel (x,y) comes from input (31-y, 31-x); for example output (0,0)
					// takes input (31,31), the mirror and quarter turn together, then gray is the
					// integer mean of red, green and blue, opaque.
					Color c = in(k, 31 - y, 31 - x);
					int g = (c.getRed() + c.getGreen() + c.getBlue()) / 3;
					assertEquals(new Color(g, g, g).getRGB(), img.getRGB(x, y), k + ": " + x + "," + y);
				}
		}
	}

	private static void endMessage(CL_Controller _c) throws Exception {
		// The run ends with a message answered with option 0, and the frame must then be enabled
		// again.
		assertEquals(CL_Translations.translateByID(39, "FRA"), answer(0));
		waitFor(() -> _c.isEnabled());
	}

	@Test
	public void aFolderOfPngBecomesGrayMirroredTurnedIcoAndExistingFilesAreAsked() throws Exception {
		CL_Controller c = start();
		String[] saved = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++)
			saved[i] = CL_Parameters.get(KEYS[i]);
		try {
			File in = folder("in"), out = folder("out");
			for (int k = 0; k < 2; k++) {
				BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
				for (int x = 0; x < 32; x++)
					for (int y = 0; y < 32; y++)
						img.setRGB(x, y, in(k, x, y).getRGB());
				ImageIO.write(img, "png", new File(in, "i" + k + ".png"));
			}
			convert(c, in, out, "png", "ico", false);
			endMessage(c);
			assertConverted(out);
			assertEquals("ico", CL_Parameters.get("FILTER_OUT"));
			assertEquals("+90\u00b0", CL_Parameters.get("ROTATE"));

			// existing outputs: No leaves both, Yes + always replaces both with one question
			File[] outs = { new File(out, "i0.ico"), new File(out, "i1.ico") };
			// One-byte placeholders: any conversion would overwrite them, so their bytes show
			// whether they were kept.
			for (File f : outs)
				Files.write(f.toPath(), new byte[] { 7 });
			convert(c, in, out, "png", "ico", false);
			for (int i = 0; i < 2; i++) {
				Window w = waitWindow("Popup.CL_OverwriteYesNoDialog");
				// A short pause before clicking, so the dialog is ready to take the click.
				Thread.sleep(300);
				click(w, "m_btnNo");
			}
			endMessage(c);
			for (File f : outs)
				assertArrayEquals(new byte[] { 7 }, Files.readAllBytes(f.toPath()));
			convert(c, in, out, "png", "ico", false);
			Window w = waitWindow("Popup.CL_OverwriteYesNoDialog");
			Thread.sleep(300);
			// Ticking always disables No, and a single Yes then covers both files.
			click(w, "m_chkAlways");
			assertFalse(((JButton) field(w, "m_btnNo")).isEnabled());
			click(w, "m_btnYes");
			endMessage(c);
			assertConverted(out);
		} finally {
			for (int i = 0; i < KEYS.length; i++)
				CL_Parameters.set(KEYS[i], saved[i]);
		}
	}

	@Test
	public void aMissingInputFolderOrIcrWithoutLicenceConvertsNothing() throws Exception {
		CL_Controller c = start();
		String[] saved = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++)
			saved[i] = CL_Parameters.get(KEYS[i]);
		try {
			File in = folder("in2"), out = folder("out2");
			ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", new File(in, "a.png"));
			Files.write(new File(in, "b.icr").toPath(), new byte[4]);
			// A folder that does not exist turns the input path field red, and nothing is
			// converted.
			convert(c, new File(DIR, "missing"), out, "png", "ico", false);
			assertEquals(Color.RED, ((JTextField) field(field(c, "m_batchDlg"), "m_txtPathIN")).getBackground());
			// ICR as input or as output ends with the translated message 40, answered with option
			// 0, and writes no file.
			for (String[] types : new String[][] { { "png", "icr" }, { "icr", "png" } }) {
				convert(c, in, out, types[0], types[1], true);
				assertEquals(CL_Translations.translateByID(40, "FRA"), answer(0));
			}
			// Waits a second so any late output file would show up before the folder is checked
			// empty.
			Thread.sleep(1000);
			assertEquals(0, out.list().length);
			assertTrue(c.isEnabled());
		} finally {
			for (int i = 0; i < KEYS.length; i++)
				CL_Parameters.set(KEYS[i], saved[i]);
		}
	}
}
