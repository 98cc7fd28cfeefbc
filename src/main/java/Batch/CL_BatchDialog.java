/*
 * Runs a modal dialog that collects the settings for a batch image conversion. These are a source
 * folder and extension, a destination folder and extension, and colour, light, transparency, zoom,
 * mirror and rotation options. The constructor builds the widgets and then refills them from
 * CL_Parameters. On Save, controlsOK validates the input, updateParameters writes every widget
 * back as text, and the dialog hides before a worker thread passes the widget values to
 * CL_BatchFileList.convertDirectory. Every action event first recomputes whether the ICR checkbox
 * and the options button are enabled, based on the selected input extension.
 */
package Batch;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import Util.CL_AWT;
import Util.CL_OptionOpenPane;
import Util.CL_OptionPane;
import Util.CL_OptionSavePane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The dialog is its own ActionListener for its buttons, the input-extension combo and three
 * checkboxes, so actionPerformed tells them apart by event source.
 */
public class CL_BatchDialog extends JDialog implements CL_Constants, ActionListener, Serializable {

	private static final long serialVersionUID = -6972162174265326230L;

	/**
	 * The dialog positions itself over this controller, opens its size dialog, disables and
	 * re-enables it around a run, and passes it to the converter.
	 */
	private CL_Controller m_controller = null;

	private JButton m_btnSave = null;
	private JButton m_btnCancel = null;

	private JTextField m_txtPathIN = null;
	private JButton m_btnBrowseIN = null;
	/**
	 * When this combo's selection is "icr", the ICR checkbox is enabled and the options button
	 * depends on that checkbox.
	 */
	private JComboBox m_cboIN = null;

	private JTextField m_txtPathOUT = null;
	private JButton m_btnBrowseOUT = null;
	private JComboBox m_cboOUT = null;

	private JButton m_btnOptions = null;
	private JCheckBox m_chkMakeGray = null;
	private JComboBox m_cboLight = null;
	private JComboBox m_cboRotate= null;
	/**
	 * When checked, the output path is cleared and greyed out, and controlsOK skips every check on
	 * the output folder.
	 */
	private JCheckBox m_chkIdem = null;

	/**
	 * Usable only when the input extension is "icr"; for any other input it is forced unchecked.
	 */
	private JCheckBox m_chkICR = null;

	private JCheckBox m_chkSubFolders = null;

	private JCheckBox m_chkMirror = null;

	private JComboBox m_cboZoom = null;
	private JCheckBox m_chkTransparency = null;
	private JComboBox m_cboTransparency = null;

	/*****************************************************************************************************************/
	/*** .Constructeur															                                   **/
	/*****************************************************************************************************************/

	private CL_BatchDialog m_this=null;

