/*
 * Opens Help > About twice and checks its labels and whether the uninstall button is enabled,
 * first with no stored user and then with one inserted through CL_RegistryUser, which resetKEYS
 * clears in finally. labels collects label texts recursively, and about reads them on the event
 * thread, closes the dialog and waits until it is hidden, so the next call finds a newly shown
 * window.
 */
package Help;

import static Application.CL_TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Licence.CL_RegistryUser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/**
 * J16 about: Help > About shows the version and the registered user.
 */
public class CL_AboutDialogTest {

	/**
	 * Depth first: a JLabel at any depth is added, and every container, labels included, is
	 * searched in turn.
	 */
	static void labels(Container _c, List<String> _l) {
		for (Component child : _c.getComponents()) {
			if (child instanceof JLabel)
				_l.add(((JLabel) child).getText());
			if (child instanceof Container)
				labels((Container) child, _l);
		}
	}

	/** Opens Help > About, returns its labels and the uninstall button's state, closes it */
	static boolean about(CL_Controller _controller, List<String> _l) throws Exception {
		clickLater(_controller, "m_mnuAbout");
		Window dlg = waitWindow("Help.CL_AboutDialog");
		boolean bUninstall = onEdt(() -> {
			labels(dlg, _l);
			return ((JButton) field(dlg, "m_btnUninstall")).isEnabled();
		});
		click(dlg, "m_btnClose");
		waitFor(() -> !dlg.isShowing());
		return bUninstall;
	}

	@Test
	public void aboutShowsTheVersionAndUninstallOnlyForARegisteredUser() throws Exception {
		CL_Controller controller = start();
		// No stored user at the start, so the user label ends in a space and uninstall is
		// disabled.
		assertEquals("", CL_RegistryUser.getName());
		List<String> l = new ArrayList<String>();
		assertFalse(about(controller, l));
		assertTrue(l.contains(CL_Translations.translateByID(61, "FRA") + " 2024.0.0"), l.toString());
		assertTrue(l.contains(CL_Translations.translateByID(63, "FRA") + " "), l.toString());
		// a stored user name (not a licence) is shown masked and enables uninstall
		CL_RegistryUser.insertKEYS("IMTEST-DURAND-012024", "x");
		try {
			l.clear();
			assertTrue(about(controller, l));
			// The stored value is shown masked, its middle part replaced by a single star.
			assertTrue(l.contains(CL_Translations.translateByID(63, "FRA") + " IMTEST*012024"), l.toString());
		} finally {
			CL_RegistryUser.resetKEYS();
		}
	}
}
