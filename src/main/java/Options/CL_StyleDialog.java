/*
 * Lets the user change the language, the look-and-feel name and the date format in a modal dialog.
 * The constructor builds three label-and-combo rows, preselects values from the stored parameters
 * through restoreParameters, sizes the dialog, centers it on the controller and leaves it hidden.
 * On save, actionPerformed writes the three choices back with updateParameters, shows a translated
 * information message over the application controller and hides the dialog. As in the start
 * dialog, language combo positions double as language IDs.
 */
package Options;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Bean.CL_BeanLanguage;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Style dialog box implementation.
 */
public class CL_StyleDialog extends JDialog implements CL_Constants,
		ActionListener {

	// VERSION
	private static final long serialVersionUID = 4790804931016682934L;

	/**
	 * Button
	 */
	private JButton m_btnSave = null;

	/**
	 * Combo box for language
	 */
	private JComboBox m_cboLang = null;

	/**
	 * Combo box for Style
	 */
	private JComboBox m_cboStyle = null;

	/**
	 * Combo box for Format
	 */
	private JComboBox m_cboFormat = null;

	/**
	 * Constructor
	 * 
	 * @param _controller
	 */
	public CL_StyleDialog(CL_Controller _controller) {

		// Font
		this.setFont(FONT_ARIAL_PLAIN_13);

		// Title
		this
				.setTitle(CL_Translations.translateByID(5,
						CL_Application.m_sLang));

		// Icon
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(
				CL_Path.getDefault() + "Images/easyiconmaker.gif"));

		// Modal
		this.setModal(true);

		// Panel for select
		JPanel pnlDatas = new JPanel();
		// Three rows of label plus combo. Components fill the grid row by row, so the order of the
		// adds below decides which label sits beside which combo.
		pnlDatas.setLayout(new GridLayout(3, 2, 3, 3));

		// Language
		pnlDatas.add(CL_AWT.createLabel120(CL_Translations.translateByID(7,
				CL_Application.m_sLang)));
		m_cboLang = CL_AWT.createCombo120();
		// The list order must match the language IDs, because the combo index is both read and
		// written as an ID.
		ArrayList<CL_BeanLanguage> al = CL_Languages.selectAll();
		for (int i = 0; i < al.size(); i++)
			m_cboLang.addItem(al.get(i).getCountry());
		pnlDatas.add(m_cboLang);

		// Style
		pnlDatas.add(CL_AWT.createLabel120(CL_Translations.translateByID(6,
				CL_Application.m_sLang)));
		// STYLE is saved as one of these exact names and restored by matching the stored text
		// against them.
		String[] styleList = { "Java", "Windows", "Motif", "GTK", "Kunststoff",
				"MacOS" };
		m_cboStyle = CL_AWT.createCombo120(styleList);
		pnlDatas.add(m_cboStyle);

		// Format
		pnlDatas.add(CL_AWT.createLabel120(CL_Translations.translateByID(3,
				CL_Application.m_sLang)));
		// Index 0 is the day-first format and stands for DATEFORMAT_IS_FR being true. Index 1
		// stands for false.
		String[] formatList = { "dd/MM/yyyy", "MM/dd/yyyy" };
		m_cboFormat = CL_AWT.createCombo120(formatList);
		pnlDatas.add(m_cboFormat);

		// Add panels
		this.getContentPane().add(pnlDatas, BorderLayout.CENTER);

		// Panel for buttons
		JPanel pnlButtons = new JPanel();
		// The dialog is passed as the listener, so the save click is handled in actionPerformed
		// below.
		pnlButtons.add(m_btnSave = CL_AWT.createButton120(this,
				CL_Translations.translateByID(22, CL_Application.m_sLang)));

		// Add panels
		this.getContentPane().add(pnlButtons, BorderLayout.SOUTH);

		// Restore Parameters
		this.restoreParameters();

		// Size
		this.pack();

		// Not resizable
		this.setResizable(false);

		// Center on controller
		this.setLocationRelativeTo(_controller);

		// Hide
		this.setVisible(false);
	}

	/**
	 * Restore Parameters
	 */
	private void restoreParameters() {

		// The stored language code is turned into its record, and that record's ID becomes the
		// selected index.
		m_cboLang.setSelectedIndex(CL_Languages.selectByCode(
				CL_Parameters.get("LANG")).getID());
		// The style is restored by text. For the date format, parseBoolean returns true only for
		// "true" (in any case), so a missing or different value selects index 1, MM/dd/yyyy.
		m_cboStyle.setSelectedItem(CL_Parameters.get("STYLE"));

		// Date format is french
		if (Boolean.parseBoolean(CL_Parameters.get("DATEFORMAT_IS_FR")))
			m_cboFormat.setSelectedIndex(0);
		else
			m_cboFormat.setSelectedIndex(1);
	}

	/**
	 * Update Parameters
	 */
	private void updateParameters() {

		// Language
		CL_Parameters.set("LANG", CL_Languages.selectByID(
				m_cboLang.getSelectedIndex()).getCode());

		// Style
		CL_Parameters.set("STYLE", m_cboStyle.getSelectedItem().toString());

		// Format
		CL_Parameters.set("DATEFORMAT_IS_FR", (m_cboFormat.getSelectedIndex() == 0)
				+ "");
	}

	/*
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// Save
		if (e.getSource() == m_btnSave) {

			// Update parameters
			this.updateParameters();

			// Message
			CL_OptionPane
					.showMessageDialog(
							CL_Application.m_controller,
							CL_AWT
									.createLabel(CL_Translations
											.translateByID(33,
													CL_Application.m_sLang)),
							"EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);

			// Hide
			this.setVisible(false);
		}
	}
}
