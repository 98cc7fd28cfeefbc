package Util;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class CL_OptionSavePane
{
	/**
	 * Folder chooser for saving, starting in _dir; returns the chosen folder or null
	 */

	public static File showSaveDialogDirectory(Component _parent, JFileChooser _fc, String _sTitle, String _sApprove, File _dir)
	{
		_fc.setDialogTitle(_sTitle);
		_fc.setApproveButtonText(_sApprove);
		_fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		_fc.setAcceptAllFileFilterUsed(false);
		if(_dir != null && _dir.isDirectory())
			_fc.setCurrentDirectory(_dir);
		if(_fc.showSaveDialog(_parent) != JFileChooser.APPROVE_OPTION)
			return null;
		// approve without a selection: the folder being shown
		if(_fc.getSelectedFile() == null)
			return _fc.getCurrentDirectory();
		return _fc.getSelectedFile();
	}
}
