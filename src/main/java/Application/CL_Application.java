/*
 * Runs the whole startup sequence for the program and then hands off to the controller. initialize
 * checks for an install marker file, installs or merges configuration files from XMLNEW into XML,
 * and re-encodes the stored BASE date. When a registered user name is present, it compares that
 * date with today and may run an online licence check that can end the process. It then applies
 * the configured look and feel, shows a splash screen, may launch an upgrade and either opens the
 * first-start dialog or calls start. The static fields carry language, style and controller state
 * between these steps.
 */
package Application;

import Application.Controller.CL_Controller;
import Application.Model.CL_Icons;
import Application.Model.CL_Parameters;
import Application.Model.CL_Parameters3;

import Bean.CL_BeanParameter;

import Constants.CL_Constants;

import IP.CL_IP2;

import Licence.CL_LicenceDialog;
import Licence.CL_RegistryUser;

import Options.CL_StartLangDialog;

import Pirates.CL_PiratesDlg;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_Crypto;
import Util.CL_Dateformat;
import Util.CL_File;
import Util.CL_Path;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Implements CL_Constants so DATEFORMATyyyyMMdd can be used unqualified; it is assumed to come
 * from that interface.
 */
public class CL_Application implements CL_Constants {
	/* MVC */
	public static CL_Controller m_controller = null;
	/**
	 * Default language code until initialize overwrites it with the LANG parameter.
	 */
	public static String m_sLang = "FRA";
	/**
	 * Null until initialize reads STYLE; the look-and-feel chain below calls equals on it.
	 */
	public static String m_sStyle = null;
	/**
	 * Starts as the working directory and is replaced in main when exactly one argument is passed.
	 */
	public static String DEFAULT_JAR = System.getProperty("user.dir");

