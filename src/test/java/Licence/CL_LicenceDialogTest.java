/*
 * Drives the licence dialog end to end. Its Demo button must show the trial day count from
 * CL_Registry.verifyKEYS. A blank code must raise no message pane, while a wrong code raises
 * message 60. With the user-root preference "IMOKKEY" overwritten, a fresh dialog shows zero days,
 * and its Demo click leads to message 23 and exit status 0. The preference is put back in finally,
 * so the last assertion can check that the day count is unchanged.
 */
package Licence;

import static Application.CL_TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import java.awt.Window;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * J3 licence and trial: the fixture already went through Demo with days left.
 */
public class CL_LicenceDialogTest {

	/**
	 * Returns true as soon as any showing JDialog holds a JOptionPane; used to detect a message
	 * that must not appear.
	 */
	static boolean paneShowing() {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JDialog && find(w, JOptionPane.class) != null)
				return true;
		return false;
	}

	@Test
	public void registerChecksTheCodeAndDemoEndsWithTheTrial() throws Exception {
		CL_Controller controller = start();
		CL_LicenceDialog dlg = onEdt(() -> new CL_LicenceDialog(controller));
		// the Demo button tells the trial days left
		int iDays = CL_Registry.verifyKEYS();
		assertEquals(iDays + " " + CL_Translations.translateByID(21, "FRA"), ((JButton) field(dlg, "m_btnDemo")).getText());
		assertTrue(iDays > 0 && iDays <= 30, "days " + iDays);
		JTextField user = (JTextField) field(dlg, "m_TxtUser");
		JTextField code = (JTextField) field(dlg, "m_TxtCode");
		// an empty (or blank) field: nothing
		onEdt(() -> {
			user.setText(" MARTIN-012024 ");
			code.setText("  ");
			return null;
		});
		clickLater(dlg, "m_btnSave");
		// An empty EDT task queues behind the click, so the save handler has run before the sleep
		// and the check.
		onEdt(() -> null);
		Thread.sleep(500);
		boolean bShown = paneShowing();
		// A pane that did show is dismissed before the assertion fails, so it cannot block later
		// steps.
		if (bShown)
			answer(0);
		assertFalse(bShown, "a message for an empty code");
		// The surrounding spaces are gone from the user name after save, even though no message
		// was shown.
		assertEquals("MARTIN-012024", user.getText());
		// a wrong code for a plausible user name
		onEdt(() -> {
			code.setText("1-2-3-4");
			return null;
		});
		clickLater(dlg, "m_btnSave");
		assertEquals(CL_Translations.translateByID(60, "FRA"), answer(0));
		// trial over: message 23, then exit
		Preferences p = Preferences.userRoot();
		// Null when the key is absent, so finally knows whether to remove the key or restore its
		// old value.
		String sOld = p.get("IMOKKEY", null);
		p.put("IMOKKEY", "BLOCK");
		try {
			CL_LicenceDialog over = onEdt(() -> new CL_LicenceDialog(controller));
			assertEquals("0 " + CL_Translations.translateByID(21, "FRA"), ((JButton) field(over, "m_btnDemo")).getText());
			withoutExit(() -> {
				clickLater(over, "m_btnDemo");
				assertEquals(CL_Translations.translateByID(23, "FRA"), answer(0));
				// The wait ends once m_iExitStatus leaves Integer.MIN_VALUE; the code it holds is
				// checked against 0 below.
				waitFor(() -> m_iExitStatus != Integer.MIN_VALUE);
				return null;
			});
			onEdt(() -> {
				over.dispose();
				return null;
			});
		} finally {
			if (sOld == null)
				p.remove("IMOKKEY");
			else
				p.put("IMOKKEY", sOld);
			onEdt(() -> {
				dlg.dispose();
				return null;
			});
		}
		assertEquals(0, m_iExitStatus);
		// With the key restored, the trial day count matches the one read at the start.
		assertEquals(iDays, CL_Registry.verifyKEYS());
	}
}
