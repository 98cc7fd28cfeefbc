/*
 * Offers a small non-modal window with two icon buttons that step the brightness of the
 * controller's canvas up or down. Each click forwards straight to the canvas through plusLight or
 * minusLight. initialize asks the canvas, via initializePlus and initializeMinus, whether each
 * direction is available and enables the buttons to match, so it belongs before the dialog is
 * shown.
 */
package Tools;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Simulate dark for pictures
 */
public class CL_DarkDialog extends JDialog implements CL_Constants, ActionListener, Serializable {

	private static final long serialVersionUID = -6972162174265326230L;
	private CL_Controller m_controller = null;
	private JButton m_btnPlus = null;
	private JButton m_btnMinus = null;
	
	/**
	 * Constructor
	 * @param _controller
	 */
	public CL_DarkDialog( CL_Controller _controller) {
		super();
		setFont(CL_Constants.FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(45, CL_Application.m_sLang));
	    setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/easyiconmaker.gif"));
		// Non-modal, so the main window stays usable while the dialog is open.
		setModal(false);
		m_controller = _controller;
		// dialog
		JPanel pnlC = new JPanel();
		// One row of two cells with 3-pixel gaps, plus on the left and minus on the right.
		pnlC.setLayout(new GridLayout(1,2,3,3));
		pnlC.add(m_btnPlus = CL_AWT.createButton40(this,""));
		m_btnPlus.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/plus.png"));
		pnlC.add(m_btnMinus = CL_AWT.createButton40(this,""));
		m_btnMinus.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/minus.png"));
		// add to dialog
		getContentPane().add(pnlC, BorderLayout.CENTER);
		// dialog end
		pack();
		setResizable(false);
		setLocationRelativeTo(_controller);
		setVisible(false);
	}
	
	/**
	 * Initialize the buttons
	 */
	public void initialize() {
		m_btnPlus.setEnabled(m_controller.getCanvas().initializePlus());
		m_btnMinus.setEnabled(m_controller.getCanvas().initializeMinus());
	}
	
	/*
	 * Action
	 */
	 public void actionPerformed(ActionEvent e) {
		// The dialog stays open after a click, so repeated clicks apply repeated steps.
		if ( e.getSource() == m_btnPlus ) {
			// plus 
			m_controller.getCanvas().plusLight();
		} else if ( e.getSource() == m_btnMinus ) {
			// minus
			m_controller.getCanvas().minusLight();
		}
	 }
}