	public void initialize() {
		try {
			// If the marker file is missing, or checking for it throws, an error dialog shows the
			// literal launch-command text and the process exits with status 0.
			if (!new File(CL_Path.getDefault() + "XML/EASYICONMAKER.HERE").exists()) {
				JOptionPane.showMessageDialog(null, "java -jar '" + "$INSTALL_PATH" + File.separator + "src" + File.separator + "easyiconmaker.jar' '"
						+ "$INSTALL_PATH" + File.separator + "src" + File.separator + "'", "EasyIconMaker", JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "java -jar '" + "$INSTALL_PATH" + File.separator + "src" + File.separator + "easyiconmaker.jar' '" + "$INSTALL_PATH"
					+ File.separator + "src" + File.separator + "'", "EasyIconMaker", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		// Backups are taken before any XMLNEW file is copied over the XML folder.
		CL_Icons.makeBak();
		CL_Parameters.makeBak();
		// ICONS, LICENCE and LANGUAGES are copied from XMLNEW only when no XML copy exists, so
		// existing files are kept; PARAMETERS is handled differently below.
		if (!new File(CL_Path.getDefault() + "XML/ICONS.XML").exists()) {
			if (new File(CL_Path.getDefault() + "XMLNEW/ICONS.XML").exists()) {
				CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/ICONS.XML"), new File(CL_Path.getDefault() + "XML/ICONS.XML"));
			}
		}
		if (new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML").exists()) {
			// Merge order: the new file is copied to PARAMETERS3 and removed from XMLNEW, each
			// current name/value pair is written into PARAMETERS3, and the result replaces
			// PARAMETERS. Deleting the XMLNEW copy first means this merge runs once per delivered
			// file.
			if (new File(CL_Path.getDefault() + "XML/PARAMETERS.XML").exists()) {
				// Merge the current parameter values into the new parameter file
				CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML"), new File(CL_Path.getDefault() + "XML/PARAMETERS3.XML"));
				new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML").delete();
				ArrayList<CL_BeanParameter> al = CL_Parameters.selectAll();
				for (int i = 0; i < al.size(); i++) {
					CL_Parameters3.updateRecord(al.get(i).getName(), al.get(i).getValue());
				}
				CL_File.copy(new File(CL_Path.getDefault() + "XML/PARAMETERS3.XML"), new File(CL_Path.getDefault() + "XML/PARAMETERS.XML"));

			} else {
				CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML"), new File(CL_Path.getDefault() + "XML/PARAMETERS.XML"));
			}
		}
		if (!new File(CL_Path.getDefault() + "XML/LICENCE.XML").exists()) {
			if (new File(CL_Path.getDefault() + "XMLNEW/LICENCE.XML").exists()) {
				CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/LICENCE.XML"), new File(CL_Path.getDefault() + "XML/LICENCE.XML"));
			}
		}
		if (!new File(CL_Path.getDefault() + "XML/LANGUAGES.XML").exists()) {
			if (new File(CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML").exists()) {
				CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML"), new File(CL_Path.getDefault() + "XML/LANGUAGES.XML"));
			}
		}
		// Cleanup runs whenever the XMLNEW folder exists. File.delete removes a folder only when
		// it is empty, so any unlisted file left there keeps this block running on later starts.
		if (new File(CL_Path.getDefault() + "XMLNEW").exists()) {
			// Re-encode the base date if it is stored in plain or in the older encoding
			String sBase = CL_Parameters.get("BASE");
			// A value starting with "20" is treated as unencoded and is encoded with key 29.
			if (sBase.startsWith("20")) {
				CL_Parameters.set("BASE", CL_Crypto.cr(sBase, 29));
			}
			if (CL_Crypto.decr2(sBase, 29).startsWith("20")) {
				CL_Parameters.set("BASE", CL_Crypto.cr(CL_Crypto.decr2(sBase, 29), 29));
			}
			new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML").delete();
			new File(CL_Path.getDefault() + "XMLNEW/LICENCE.XML").delete();
			new File(CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML").delete();
			new File(CL_Path.getDefault() + "XMLNEW/ICONS.XML").delete();
			new File(CL_Path.getDefault() + "XMLNEW").delete();
			if (new File(CL_Path.getDefault() + "advertising.jar").exists()) {
				new File(CL_Path.getDefault() + "advertising.jar").delete();
			}
		}
		// Read after the merge, so these values come from the merged parameter file.
		m_sLang = CL_Parameters.get("LANG");
		m_sStyle = CL_Parameters.get("STYLE");
		/* check */
		if (!CL_RegistryUser.getName().equals("")) {
			// Runs only for a non-empty registry name. With decoded BASE day D, nothing happens
			// through day D+1. After that an online check runs; if offline, startup continues
			// until D+30 and exits after it. Expired or rejected results clear the keys and exit,
			// and OK stores today as the new BASE.
			Calendar cal = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			cal.setTime(new Date());
			try {
				cal2.setTime(DATEFORMATyyyyMMdd.parse(CL_Crypto.decr(CL_Parameters.get("BASE"), 29)));
				cal2.add(Calendar.DAY_OF_YEAR, 1);
				if (cal2.getTime().before(cal.getTime())) {
					CL_IP2.verify(CL_RegistryUser.getName(), CL_RegistryUser.getLicence());
					if (CL_IP2.isNotConnected()) {
						cal2.add(Calendar.DAY_OF_YEAR, 29);
						if (cal2.getTime().before(cal.getTime())) {
							JOptionPane.showMessageDialog(null, CL_AWT.createLabel("LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !"), "EasyIconMaker",
									JOptionPane.INFORMATION_MESSAGE);
							System.exit(0);
						}
					} else if (CL_IP2.isExpired()) {
						CL_RegistryUser.resetKEYS();
						JOptionPane.showMessageDialog(null, CL_AWT.createLabel("LICENCE - EXPIRED !"), "EasyIconMaker", JOptionPane.ERROR_MESSAGE);
						System.exit(0);
					} else if (CL_IP2.isNotOK()) {
						CL_RegistryUser.resetKEYS();
						JOptionPane.showMessageDialog(null, CL_AWT.createLabel("LICENCE UNINSTALLED BY INTERNET !"), "EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
						System.exit(0);
					} else if (CL_IP2.isOK()) {
						CL_Parameters.set("BASE", CL_Crypto.cr(CL_Dateformat.getyyyyMMdd().format(cal.getTime()), 29));
					}
				} else {
					// cal2 is D+1 here, so subtracting 31 gives D-30. A stored date more than 30
					// days in the future is reset to the fixed encoded value.
					cal2.add(Calendar.DAY_OF_YEAR, -31);
					if (cal2.getTime().after(cal.getTime())) {
						CL_Parameters.set("BASE", CL_Crypto.cr("20000101", 29));
					}
				}
			} catch (ParseException pe) {
				// An unparsable BASE is reset, and the process exits after the connection message.
				CL_Parameters.set("BASE", CL_Crypto.cr("20000101", 29));
				JOptionPane.showMessageDialog(null, CL_AWT.createLabel("LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !"), "EasyIconMaker",
						JOptionPane.INFORMATION_MESSAGE);
				System.exit(0);
			}
		}
		// When TRYS is true, a dialog stays visible for 30 seconds and the process exits. An
		// interrupt only ends the wait early.
		if (Boolean.parseBoolean(CL_Parameters.get("TRYS"))) {
			CL_PiratesDlg piratesDlg = new CL_PiratesDlg();
			piratesDlg.setVisible(true);
			try {
				Thread.sleep(30000);
			} catch (InterruptedException ie) {
			}
			piratesDlg.setVisible(false);
			System.exit(0);
		}
		// choix du look and feel
		if (m_sStyle.equals("Windows")) {
			// Each look-and-feel failure is only printed, so startup continues with the current
			// look and feel. A style matching no branch changes nothing.
			try {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (UnsupportedLookAndFeelException e) {
				e.printStackTrace();
			}
		} else if (m_sStyle.equals("Motif")) {
			try {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (UnsupportedLookAndFeelException e) {
				e.printStackTrace();
			}
		} else if (m_sStyle.equals("GTK")) {
			try {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (UnsupportedLookAndFeelException e) {
				e.printStackTrace();
			}
		} else if (m_sStyle.equals("MacOS")) {
			try {
				UIManager.setLookAndFeel("com.apple.laf.AquaLookAndFeel");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (UnsupportedLookAndFeelException e) {
				e.printStackTrace();
			}
		} else if (m_sStyle.equals("Kunststoff")) {
			try {
				UIManager.setLookAndFeel("com.incors.plaf.kunststoff.KunststoffLookAndFeel");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (UnsupportedLookAndFeelException e) {
				e.printStackTrace();
			}
		} else if (m_sStyle.equals("Java")) {
			// The "Java" style keeps the default look and feel but has it draw frame and dialog
			// decorations.
			JFrame.setDefaultLookAndFeelDecorated(true);
			JDialog.setDefaultLookAndFeelDecorated(true);
		}
		// affichage de la fenêtre
		CL_SplashScreen f = new CL_SplashScreen();
		f.setUndecorated(true);
		f.positionAtCenter(1, 1);
		f.setVisible(true);
		// The image loads on its own thread while the splash is visible. The 3000 ms wait is fixed
		// and does not wait for the load to finish.
		CL_AsyncImageLoader loader = new CL_AsyncImageLoader(f, CL_Path.getDefault() + "Images/splashimage.gif");
		loader.start();
		// Waiting...
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		f.setVisible(false);
		// Mise à jour automatique
		// Mis à jour tous les 30 jours
		try {
			Calendar cal = Calendar.getInstance();
			// The upgrade thread is built with true once 30 days have passed since the stored day.
			// For example, if AUTOMATICDOWNLOAD is day X, day X+31 triggers it and resets the
			// stored value to today.
			cal.setTime(DATEFORMATyyyyMMdd.parse(CL_Parameters.get("AUTOMATICDOWNLOAD")));
			cal.add(Calendar.DAY_OF_YEAR, 30);
			if (cal.getTime().before(new Date())) {
				new CL_AutomaticUpgradeThread(true);
				CL_Parameters.set("AUTOMATICDOWNLOAD", DATEFORMATyyyyMMdd.format(new Date()));
			}
		} catch (Exception e) {
			// A missing or unparsable value is replaced with today, so no upgrade happens on this
			// run and the 30-day count starts again.
			CL_Parameters.set("AUTOMATICDOWNLOAD", DATEFORMATyyyyMMdd.format(new Date()));
		}
		// If first start show boot dialog
		if (Boolean.parseBoolean(CL_Parameters.get("FIRSTSTART"))) {
			// The dialog receives this instance; otherwise start is called directly.
			CL_StartLangDialog startDlg = new CL_StartLangDialog(this);
			startDlg.setVisible(true);
		} else {
			this.start();
		}
	}

	/**
	 * Methode start
	 */
	public void start() {
		// Lang ...
		m_sLang = CL_Parameters.get("LANG");
		// liaison MVC depuis le controleur
		m_controller = new CL_Controller();
		// The controller is kept in the static m_controller before the licence dialog receives it,
		// so getController returns it from this point on.
		CL_LicenceDialog ls = new CL_LicenceDialog(m_controller);
		ls.start();
	}

	/**
	 * Returns the static controller, which is null until start has run.
	 */
	public CL_Controller getController() {
		return m_controller;
	}

	/**
	 * Exactly one argument overrides DEFAULT_JAR before initialize runs; any other count keeps the
	 * working directory.
	 */
	public static void main(String[] args) {
		if (args.length == 1) {
			DEFAULT_JAR = args[0];
		}
		CL_Application theApp = new CL_Application();
		theApp.initialize();
	}
}
