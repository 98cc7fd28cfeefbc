/*
 * Builds a fixed-size, screen-centred notice dialog with a translated heading, an image and a
 * translated, scrollable message. It ignores the window's close button.
 */
package Pirates;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * PIRATE AREA implementation.
 */
public class CL_PiratesDlg extends JDialog implements CL_Constants {

	// VERSION
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor by default
	 */
	public CL_PiratesDlg() {
		// The no-argument JDialog constructor gives the dialog no owner.
		super();

		// Font
		this.setFont(FONT_ARIAL_PLAIN_13);

		// Title
		this.setTitle("xxx PIRATE xxx");

		// Icon
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(
				CL_Path.getDefault() + "Images/easyiconmaker.gif"));

		// Close option
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// Panel
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());

		// Contraints
		GridBagConstraints c = new GridBagConstraints();
		// The fill and padding settings carry over to every add below. Only gridx and gridy are
		// reset before each component.
		c.fill = GridBagConstraints.HORIZONTAL;
		// Pads each component by 10 pixels inside its cell, both horizontally and vertically.
		c.ipadx = 10;
		c.ipady = 10;

		// Title
		c.gridx = 0;
		// The heading takes row 0 of column 0. Column 1 of that row stays empty.
		c.gridy = 0;
		pnl.add(CL_AWT.createLabelB24(CL_Translations.translateByID(72,
				CL_Application.m_sLang)), c);

		// Icon
		c.gridx = 0;
		c.gridy = 1;
		JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit()
				.getImage(CL_Path.getDefault() + "Images/pirate.gif")));
		// The label is kept at 130 by 130 pixels whatever the image size.
		lblImg.setPreferredSize(new Dimension(130, 130));
		pnl.add(lblImg, c);

		// Text
		c.gridx = 1;
		// The message sits beside the image in row 1.
		c.gridy = 1;
		JTextArea taa = new JTextArea(CL_Translations.translateByID(73,
				CL_Application.m_sLang));
		// Only the language code "ARA" switches the text to right-to-left. Every other code keeps
		// the default orientation.
		if (CL_Application.m_sLang.equals("ARA"))
			taa.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		taa.setFont(FONT_ARIAL_PLAIN_13);
		taa.setEditable(false);
		// Word wrap is not enabled, so lines may break inside words.
		taa.setLineWrap(true);
		JScrollPane scroll = new JScrollPane(taa);
		// The scroll pane bounds the message to 500 by 100 pixels, and longer text scrolls
		// vertically.
		scroll.setPreferredSize(new Dimension(500, 100));
		pnl.add(scroll, c);

		// Add panel
		this.getContentPane().add(pnl);
		// Packing sizes the dialog from the preferred sizes above before it is locked against
		// resizing and centred.
		this.pack();

		// Not resizable
		this.setResizable(false);

		// Center screen
		this.setLocationRelativeTo(null);
	}
}
