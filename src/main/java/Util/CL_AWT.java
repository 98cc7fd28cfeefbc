package Util;

import Application.CL_Application;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.text.ParseException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * Static method for all awt elements
 */

public class CL_AWT implements CL_Constants 
{
	/**
	 * Crate a new instance of JLabel
	 * 
	 * @param _f = font
	 * @param _c = color
	 * @param _w = width
	 * @param _h = height
	 * @return return a new JLabel
	 */

	public static JLabel createLabel(Font _f, Color _c, int _w, int _h, String _s)
	{
		// Every builder down to createRadioButtonMenuItem reads CL_Application.m_sLang, which must
		// be set first or equals throws. ARA turns the component right to left.
		JLabel lbl = new JLabel(_s);
		lbl.setFont(_f);
		lbl.setForeground(_c);
		lbl.setPreferredSize(new Dimension(_w, _h));
		if(CL_Application.m_sLang.equals("ARA"))
			lbl.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		return lbl;
	}

	/**
	 * Crate a new instance of JLabel
	 * 
	 * @param _f = font
	 * @param _c = color
	 * @param _w = width
	 * @param _h = height
	 * @return return a new JLabel
	 */

	public static JLabel createLabel(Font _f, Color _c, int _w, int _h, int _iHorizAlignment, String _s)
	{
		JLabel lbl = new JLabel(_s);
		lbl.setFont(_f);
		lbl.setForeground(_c);
		lbl.setPreferredSize(new Dimension(_w, _h));
		// Takes a SwingConstants value such as LEFT, CENTER, RIGHT, LEADING or TRAILING. JLabel
		// rejects other values.
		lbl.setHorizontalAlignment(_iHorizAlignment);
		if(CL_Application.m_sLang.equals("ARA"))
			lbl.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		return lbl;
	}

	/**
	 * Crate a DefaultComboBox new instance of ComboBox
	 * 
	 * @param _f = font
	 * @param _c = color
	 * @param _w = width
	 * @param _h = height
	 * @return return a new JComboBox
	 */

	public static JComboBox createCombo(Font _f, Color _c, int _w, int _h, boolean _isEditable)
	{
		JComboBox combo = new JComboBox();
		combo.setFont(_f);
		combo.setForeground(_c);
		// An editable combo lets the user type a value that is not in the list.
		combo.setEditable(_isEditable);
		combo.setPreferredSize(new Dimension(_w, _h));
		if(CL_Application.m_sLang.equals("ARA"))
			combo.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		return combo;
	}

	/**
	 * Crate a new instance of ComboBox
	 * 
	 * @param _f = font
	 * @param _c = color
	 * @param _w = width
	 * @param _h = height
	 * @param _l = list to add
	 * @return return a new JComboBox
	 */

	public static JComboBox createCombo(Font _f, Color _c, int _w, int _h, String[] _l, boolean _isEditable)
	{
		JComboBox combo = new JComboBox(_l);
		combo.setFont(_f);
		combo.setForeground(_c);
		combo.setEditable(_isEditable);
		combo.setPreferredSize(new Dimension(_w, _h));
		if(CL_Application.m_sLang.equals("ARA"))
			combo.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		return combo;
	}

	/**
	 * Crate a new instance of JTextField
	 * 
	 * @param _f = font
	 * @param _c = color
	 * @param _w = width
	 * @param _h = height
	 * @return return a new JTextField
	 */

	public static JTextField createTextField(Font _f, Color _c, int _w, int _h, String _s)
	{
		JTextField txt = new JTextField(_s);
		txt.setFont(_f);
		txt.setForeground(_c);
		txt.setPreferredSize(new Dimension(_w, _h));
		if(CL_Application.m_sLang.equals("ARA"))
			txt.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		return txt;
	}

	/**
	 * Crate a new instance of JFormattedTextField with a mask
	 * 
	 * @param _f = font
	 * @param _c = color
	 * @param _w = width
	 * @param _h = height
	 * @param _m = mask
	 * @return return a new JFormattedTextField
	 */

	public static JFormattedTextField createMaskedTextField(Font _f, Color _c, int _w, int _h, String _m)
	{
		MaskFormatter m = null;
		try 
		{
			// A mask that does not parse is ignored, and the field is built with no formatter.
			m = new MaskFormatter(_m);
		} 
		catch (ParseException e) {}
		JFormattedTextField ftxt = new JFormattedTextField(m);
		ftxt.setFont(_f);
		ftxt.setForeground(_c);
		ftxt.setPreferredSize(new Dimension(_w, _h));
		if(CL_Application.m_sLang.equals("ARA"))
			ftxt.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		return ftxt;
	}

	/**
	 * Crate a new instance of JButton
	 * 
	 * @param _f = font
	 * @param _c = color
	 * @param _w = width
	 * @param _h = height
	 * @return return a new JButton
	 */

	public static JButton createButton(JDialog _d, Font _f, Color _c, int _w, int _h, String _s, String _p)
	{
		JButton btn = new JButton(_s);
		// _d must implement ActionListener, or the cast throws ClassCastException.
		btn.addActionListener((ActionListener)_d);
		btn.setFont(_f);
		// A null color keeps the look-and-feel default. A null _p means no icon, otherwise _p is
		// an image file path.
		if(_c != null)
			btn.setForeground(_c);
		if(_p != null)
			btn.setIcon(new ImageIcon(_p));
		btn.setPreferredSize(new Dimension(_w, _h));
		if(CL_Application.m_sLang.equals("ARA"))
			btn.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		return btn;
	}

	/**
	 * Crate a new instance of JButton
	 * 
	 * @param _f = font
	 * @param _c = color
	 * @param _w = width
	 * @param _h = height
	 * @return return a new JButton
	 */

