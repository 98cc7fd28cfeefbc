package Util;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Ready-made awt elements of the dialogs; the number is the preferred width (height 25)
 */

public class CL_AWT implements CL_Constants
{
	/* Labels */

	public static JLabel createLabel(String _s)
	{
		JLabel lbl = CL_AWT2.createLabel(FONT_ARIAL_PLAIN_13, Color.BLACK, 0, 0, _s);
		lbl.setPreferredSize(null); // natural size of the text
		return lbl;
	}

	public static JLabel createLabelB(String _s)
	{
		JLabel lbl = CL_AWT2.createLabel(FONT_ARIAL_BOLD_13, Color.BLACK, 0, 0, _s);
		lbl.setPreferredSize(null);
		return lbl;
	}

	public static JLabel createLabelB24(String _s)
	{
		JLabel lbl = CL_AWT2.createLabel(FONT_ARIAL_BOLD_24, Color.BLACK, 0, 0, _s);
		lbl.setPreferredSize(null);
		return lbl;
	}

	public static JLabel createLabelBLUE(String _s)
	{
		JLabel lbl = CL_AWT2.createLabel(FONT_ARIAL_BOLD_13, Color.BLUE, 0, 0, _s);
		lbl.setPreferredSize(null);
		return lbl;
	}

	public static JLabel createLabel120(String _s)
	{
		return CL_AWT2.createLabel(FONT_ARIAL_PLAIN_13, Color.BLACK, 120, 25, _s);
	}

	public static JLabel createLabel300(String _s)
	{
		return CL_AWT2.createLabel(FONT_ARIAL_PLAIN_13, Color.BLACK, 300, 25, _s);
	}

	/* Buttons, _a gets the clicks */

	public static JButton createButton40(ActionListener _a, String _s)
	{
		JButton btn = new JButton(_s);
		btn.addActionListener(_a);
		btn.setFont(FONT_ARIAL_PLAIN_13);
		btn.setMargin(new Insets(0, 0, 0, 0)); // room for a 25x25 icon
		btn.setPreferredSize(new Dimension(40, 25));
		return btn;
	}

	public static JButton createButton120(ActionListener _a, String _s)
	{
		JButton btn = new JButton(_s);
		btn.addActionListener(_a);
		btn.setFont(FONT_ARIAL_PLAIN_13);
		btn.setPreferredSize(new Dimension(120, 25));
		return btn;
	}

	public static JButton createButton200(ActionListener _a, String _s)
	{
		JButton btn = new JButton(_s);
		btn.addActionListener(_a);
		btn.setFont(FONT_ARIAL_PLAIN_13);
		btn.setPreferredSize(new Dimension(200, 25));
		return btn;
	}

	public static JButton createButton300(ActionListener _a, String _s)
	{
		JButton btn = new JButton(_s);
		btn.addActionListener(_a);
		btn.setFont(FONT_ARIAL_PLAIN_13);
		btn.setPreferredSize(new Dimension(300, 25));
		return btn;
	}

	/* Check boxes */

	public static JCheckBox createCheckBox(String _s)
	{
		JCheckBox chk = new JCheckBox(_s);
		chk.setFont(FONT_ARIAL_PLAIN_13);
		return chk;
	}

	// red text: an option to take care with
	public static JCheckBox createCheckBoxR(String _s)
	{
		JCheckBox chk = createCheckBox(_s);
		chk.setForeground(Color.RED);
		return chk;
	}

	/* Combos (not editable) */

	public static JComboBox createCombo40(String[] _l)
	{
		return CL_AWT2.createCombo(FONT_ARIAL_PLAIN_13, Color.BLACK, 40, 25, _l, false);
	}

	public static JComboBox createCombo50(String[] _l)
	{
		return CL_AWT2.createCombo(FONT_ARIAL_PLAIN_13, Color.BLACK, 50, 25, _l, false);
	}

	public static JComboBox createCombo70(String[] _l)
	{
		return CL_AWT2.createCombo(FONT_ARIAL_PLAIN_13, Color.BLACK, 70, 25, _l, false);
	}

	public static JComboBox createCombo120(String[] _l)
	{
		return CL_AWT2.createCombo(FONT_ARIAL_PLAIN_13, Color.BLACK, 120, 25, _l, false);
	}

	public static JComboBox createCombo120()
	{
		return CL_AWT2.createCombo(FONT_ARIAL_PLAIN_13, Color.BLACK, 120, 25, false);
	}

	/* Text fields */

	public static JTextField createTextField300()
	{
		return CL_AWT2.createTextField(FONT_ARIAL_PLAIN_13, Color.BLACK, 300, 25, "");
	}

	// left aligned whatever the language (user names, licence codes)
	public static JTextField createTextField300L()
	{
		JTextField txt = CL_AWT2.createTextField(FONT_ARIAL_PLAIN_13, Color.BLACK, 300, 25, "");
		txt.setHorizontalAlignment(JTextField.LEFT);
		return txt;
	}
}
