/*
 * Tests starting the program through the shared CL_TestApp fixture. The first test checks that the
 * XMLNEW folder is gone after start, the expected XML files exist, the date check and the encoded
 * BASE are stored, and the French chosen at first start shows in the menu. The second puts a
 * changed XMLNEW back and starts again, to check that a new key arrives while user values remain.
 * The third points the install path at an empty folder and expects the jar name in a message and
 * an exit with status 0.
 */
package Application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import SplashScreen.CL_SplashScreen;

import Util.CL_Crypto;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

/**
 * J1 start and J2 first-start language, on the fixture's start.
 */
public class CL_ApplicationTest {

	@Test
	public void startCopiesXmlnewEncodesBaseAndSpeaksTheChosenLanguage() throws Exception {
		// start() launches the program only once per JVM, so every test here shares the same
		// program and files.
		CL_TestApp.start();
		File xml = new File(CL_TestApp.INSTALL, "XML");
		assertFalse(new File(CL_TestApp.INSTALL, "XMLNEW").exists());
		for (String s : new String[] { "PARAMETERS.XML", "LANGUAGES.XML", "ICONS.XML" })
			assertTrue(new File(xml, s).exists(), s);
		// the splash image was loaded and the 30-day upgrade check ran
		assertTrue(CL_SplashScreen.imageLoaded);
		// The stored value must equal today's date in DATEFORMATyyyyMMdd.
		assertEquals(CL_Constants.DATEFORMATyyyyMMdd.format(new Date()), CL_Parameters.get("AUTOMATICDOWNLOAD"));
		// the plain BASE date of XMLNEW is stored encoded
		assertEquals("20240101", CL_Crypto.decr(CL_Parameters.get("BASE"), 29));
		// J2: French was chosen in the first-start dialog
		assertEquals("FRA", CL_Parameters.get("LANG"));
		// FIRSTSTART is now "false", so a later start must not ask for the language again.
		assertEquals("false", CL_Parameters.get("FIRSTSTART"));
		JMenuBar menuBar = CL_TestApp.m_controller.getJMenuBar();
		// The first menu is checked against translation 9 and also against the literal French
		// word, so a wrong text in the translations file is caught too.
		assertEquals(CL_Translations.translateByID(9, "FRA"), menuBar.getMenu(0).getText());
		assertEquals("Fichier", menuBar.getMenu(0).getText());
	}

	@Test
	public void rebuildMergesNewParametersKeepingUserValues() throws Exception {
		CL_TestApp.start();
		// BASE is read before the rebuild so the merge can be shown to keep it.
		String sBase = CL_Parameters.get("BASE");
		// A user value that the merge must keep; it is reset at the end because later tests share
		// the same files.
		CL_Parameters.set("ZOOM", "X1.5");
		// a rebuild brings XMLNEW back with a new key
		Path xmlnew = new File(CL_TestApp.INSTALL, "XMLNEW").toPath();
		Files.createDirectories(xmlnew);
		// The repository's XMLNEW parameters gain a NEWKEY record just before the closing root
		// tag.
		String s = new String(Files.readAllBytes(new File("install/XMLNEW/PARAMETERS.XML").toPath()), StandardCharsets.UTF_8);
		s = s.replace("</PARAMETERS>", "<RECORD><PAR_NAME>NEWKEY</PAR_NAME><PAR_VALUE>new</PAR_VALUE></RECORD></PARAMETERS>");
		Files.write(xmlnew.resolve("PARAMETERS.XML"), s.getBytes(StandardCharsets.UTF_8));
		// DEFAULT_JAR already points to the fixture install, so install() returns at once and the
		// new XMLNEW stays in place.
		CL_TestApp.install();
		CL_Application application = new CL_Application();
		application.initialize();
		CL_TestApp.waitWindow("Licence.CL_LicenceDialog").setVisible(false);
		assertEquals("new", CL_Parameters.get("NEWKEY"));
		assertEquals("X1.5", CL_Parameters.get("ZOOM"));
		assertEquals(sBase, CL_Parameters.get("BASE"));
		assertEquals("FRA", CL_Parameters.get("LANG"));
		assertFalse(xmlnew.toFile().exists());
		CL_Parameters.set("ZOOM", "X1.0");
	}

	@Test
	public void withoutTheMarkerFileTheInstallPathIsShownAndTheProgramEnds() throws Exception {
		CL_TestApp.start();
		// The install path is swapped for an empty temporary folder and restored in finally, so
		// later tests use the fixture again.
		String sInstall = CL_Application.DEFAULT_JAR;
		File empty = Files.createTempDirectory(new File("target").toPath(), "empty").toFile();
		CL_Application.DEFAULT_JAR = empty.getPath();
		try {
			CL_TestApp.withoutExit(() -> {
				// initialize runs on its own thread because it blocks in modal messages while this
				// thread answers them; the exception from the blocked exit is swallowed.
				Thread t = new Thread(() -> {
					try {
						new CL_Application().initialize();
					} catch (SecurityException e) {
					}
				});
				t.start();
				assertTrue(CL_TestApp.answer(0).contains("easyiconmaker.jar"));
				// the blocked exit is caught by initialize(), which shows the message once more
				assertTrue(CL_TestApp.answer(0).contains("easyiconmaker.jar"));
				t.join();
				return null;
			});
		} finally {
			CL_Application.DEFAULT_JAR = sInstall;
		}
		// Set by withoutExit when System.exit was attempted.
		assertEquals(0, CL_TestApp.m_iExitStatus);
	}
}
