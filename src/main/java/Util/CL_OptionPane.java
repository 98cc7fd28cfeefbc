package Util;

import java.awt.Component;

import javax.swing.JOptionPane;

public class CL_OptionPane
{
	/**
	 * Message box; _iType is the JOptionPane message type
	 */

	public static void showMessageDialog(Component _parent, Object _message, String _sTitle, int _iType)
	{
		JOptionPane.showMessageDialog(_parent, _message, _sTitle, _iType);
	}

	/**
	 * Question box; _iOption is the JOptionPane option type, returns the chosen option
	 */

	public static int showConfirmDialog(Component _parent, Object _message, String _sTitle, int _iOption)
	{
		return JOptionPane.showConfirmDialog(_parent, _message, _sTitle, _iOption);
	}
}
