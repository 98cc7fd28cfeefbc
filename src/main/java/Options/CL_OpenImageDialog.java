/*
 * Builds a modal dialog that pairs a list of candidate images with a fixed set of square icon
 * sizes, then hands the user's choice to the controller. The constructor fills one combo box with
 * each image's width-by-height label and another with eight sizes, then packs the dialog and
 * leaves it hidden, so the caller must show it. On Save, actionPerformed first sets the canvas
 * icon size, then calls newImage on the canvas, then passes the selected image and the stored file
 * to the controller before hiding. Cancel only hides the dialog.
 */
package Options;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * OpenImage. . . dialog box implementation.
 */
public class CL_OpenImageDialog extends JDialog implements CL_Constants,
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
	/**
	 * Compared by identity with the event source in actionPerformed, as is m_btnSave; events from
	 * any other source change nothing.
	 */
	private JButton m_btnCancel = null;

	/**
	 * Icon dimensions
	 */
	private JComboBox m_cboIcons = null;

	/**
	 * Combo box list of image dimensions
	 */
	private JComboBox m_cboImages = null;

	/**
	 * File
	 */
	private File m_file = null;

	/**
	 * {@link List} containing several {@link BufferedImage}
	 */
	private List<BufferedImage> m_images = null;

	/**
	 * Constructor
	 * 
	 * @param _controller
	 * @param _images
	 * @param _file
	 */
	public CL_OpenImageDialog(CL_Controller _controller,
			List<BufferedImage> _images, File _file) {

		// Font
		this.setFont(FONT_ARIAL_PLAIN_13);

		// Title
		this.setTitle(CL_Translations.translateByID(24, CL_Application.m_sLang));

		// Icon
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(
				CL_Path.getDefault() + "Images/easyiconmaker.gif"));

		// Modal
		this.setModal(true);

		// Controller
		m_controller = _controller;

		// File
		m_file = _file;

		// List of image
		m_images = _images;

		// Panel for fields
		JPanel pnlDatas = new JPanel();
		// One row of three cells with 3-pixel gaps: source size, arrow, target icon size.
		pnlDatas.setLayout(new GridLayout(1, 3, 3, 3));
		m_cboImages = CL_AWT.createCombo(FONT_ARIAL_BOLD_24, Color.BLACK,
				130, 35, false);
		// Item i of this combo describes m_images.get(i), so the selected index later picks the
		// matching image. For example, a 640 by 480 image is listed as "640x480". _images must not
		// be null here.
		for (int i = 0; i < _images.size(); i++)
			m_cboImages.addItem(_images.get(i).getWidth() + "x"
					+ _images.get(i).getHeight());
		pnlDatas.add(m_cboImages);
		JLabel lblTo = null;
		// The label is assigned inside the add call so it can be centred and given a font
		// afterwards.
		pnlDatas.add(lblTo = new JLabel(">"));
		lblTo.setHorizontalAlignment(SwingConstants.CENTER);
		lblTo.setFont(FONT_ARIAL_BOLD_32);
		// These labels must stay in the same order as the index checks in actionPerformed, where
		// index 3 ("32x32") maps to setIcon(32).
		String[] iconsList = { "8x8", "16x16", "24x24", "32x32", "48x48",
				"64x64", "72x72", "96x96" };
		m_cboIcons = CL_AWT.createCombo(FONT_ARIAL_BOLD_24, Color.BLACK, 130,
				35, iconsList, false);
		pnlDatas.add(m_cboIcons);

		// Add panels
		this.getContentPane().add(pnlDatas, BorderLayout.CENTER);

		// Panel for buttons
		JPanel pnlButtons = new JPanel();
		// The dialog is passed as the ActionListener, which routes both buttons to
		// actionPerformed.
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
			if (m_cboIcons.getSelectedIndex() == 0)
				m_controller.getCanvas().setIcon(8);
			// At most one of these checks matches the single selected index, so exactly one
			// setIcon call runs when the index is between 0 and 7.
			if (m_cboIcons.getSelectedIndex() == 1)
				m_controller.getCanvas().setIcon(16);
			if (m_cboIcons.getSelectedIndex() == 2)
				m_controller.getCanvas().setIcon(24);
			if (m_cboIcons.getSelectedIndex() == 3)
				m_controller.getCanvas().setIcon(32);
			if (m_cboIcons.getSelectedIndex() == 4)
				m_controller.getCanvas().setIcon(48);
			if (m_cboIcons.getSelectedIndex() == 5)
				m_controller.getCanvas().setIcon(64);
			if (m_cboIcons.getSelectedIndex() == 6)
				m_controller.getCanvas().setIcon(72);
			if (m_cboIcons.getSelectedIndex() == 7)
				m_controller.getCanvas().setIcon(96);

			// Create
			m_controller.getCanvas().newImage();

			// Open
			m_controller.setOpenImage(m_images.get(m_cboImages
					.getSelectedIndex()), m_file);

			// Hide
			this.setVisible(false);

		}
		// Cancel
		else if (e.getSource() == m_btnCancel)
			this.setVisible(false);

	}
}
