package Upgrade;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class CL_UpgradeSoftwares 
{
	// version offered by the last file read
	public static String VERSIONUPGRADE = "";

	/**
	 * Reads the offered version (first non-empty line of the file) and says
	 * whether it is higher than _sVersion; numbers compared part by part
	 */

	public static boolean versionIsHigher(String _sPath, String _sVersion) 
	{
		BufferedReader br = null;
		try 
		{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(_sPath), "UTF-8"));
			String sLine = null;
			while ((sLine = br.readLine()) != null)
			{
				sLine = sLine.replace("\ufeff", "").trim();
				if (!sLine.equals(""))
					break;
			}
			if (sLine == null)
				return false;
			VERSIONUPGRADE = sLine;

			String[] sNew = sLine.split("\\.");
			String[] sOld = _sVersion.trim().split("\\.");
			for (int i = 0; i < Math.max(sNew.length, sOld.length); i++)
			{
				long lNew = (i < sNew.length) ? Long.parseLong(sNew[i].trim()) : 0;
				long lOld = (i < sOld.length) ? Long.parseLong(sOld[i].trim()) : 0;
				if (lNew != lOld)
					return lNew > lOld;
			}
			return false;
		} 
		catch (Exception e) 
		{
			return false;
		}
		finally 
		{
			try 
			{
				if (br != null)
					br.close();
			} 
			catch (Exception e) {}
			br = null;
		}
	}
}
