/*
 * Shows a small language chooser used on first start. The constructor fills a combo with each
 * language's country, preselects the language stored under LANG and leaves the dialog hidden for
 * the caller to show. Pressing the save button stores the chosen language code under LANG, sets
 * FIRSTSTART to false, hides the dialog and then calls start on the application. The combo
 * position is used as the language ID in both directions, so the order returned by selectAll must
 * match those IDs.
 */
package Options;

import Application.CL_Application;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Bean.CL_BeanLanguage;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Start Language dialog box implementation.
 */
public class CL_StartLangDialog extends JDialog implements CL_Constants,
		ActionListener, Serializable {

	// VERSION
	private static final long serialVersionUID = 4790804931016682934L;

	/**
	 * Application
	 */
	private CL_Application m_application = null;

	/**
	 * Button
	 */
	private JButton m_btnSave = null;

	/**
	 * Combo box for language
	 */
	private JComboBox m_cboLang = null;

	/**
	 * Constructor
	 */
	public CL_StartLangDialog(CL_Application _application) {

		// Font
		this.setFont(FONT_ARIAL_PLAIN_13);

		// Title
		this.setTitle(CL_Translations.translateByID(66, CL_Application.m_sLang));

		// Icon
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(
				CL_Path.getDefault() + "Images/easyiconmaker.gif"));

		// Application
		m_application = _application;

		// Panel for select
		JPanel pnlDatas = new JPanel();
		// One row with two cells, label on the left and combo on the right, with 3-pixel gaps
		// between them.
		pnlDatas.setLayout(new GridLayout(1, 2, 3, 3));

		// Language
		pnlDatas.add(CL_AWT.createLabel120(CL_Translations.translateByID(7,
				CL_Application.m_sLang)));
		m_cboLang = CL_AWT.createCombo120();
		// Countries are added in the order selectAll returns them, so combo index i holds the i-th
		// language. Both restoreParameters and updateParameters treat that index as the language
		// ID.
		ArrayList<CL_BeanLanguage> al = CL_Languages.selectAll();
		for (int i = 0; i < al.size(); i++)
			m_cboLang.addItem(al.get(i).getCountry());
		pnlDatas.add(m_cboLang);

		// Add panels
		this.getContentPane().add(pnlDatas, BorderLayout.CENTER);

		// Panel for buttons
		JPanel pnlButtons = new JPanel();
		// The dialog itself is passed as the listener, so clicks reach actionPerformed, which
		// identifies the button by comparing the event source with m_btnSave.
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

		// Center screen
		this.setLocationRelativeTo(null);

		// Hide
		this.setVisible(false);
	}

	/**
	 * Restore Parameters
	 */
	private void restoreParameters() {
		// Looks up the language record for the stored code and uses its ID as the combo index. For
		// example, a language with ID 2 selects the third item.
		m_cboLang.setSelectedIndex(CL_Languages.selectByCode(
				CL_Parameters.get("LANG")).getID());
	}

	/**
	 * Update Parameters
	 */
	private void updateParameters() {

		// Language
		CL_Parameters.set("LANG", CL_Languages.selectByID(
				m_cboLang.getSelectedIndex()).getCode());

		// First start done
		CL_Parameters.set("FIRSTSTART", "false");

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

			// Hide
			this.setVisible(false);

			// Start
			m_application.start();
		}
	}
}
