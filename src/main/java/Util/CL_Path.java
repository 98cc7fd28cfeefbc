package Util;

import Application.CL_Application;

import java.io.File;

public class CL_Path
{
	/**
	 * Install folder given on the command line (or the working folder), always ending with a separator
	 */

	public static String getDefault()
	{
		String sPath = CL_Application.DEFAULT_JAR;
		if(!sPath.endsWith(File.separator) && !sPath.endsWith("/"))
			sPath += File.separator;
		return sPath;
	}
}
