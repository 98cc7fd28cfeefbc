package Util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CL_File
{
	/**
	 * Copies _src over _dest; a failed copy is ignored (callers check the files themselves)
	 */

	public static void copy(File _src, File _dest)
	{
		try
		{
			Files.copy(_src.toPath(), _dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (Exception e) {}
	}

	/**
	 * Extension without the dot, in the case of the file name; "" when none
	 */

	public static String getExtension(File _f)
	{
		String sName = _f.getName();
		int i = sName.lastIndexOf('.');
		if(i < 0)
			return "";
		return sName.substring(i + 1);
	}
}
