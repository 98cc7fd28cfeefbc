/*
 * Asks, in a modal window, whether a file may be overwritten and hands the answer to the
 * controller. The constructor builds a three-row message area (a translated prompt, the file name
 * and an "always" checkbox) above Yes and No buttons, then leaves the dialog hidden. Because the
 * dialog is modal, the caller's setVisible(true) blocks until a button click records the choice
 * through setOverwrite and setOverwriteAlways and hides the dialog again.
 */
package Popup;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Overwrite dialog
 */
public class CL_OverwriteYesNoDialog extends JDialog implements CL_Constants, ActionListener, Serializable {

	private static final long serialVersionUID = -6972162174265326230L;
	private CL_Controller m_controller = null;
	private JButton m_btnYes = null;
	private JButton m_btnNo = null;
	private JCheckBox m_chkAlways = null;
	
	/**
	 * Constructor Overwrite YES/NO dialog
	 * @param _controller
	 * @param _sFile
	 */
	public CL_OverwriteYesNoDialog( CL_Controller _controller, String _sFile) {
		super();
	    
		setModal(true);	
		setFont(CL_Constants.FONT_ARIAL_PLAIN_13);
		setTitle("EasyIconMaker");
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		m_controller = _controller;
		// datas
		JPanel pnlDatas = new JPanel();
		pnlDatas.setLayout(new GridBagLayout());
		// One constraints object is reused for every row. Only gridy changes, so the three
		// components stack in column 0, each padded by 10 pixels inside.
		GridBagConstraints c = new GridBagConstraints();
		// Row1
		c.fill = GridBagConstraints.NONE;
		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 0;
		pnlDatas.add(CL_AWT.createLabelB(CL_Translations.translateByID(44, CL_Application.m_sLang)),c);		
		// Row2
		c.gridx = 0;
		c.gridy = 1;
		pnlDatas.add(CL_AWT.createLabelBLUE(_sFile),c);
		// Row3		
		c.gridx = 0;
		c.gridy = 2;
		pnlDatas.add(m_chkAlways = CL_AWT.createCheckBoxR(CL_Translations.translateByID(43, CL_Application.m_sLang)),c);
		// The listener reads m_btnNo, which is assigned further down the constructor, so it
		// depends on no item event firing before the buttons exist.
		m_chkAlways.addItemListener(
				new ItemListener() {
				    public void itemStateChanged(ItemEvent ie) {
				    	// Selecting the checkbox disables No, so a standing answer can only be
				    	// given together with Yes.
				    	m_btnNo.setEnabled(!m_chkAlways.isSelected());
				    }	
				});	
		// add datas panel
		getContentPane().add(pnlDatas, BorderLayout.CENTER); 

		// buttons panel
		JPanel pnlButtons = new JPanel();
		pnlButtons.add(m_btnYes = CL_AWT.createButton120(this, CL_Translations.translateByID(41, CL_Application.m_sLang)));
		pnlButtons.add(m_btnNo = CL_AWT.createButton120(this, CL_Translations.translateByID(42, CL_Application.m_sLang)));
		getContentPane().add(pnlButtons, BorderLayout.SOUTH); 	
		
		// frame end
		pack();
		setResizable(false);
		setLocationRelativeTo(m_controller);
		setVisible(false);
	}
	/**
	 * action performed
	 */
	 public void actionPerformed(ActionEvent e) {
		if ( e.getSource() == m_btnYes ) {
			// put overwrite to YES/TRUE in application
			m_controller.setOverwrite(true);
			// Yes records the overwrite and, from the checkbox, whether it should apply to later
			// files without asking.
			m_controller.setOverwriteAlways(m_chkAlways.isSelected());
			setVisible(false);
		} else if ( e.getSource() == m_btnNo ) {
			// put overwrite to NO in application
			m_controller.setOverwrite(false);
			// Clearing the standing flag here agrees with the checkbox: No is disabled whenever
			// the checkbox is selected, so it is unchecked on this path.
			m_controller.setOverwriteAlways(false);
			setVisible(false);
		}
	 }
}
