/*
 * Opens the Options dialog through its menu, picks the Motif style and the first date format, and
 * saves. It then expects message 33, the dialog to close, and CL_Parameters to hold STYLE "Motif",
 * DATEFORMAT_IS_FR "true" and LANG "FRA". A second dialog built directly must show the same
 * values. The two changed parameters are restored in finally.
 */
package Options;

import static Application.CL_TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import java.awt.Window;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/**
 * J15 options: Options > Preferences saves style and date format.
 */
public class CL_StyleDialogTest {

	@Test
	public void savedOptionsAreKeptAndShownAgain() throws Exception {
		CL_Controller controller = start();
		String sStyle = CL_Parameters.get("STYLE");
		String sFormat = CL_Parameters.get("DATEFORMAT_IS_FR");
		try {
			clickLater(controller, "m_mnuOptions");
			Window dlg = waitWindow("Options.CL_StyleDialog");
			onEdt(() -> {
				((JComboBox<?>) field(dlg, "m_cboStyle")).setSelectedItem("Motif");
				((JComboBox<?>) field(dlg, "m_cboFormat")).setSelectedIndex(0);
				return null;
			});
			clickLater(dlg, "m_btnSave");
			assertEquals(CL_Translations.translateByID(33, "FRA"), answer(0));
			waitFor(() -> !dlg.isShowing());
			assertEquals("Motif", CL_Parameters.get("STYLE"));
			assertEquals("true", CL_Parameters.get("DATEFORMAT_IS_FR"));
			assertEquals("FRA", CL_Parameters.get("LANG"));
			// a new dialog (next start) shows the saved options
			CL_StyleDialog again = onEdt(() -> new CL_StyleDialog(controller));
			assertEquals("Motif", ((JComboBox<?>) field(again, "m_cboStyle")).getSelectedItem());
			assertEquals("dd/MM/yyyy", ((JComboBox<?>) field(again, "m_cboFormat")).getSelectedItem());
			// Language index 1 is the entry matching the LANG value "FRA" asserted above.
			assertEquals(1, ((JComboBox<?>) field(again, "m_cboLang")).getSelectedIndex());
			onEdt(() -> {
				again.dispose();
				return null;
			});
		} finally {
			// Puts back the values read before the test, so later tests see the original style and
			// format.
			CL_Parameters.set("STYLE", sStyle);
			CL_Parameters.set("DATEFORMAT_IS_FR", sFormat);
		}
	}
}
