package Options;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Icons;
import Application.Model.CL_Translations;

import Bean.CL_BeanIcon;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Size of a new icon dialog box implementation.
 */
public class CL_SizeDialog extends JDialog implements CL_Constants,
		ActionListener {

	// VERSION
	private static final long serialVersionUID = 4790804931016682934L;

	/**
	 * Controller
	 */
	private CL_Controller m_controller = null;

	/**
	 * Buttons
	 */
	private JButton m_btnSave = null;
	private JButton m_btnCancel = null;

	/**
	 * Icon sizes
	 */
	private JComboBox m_cboIcons = null;
	/**
	 * Same order as the combo items, so the selected index picks the matching bean.
	 */
	private ArrayList<CL_BeanIcon> m_icons = null;

	/**
	 * Constructor
	 * 
	 * @param _controller
	 */
	public CL_SizeDialog(CL_Controller _controller) {

		// Font
		this.setFont(FONT_ARIAL_PLAIN_13);

		// Title
		this.setTitle(CL_Translations.translateByID(65, CL_Application.m_sLang));

		// Icon
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(
				CL_Path.getDefault() + "Images/easyiconmaker.gif"));

		// Modal
		this.setModal(true);

		// Controller
		m_controller = _controller;

		// Panel for fields: the sizes of ICONS.XML
		JPanel pnlDatas = new JPanel();
		// A single cell, so the combo fills the panel.
		pnlDatas.setLayout(new GridLayout(1, 1, 3, 3));
		m_cboIcons = CL_AWT.createCombo(FONT_ARIAL_BOLD_24, Color.BLACK, 130,
				35, false);
		m_icons = CL_Icons.selectAll();
		for (int i = 0; i < m_icons.size(); i++)
			m_cboIcons.addItem(m_icons.get(i).getName());
		// Builds the item text from the canvas size, e.g. 32 gives "32x32". On a non-editable
		// combo a text not in the list is ignored and the selection stays as it was.
		m_cboIcons.setSelectedItem(m_controller.getCanvas().getIcon() + "x"
				+ m_controller.getCanvas().getIcon());
		pnlDatas.add(m_cboIcons);

		// Add panels
		this.getContentPane().add(pnlDatas, BorderLayout.CENTER);

		// Panel for buttons
		JPanel pnlButtons = new JPanel();
		// The dialog is the listener of both buttons. actionPerformed tells them apart by source.
		pnlButtons.add(m_btnSave = CL_AWT.createButton120(this,
				CL_Translations.translateByID(14, CL_Application.m_sLang)));
		pnlButtons.add(m_btnCancel = CL_AWT.createButton120(this,
				CL_Translations.translateByID(20, CL_Application.m_sLang)));

		// Add panels
		this.getContentPane().add(pnlButtons, BorderLayout.SOUTH);

		// Size
		this.pack();

		// Not resizable
		this.setResizable(false);

		// Center on controller
		this.setLocationRelativeTo(_controller);

		// Hide
		this.setVisible(false);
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

			// Icon
			m_controller.getCanvas().setIcon(
					m_icons.get(m_cboIcons.getSelectedIndex()).getSize());

			// Create
			m_controller.getCanvas().newImage();

			// Hide
			this.setVisible(false);

		}
		// Cancel
		else if (e.getSource() == m_btnCancel)
			this.setVisible(false);

	}
}