	/**
	 * The dialog is built hidden, and the caller shows it. restoreParameters runs only after every
	 * widget exists, because it writes into all of them.
	 */
	public CL_BatchDialog(CL_Controller _controller) {
		// Window
		this.setFont(FONT_ARIAL_PLAIN_13);
		this.setTitle(CL_Translations.translateByID(16,CL_Application.m_sLang));
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/easyiconmaker.gif"));
		this.setModal(true);
		// Kept so that handlers can pass the dialog as the parent of the dialogs they open.
		m_this=this;

		m_controller=_controller;

		// Datas

			JPanel pnlDatas = new JPanel();
			pnlDatas.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.ipadx = 10;
			c.ipady = 10;

			// Column 0 holds labels, fields and checkboxes, column 1 the combos, and column 2 the
			// buttons. Each gridy value is one row.
			c.gridx = 0; c.gridy = 0;
			pnlDatas.add(CL_AWT.createLabel300(CL_Translations.translateByID(1,CL_Application.m_sLang)), c);
			c.gridx = 0; c.gridy = 1;
			pnlDatas.add(m_txtPathIN = CL_AWT.createTextField300(), c);
			c.gridx = 1; c.gridy = 1;
			// These strings are compared literally with "icr" elsewhere and are saved and restored
			// by their text under FILTER_IN and FILTER_OUT.
			String[] lstIN = { "bmp", "jpg", "gif", "png", "ico", "icr" };
			// Only the input combo has a listener, so changing the output extension does not
			// change which controls are enabled.
			pnlDatas.add(m_cboIN = CL_AWT.createCombo50(lstIN), c); m_cboIN.addActionListener(this);
			c.gridx = 2; c.gridy = 1;
			pnlDatas.add(m_btnBrowseIN= CL_AWT.createButton120(this, CL_Translations.translateByID(8,CL_Application.m_sLang)), c);

			c.gridx = 0; c.gridy = 2;
			pnlDatas.add(CL_AWT.createLabel300(CL_Translations.translateByID(2,CL_Application.m_sLang)), c);
			c.gridx = 0; c.gridy = 3;
			pnlDatas.add(m_txtPathOUT = CL_AWT.createTextField300(), c);
			c.gridx = 1; c.gridy = 3;
			String[] lstOUT = { "bmp", "jpg", "gif", "png", "ico", "icr" };
			pnlDatas.add(m_cboOUT = CL_AWT.createCombo50(lstOUT), c);
			c.gridx = 2; c.gridy = 3;
			pnlDatas.add(m_btnBrowseOUT= CL_AWT.createButton120(this, CL_Translations.translateByID(8,CL_Application.m_sLang)), c);

			c.gridx = 0; c.gridy = 4;
			pnlDatas.add(new JLabel(""), c);

			c.gridx = 2; c.gridy = 5;
			pnlDatas.add(m_btnOptions= CL_AWT.createButton120(this, CL_Translations.translateByID(34,CL_Application.m_sLang)), c);
			c.gridx = 0; c.gridy = 6;
			pnlDatas.add(m_chkSubFolders = CL_AWT.createCheckBox(CL_Translations.translateByID(55,CL_Application.m_sLang)), c); m_chkSubFolders.addActionListener(m_this);

			c.gridx = 0; c.gridy = 7;
			pnlDatas.add(m_chkIdem=CL_AWT.createCheckBox(CL_Translations.translateByID(38,CL_Application.m_sLang)), c); m_chkIdem.addActionListener(m_this);

			c.gridx = 0; c.gridy = 8;
			pnlDatas.add(m_chkICR=CL_AWT.createCheckBox(CL_Translations.translateByID(80,CL_Application.m_sLang)+"(*.ICR)"), c); m_chkICR.addActionListener(this);

			c.gridx = 0; c.gridy = 9;
			pnlDatas.add(new JLabel(" "), c);

			c.gridx = 0; c.gridy = 10;
			pnlDatas.add(CL_AWT.createLabelBLUE(CL_Translations.translateByID(49,CL_Application.m_sLang)), c);
			c.gridx = 0; c.gridy = 11;
			pnlDatas.add(m_chkMakeGray = CL_AWT.createCheckBox(CL_Translations.translateByID(13,CL_Application.m_sLang)), c);
			c.gridx = 0; c.gridy = 12;
			pnlDatas.add(CL_AWT.createLabelB(CL_Translations.translateByID(45,CL_Application.m_sLang)), c);
			// The converter receives the selected index, not the text, so index 0 means "-10" and
			// index 10 means "+0". For example, "+3" is index 13.
			String[] lstLight = { "-10" ,"-9", "-8", "-7", "-6", "-5", "-4", "-3", "-2", "-1",
								  "+0" ,"+1", "+2", "+3", "+4", "+5", "+6", "+7", "+8", "+9", "+10" };
			c.gridx = 1; c.gridy = 12;
			pnlDatas.add(m_cboLight = CL_AWT.createCombo50(lstLight), c);
			c.gridx = 0; c.gridy = 13;
			pnlDatas.add(m_chkTransparency = CL_AWT.createCheckBox(CL_Translations.translateByID(48,CL_Application.m_sLang)), c);
			// The converter receives the index, with steps of 5. For example, "+/-20" is index 4.
			String[] lstTransparency = { "+/-0", "+/-5", "+/-10", "+/-15", "+/-20", "+/-25", "+/-30", "+/-35", "+/-40", "+/-45", "+/-50" };
			c.gridx = 1; c.gridy = 13;
			pnlDatas.add(m_cboTransparency = CL_AWT.createCombo70(lstTransparency), c);
			c.gridx = 0; c.gridy = 14;
			pnlDatas.add(CL_AWT.createLabelB(CL_Translations.translateByID(50,CL_Application.m_sLang)), c);
			// The converter receives the index, so X1.0 (no scaling) is index 5.
			String[] lstZoom = { "X0.5", "X0.6", "X0.7", "X0.8", "X0.9", "X1.0", "X1.1", "X1.2", "X1.3", "X1.4", "X1.5" };
			c.gridx = 1; c.gridy = 14;
			pnlDatas.add(m_cboZoom = CL_AWT.createCombo70(lstZoom), c);
			c.gridx = 0; c.gridy = 15;
			pnlDatas.add(m_chkMirror = CL_AWT.createCheckBox(CL_Translations.translateByID(47,CL_Application.m_sLang)), c);
			c.gridx = 0; c.gridy = 16;
			pnlDatas.add(CL_AWT.createLabelB(CL_Translations.translateByID(46,CL_Application.m_sLang)), c);
			// Index 0 to 3 stands for 0 to 270 degrees in steps of 90, and the converter receives
			// that index.
			String[] lstRotate = { "+0\u00b0" ,"+90\u00b0", "+180\u00b0", "+270\u00b0" };
			c.gridx = 1; c.gridy = 16;
			pnlDatas.add(m_cboRotate = CL_AWT.createCombo70(lstRotate), c);
			c.gridx = 0; c.gridy = 17;
			pnlDatas.add(new JLabel(" "), c);

			// The options button is disabled only when the input is "icr" and the ICR box is
			// unchecked. Any other input, or icr with the box checked, enables it.
			m_btnOptions.setEnabled((m_chkICR.isSelected() && m_cboIN.getSelectedItem().toString().equals("icr")) || !m_cboIN.getSelectedItem().toString().equals("icr"));
			m_chkICR.setEnabled(m_cboIN.getSelectedItem().toString().equals("icr"));
			if (!m_cboIN.getSelectedItem().toString().equals("icr"))
				m_chkICR.setSelected(false);

		// Ajoute les datas
		getContentPane().add(pnlDatas, BorderLayout.CENTER);

		// Buttons

			// Panel
			JPanel pnlButtons = new JPanel();
			pnlButtons.add(m_btnSave = CL_AWT.createButton120(this, CL_Translations.translateByID(35,CL_Application.m_sLang)));
			pnlButtons.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(20,CL_Application.m_sLang)));

		// Ajoute les boutons
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);

		// Initialisation
		restoreParameters();

		pack();
		this.setResizable(false);
		this.setLocationRelativeTo(_controller);
		this.setVisible(false);
	}

	/*****************************************************************************************************************/
	/*** .Restaure les paramètres                                                                   **/
	/*****************************************************************************************************************/

	private void restoreParameters() {
		// DIRECTORY_IN2 and DIRECTORY_OUT2 are keys separate from whatever other directory
		// settings CL_Parameters may hold.
		m_txtPathIN.setText(CL_Parameters.get("DIRECTORY_IN2"));
		m_txtPathOUT.setText(CL_Parameters.get("DIRECTORY_OUT2"));
		// The ICR box is restored before the input combo. Setting the combo's selection fires an
		// action event, and actionPerformed then unchecks the box again if the restored input is
		// not "icr".
		m_chkICR.setSelected(Boolean.parseBoolean(CL_Parameters.get("ICR")));
		m_cboIN.setSelectedItem(CL_Parameters.get("FILTER_IN"));
		m_cboOUT.setSelectedItem(CL_Parameters.get("FILTER_OUT"));
		m_cboLight.setSelectedItem(CL_Parameters.get("LIGHT"));
		m_cboRotate.setSelectedItem(CL_Parameters.get("ROTATE"));
		m_chkIdem.setSelected(Boolean.parseBoolean(CL_Parameters.get("IDEM")));
		m_chkSubFolders.setSelected(Boolean.parseBoolean(CL_Parameters.get("SUBFOLDERS")));
		m_chkMakeGray.setSelected(Boolean.parseBoolean(CL_Parameters.get("MAKEGRAY")));
		m_chkMirror.setSelected(Boolean.parseBoolean(CL_Parameters.get("MIRROR")));
		m_chkTransparency.setSelected(Boolean.parseBoolean(CL_Parameters.get("TRANSPARENCY")));
		m_cboTransparency.setSelectedItem(CL_Parameters.get("TRANSPARENCY_DEGREES"));
		m_cboZoom.setSelectedItem(CL_Parameters.get("ZOOM"));

	    // Traitement selon l'état de la checkbox
	    if (m_chkIdem.isSelected()){
	    	m_txtPathOUT.setText("");
	    	m_txtPathOUT.setEnabled(false);
	    	m_btnBrowseOUT.setEnabled(false);
	    } else {
	    	m_txtPathOUT.setEnabled(true);
	    	m_btnBrowseOUT.setEnabled(true);
			m_txtPathOUT.setText(CL_Parameters.get("DIRECTORY_OUT2"));

	    }
	}

	/*****************************************************************************************************************/
	/*** .sauve les paramètres											                                           **/
	/*****************************************************************************************************************/

	private void updateParameters() {
		// Booleans are stored as "true"/"false" to match Boolean.parseBoolean in
		// restoreParameters. Combos are stored by item text, so setSelectedItem can find them
		// again.
		CL_Parameters.set("DIRECTORY_IN2", m_txtPathIN.getText());
		CL_Parameters.set("DIRECTORY_OUT2", m_txtPathOUT.getText());
		CL_Parameters.set("FILTER_IN", m_cboIN.getSelectedItem()+"");
		CL_Parameters.set("FILTER_OUT", m_cboOUT.getSelectedItem()+"");
		CL_Parameters.set("LIGHT", m_cboLight.getSelectedItem()+"");
		CL_Parameters.set("ROTATE", m_cboRotate.getSelectedItem()+"");
		CL_Parameters.set("IDEM", m_chkIdem.isSelected()+"");
		CL_Parameters.set("SUBFOLDERS", m_chkSubFolders.isSelected()+"");
		CL_Parameters.set("ICR", m_chkICR.isSelected()+"");
		CL_Parameters.set("MAKEGRAY", m_chkMakeGray.isSelected()+"");
		CL_Parameters.set("MIRROR", m_chkMirror.isSelected()+"");
		CL_Parameters.set("TRANSPARENCY_DEGREES", m_cboTransparency.getSelectedItem()+"");
		CL_Parameters.set("TRANSPARENCY", m_chkTransparency.isSelected()+"");
		CL_Parameters.set("ZOOM", m_cboZoom.getSelectedItem()+"");
	}

	/*****************************************************************************************************************/
	/*** .Contrôle les zones de saisie												                               **/
	/*****************************************************************************************************************/

	public boolean controlsOK() {
		// Every check runs even after one fails, so every faulty field is turned red in one pass.
		// The backgrounds are first reset to white, which clears red marks from an earlier
		// attempt.
		boolean ok=true;

		// Initialise les couleurs de fond TEXTAREAS
		m_txtPathIN.setBackground(Color.WHITE);
		m_txtPathOUT.setBackground(Color.WHITE);
		m_cboIN.setBackground(Color.WHITE);
		m_cboOUT.setBackground(Color.WHITE);

		// Vérifie les textareas
		if (!new File(m_txtPathIN.getText()).exists()) { m_txtPathIN.setBackground(Color.RED); ok=false; }
		if (!m_chkIdem.isSelected()) {
			if (!new File(m_txtPathOUT.getText()).exists()) {
				// A missing output folder is not an error by itself: the user is asked whether to
				// create it.
				int choix = CL_OptionPane.showConfirmDialog(m_this,
						CL_AWT.createLabel(CL_Translations.translateByID(4,CL_Application.m_sLang)),
						"EasyIconMaker",
						JOptionPane.YES_NO_OPTION);
				if (choix == JOptionPane.YES_OPTION) {
					// mkdirs also creates missing parent folders. If it returns false, for example
					// because creation failed, the field is marked red.
					if (!new File(m_txtPathOUT.getText()).mkdirs()) { m_txtPathOUT.setBackground(Color.RED); ok=false; }
				} else {
					// Refusing to create the folder counts as a validation failure.
					m_txtPathOUT.setBackground(Color.RED); ok=false;
				}
			}
		}

		// Si sauv/Load ICR guest
		if ((m_cboIN.getSelectedItem().toString().toLowerCase().equals("icr") || m_cboOUT.getSelectedItem().toString().toLowerCase().equals("icr")) && !CL_RegistryUser.isLicenceOK) {
			ok=false;
			JOptionPane.showMessageDialog(
					CL_Application.m_controller,
					CL_AWT.createLabel(CL_Translations.translateByID(40,CL_Application.m_sLang)),
					"EasyIconMaker",
					JOptionPane.INFORMATION_MESSAGE);
		}

		return ok;
	}

	/*****************************************************************************************************************/
	/*** .Actions															                                       **/
	/*****************************************************************************************************************/

	public void actionPerformed(final ActionEvent e) {
		// This runs before dispatch on every event, including button clicks. When the input is not
		// icr, the second operand alone enables the button, so forcing the box off afterwards
		// cannot disable it.
		m_btnOptions.setEnabled((m_chkICR.isSelected() && m_cboIN.getSelectedItem().toString().equals("icr")) || !m_cboIN.getSelectedItem().toString().equals("icr"));
		if (!m_cboIN.getSelectedItem().toString().equals("icr")) m_chkICR.setSelected(false);
		m_chkICR.setEnabled(m_cboIN.getSelectedItem().toString().equals("icr"));

		// Parameters are saved only after validation passes. Hiding the modal dialog lets the
		// caller that opened it continue, and the conversion then runs on its own thread.
		if (e.getSource() == m_btnSave) {

			if (controlsOK()) {
				updateParameters();
				this.setVisible(false);

				// Convertit tous les dossiers/sous dossiers.
				/** Lance le traitement **/
				(new thread()).start();
			}

		} else if(e.getSource() == m_btnCancel) {
		    this.setVisible(false);

		} else if(e.getSource() == m_btnBrowseIN) {
			// The chooser starts from the stored DIRECTORY_IN2 rather than the text field. The
			// chosen path is stored at once, so it persists even if the dialog is then cancelled.
			File file=CL_OptionOpenPane.showOpenDialogDirectory(m_this, new JFileChooser() , CL_Translations.translateByID(2,CL_Application.m_sLang), CL_Translations.translateByID(14,CL_Application.m_sLang), new File(CL_Parameters.get("DIRECTORY_IN2")));
			if (file != null) {
				m_txtPathIN.setText(file.getPath());
				CL_Parameters.set("DIRECTORY_IN2", m_txtPathIN.getText());
			}

		} else if(e.getSource() == m_btnBrowseOUT) {
			// Uses the same title and prompt text IDs as the input chooser. The result is stored
			// immediately under DIRECTORY_OUT2.
			File file=CL_OptionSavePane.showSaveDialogDirectory(m_this, new JFileChooser() , CL_Translations.translateByID(2,CL_Application.m_sLang), CL_Translations.translateByID(14,CL_Application.m_sLang), new File(CL_Parameters.get("DIRECTORY_OUT2")));
			if (file != null) {
				m_txtPathOUT.setText(file.getPath());
				CL_Parameters.set("DIRECTORY_OUT2", m_txtPathOUT.getText());
			}

		} else if(e.getSource() == m_btnOptions) {

			// Opens the controller's size dialog centred over this one. The button is disabled
			// while the input is icr without the ICR box.
			m_controller.getSizeDialog().setLocationRelativeTo(m_this);
			m_controller.getSizeDialog().setVisible(true);

		} else if (e.getSource() == m_chkIdem) {

			// Traitement selon l'état de la checkbox
	    	if (m_chkIdem.isSelected()){
	    		// The output path is blanked and locked because the converter is told to write
	    		// into the source folders instead.
	    		m_txtPathOUT.setText("");
	    		m_txtPathOUT.setEnabled(false);
	    		m_btnBrowseOUT.setEnabled(false);
	    	} else {

	    		// Unchecking brings back the last saved or browsed output path, not the text that
	    		// was blanked.
	    		m_txtPathOUT.setText(CL_Parameters.get("DIRECTORY_OUT2"));
	    		m_txtPathOUT.setEnabled(true);
	    		m_btnBrowseOUT.setEnabled(true);
	    	}
		}
	}

	/*****************************************************************************************************************/
	/*** .Thread de Preparation															                       **/
	/*****************************************************************************************************************/

	class thread extends Thread {
		/**
		 * The main window stays disabled until convertDirectory returns. The completion message,
		 * the setEsquisseChanged(false) call and the re-enable happen only after it returns.
		 * Extensions are passed as text, and the adjustment combos are passed as indexes.
		 */
		public void run() {

			// Inhibe la fenetre principale pdt le traitement

			m_controller.setEnabled(false);

			// Convertit les fichiers

			CL_BatchFileList.convertDirectory(m_controller,
				m_txtPathIN.getText(), m_txtPathOUT.getText(), m_cboIN.getSelectedItem().toString(), m_cboOUT.getSelectedItem().toString(), m_chkIdem.isSelected(), m_chkICR.isSelected(),
				m_chkMakeGray.isSelected(), m_cboLight.getSelectedIndex(), m_cboRotate.getSelectedIndex(), m_chkMirror.isSelected(),
				m_chkTransparency.isSelected(), m_cboTransparency.getSelectedIndex(), m_cboZoom.getSelectedIndex(), m_chkSubFolders.isSelected());

			// Termine

			JOptionPane.showMessageDialog(
					CL_Application.m_controller,
					CL_AWT.createLabel(CL_Translations.translateByID(39,CL_Application.m_sLang)),
					"EasyIconMaker",
					JOptionPane.INFORMATION_MESSAGE);

			// Modifie l'etat

			m_controller.setEsquisseChanged(false);

			// Libère la fenetre principale

			m_controller.setEnabled(true);
		}

	}

}