	public static JButton createButton(JFrame _j, Font _f, Color _c, int _w, int _h, String _s, String _p)
	{
		JButton btn = new JButton(_s);
		// _j must implement ActionListener, or the cast throws ClassCastException.
		btn.addActionListener((ActionListener)_j);
		btn.setFont(_f);
		if(_c != null)
			btn.setForeground(_c);
		if(_p != null)
			btn.setIcon(new ImageIcon(_p));
		btn.setPreferredSize(new Dimension(_w, _h));
		if(CL_Application.m_sLang.equals("ARA"))
			btn.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		return btn;
	}

	/**
	 * Crate a new instance of JCheckBoxMenuItem
	 * 
	 * @param _f = font
	 * @param _a = itemlistener
	 * @param _si = small icon
	 * @param _s = string
	 * @param _b = true or false
	 * @return return a new JCheckBoxMenuItem
	 */

	public static JCheckBoxMenuItem createCheckBoxMenuItem(Font _f, ItemListener _a, String _si, String _s, boolean _b)
	{
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(_s);
		// The state is set before the listener is added, so the starting value fires no event.
		item.setState(_b);
		item.addItemListener(_a);
		item.setFont(_f);
		if(_si != null)
			item.setIcon(new ImageIcon(_si));
		if(CL_Application.m_sLang.equals("ARA"))
			item.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		return item;
	}

	/**
	 * Crate a new instance of JRadioButtonMenuItem
	 * 
	 * @param _f = font
	 * @param _a = itemlistener
	 * @param _si = small icon
	 * @param _s = string
	 * @param _b = true or false
	 * @return return a new JRadioButtonMenuItem
	 */

	public static JRadioButtonMenuItem createRadioButtonMenuItem(Font _f, ItemListener _a, String _si, String _s, boolean _b)
	{
		// The selected state is given at construction, before the listener, so it fires no event.
		JRadioButtonMenuItem item = new JRadioButtonMenuItem(_s, _b);
		if(_a != null)
			item.addItemListener(_a);
		item.setFont(_f);
		if(_si != null)
			item.setIcon(new ImageIcon(_si));
		if(CL_Application.m_sLang.equals("ARA"))
			item.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		return item;
	}

	/* Ready-made elements of the dialogs; the number is the preferred width (height 25) */

	/* Labels */

	public static JLabel createLabel(String _s)
	{
		// The 0x0 size is only passed to reuse the builder and is cleared on the next line.
		JLabel lbl = createLabel(FONT_ARIAL_PLAIN_13, Color.BLACK, 0, 0, _s);
		lbl.setPreferredSize(null); // natural size of the text
		return lbl;
	}

	public static JLabel createLabelB(String _s)
	{
		JLabel lbl = createLabel(FONT_ARIAL_BOLD_13, Color.BLACK, 0, 0, _s);
		lbl.setPreferredSize(null);
		return lbl;
	}

	public static JLabel createLabelB24(String _s)
	{
		JLabel lbl = createLabel(FONT_ARIAL_BOLD_24, Color.BLACK, 0, 0, _s);
		lbl.setPreferredSize(null);
		return lbl;
	}

	public static JLabel createLabelBLUE(String _s)
	{
		JLabel lbl = createLabel(FONT_ARIAL_BOLD_13, Color.BLUE, 0, 0, _s);
		lbl.setPreferredSize(null);
		return lbl;
	}

	public static JLabel createLabel120(String _s)
	{
		return createLabel(FONT_ARIAL_PLAIN_13, Color.BLACK, 120, 25, _s);
	}

	public static JLabel createLabel300(String _s)
	{
		return createLabel(FONT_ARIAL_PLAIN_13, Color.BLACK, 300, 25, _s);
	}

	/* Buttons, _a gets the clicks */

	public static JButton createButton40(ActionListener _a, String _s)
	{
		// The ready-made buttons and check boxes never turn right to left for ARA. The labels,
		// combos and text fields here do, through the builders above.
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
		// Built on createCheckBox so the font matches the other check boxes.
		JCheckBox chk = createCheckBox(_s);
		chk.setForeground(Color.RED);
		return chk;
	}

	/* Combos (not editable) */

	public static JComboBox createCombo40(String[] _l)
	{
		return createCombo(FONT_ARIAL_PLAIN_13, Color.BLACK, 40, 25, _l, false);
	}

	public static JComboBox createCombo50(String[] _l)
	{
		return createCombo(FONT_ARIAL_PLAIN_13, Color.BLACK, 50, 25, _l, false);
	}

	public static JComboBox createCombo70(String[] _l)
	{
		return createCombo(FONT_ARIAL_PLAIN_13, Color.BLACK, 70, 25, _l, false);
	}

	public static JComboBox createCombo120(String[] _l)
	{
		return createCombo(FONT_ARIAL_PLAIN_13, Color.BLACK, 120, 25, _l, false);
	}

	/**
	 * Starts empty. The caller adds the items.
	 */
	public static JComboBox createCombo120()
	{
		return createCombo(FONT_ARIAL_PLAIN_13, Color.BLACK, 120, 25, false);
	}

	/* Text fields */

	public static JTextField createTextField300()
	{
		return createTextField(FONT_ARIAL_PLAIN_13, Color.BLACK, 300, 25, "");
	}

	// left aligned whatever the language (user names, licence codes)
	public static JTextField createTextField300L()
	{
		JTextField txt = createTextField(FONT_ARIAL_PLAIN_13, Color.BLACK, 300, 25, "");
		// LEFT is absolute, unlike LEADING, so the text stays left even when ARA turns the field
		// right to left.
		txt.setHorizontalAlignment(JTextField.LEFT);
		return txt;
	}
}
