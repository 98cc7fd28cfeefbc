package Licence;

import Constants.CL_Constants;

import java.util.prefs.Preferences;

/**
 * Registered user and licence code, kept in the user preferences.
 */
public class CL_RegistryUser implements CL_Constants
{
	public static boolean isLicenceOK = false;

	public static String getName()
	{
		Preferences p = Preferences.userRoot(); // Open the registry
		return p.get(NAMEKEY, "");
	}

	public static String getLicence()
	{
		Preferences p = Preferences.userRoot();
		return p.get(LICENCEKEY, "");
	}

	public static void insertKEYS(String _sName, String _sLicence)
	{
		Preferences p = Preferences.userRoot();
		p.put(NAMEKEY, _sName);
		p.put(LICENCEKEY, _sLicence);
	}

	public static void resetKEYS()
	{
		Preferences p = Preferences.userRoot();
		p.remove(NAMEKEY);
		p.remove(LICENCEKEY);
		isLicenceOK = false;
	}

	/** Checks the stored user and code with CL_Licence */
	public static boolean verifyKEYS()
	{
		String sName = getName();
		if (sName.equals("")) isLicenceOK = false;
		else isLicenceOK = CL_Licence.controlLicence(null, sName, getLicence());
		return isLicenceOK;
	}
}
