package Util;

import Application.CL_Application;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.text.ParseException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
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

public class CL_AWT2 implements CL_Constants 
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
		btn.addActionListener((ActionListener)_d);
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
}
