/*
 * Keeps trial and flag state as string keys in the user root of java.util.prefs.Preferences.
 * insertKEYS stores the first-run day of year and year, verifyKEYS turns them into remaining days
 * of a 30-day trial and writes a BLOCK value once none remain, and the other methods set or read
 * separate pirate and HTTP flags. All methods are static and share state only through these keys.
 */
package Licence;

import Constants.CL_Constants;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.prefs.Preferences;

/**
 * Licence control system.
 */
public class CL_Registry implements CL_Constants
{
	/**
	 * Writes each key only when absent, so the first call fixes the trial start.
	 */
	public static void insertKEYS()
	{
		GregorianCalendar calendar = new GregorianCalendar();
		Preferences p = Preferences.userRoot(); // Open the registry

		if (p.get("IMKEY", "").equals("")) { p.put("IMKEY", (new StringBuilder()).append(calendar.get(Calendar.DAY_OF_YEAR)).toString());}
		if (p.get("IMYEARKEY", "").equals("")) { p.put("IMYEARKEY", (new StringBuilder()).append(calendar.get(Calendar.YEAR)).toString());}
	}

	public static int verifyKEYS()
	{
		GregorianCalendar calendar = new GregorianCalendar();

		int NowDay = calendar.get(Calendar.DAY_OF_YEAR);
		Preferences p = Preferences.userRoot(); // Open the registry

		// Once BLOCK is stored, every later call returns 0 without looking at dates.
		if (p.get("IMOKKEY", "").equals("BLOCK")) {return 0;}
		else if (calendar.get(Calendar.YEAR) == Integer.parseInt(p.get("IMYEARKEY", "")) && 30 - NowDay + Integer.parseInt(p.get("IMKEY", "")) > 0)
		{
			// Same year: 30 minus elapsed days, e.g. start day 100 and today 112 gives 18; a start
			// in the previous year adds 365 to today, e.g. start 350 and today 5 gives 30 - 370 +
			// 350 = 10.
			return (30 - NowDay + Integer.parseInt(p.get("IMKEY", "")));
		}
		else if (calendar.get(Calendar.YEAR) > Integer.parseInt(p.get("IMYEARKEY", "")) && 30 - (NowDay + 365) + Integer.parseInt(p.get("IMKEY", "")) > 0) { return  (30 - (NowDay + 365) + Integer.parseInt(p.get("IMKEY", "")));}
		else
		{
			// No days remain, and storing BLOCK makes every later call return 0 at once.
			p.put("IMOKKEY", "BLOCK");
			return 0;
		}
	}

	public static boolean isPirate()
	{
		Preferences p = Preferences.userRoot(); 	// Open the registry

		// Only the exact value BLOCK counts; a missing key or OK reads as not blocked.
		if (p.get("IMPIRATEKEY", "").equals("BLOCK")) return true;return false;
	}

	public static void unblockPirate()
	{
		Preferences p = Preferences.userRoot();
		p.put("IMPIRATEKEY", "OK");
	}

	public static void blockPirate()
	{
		Preferences p = Preferences.userRoot();
		p.put("IMPIRATEKEY", "BLOCK");
	}

	public static void blockHTTP()
	{
		Preferences p = Preferences.userRoot();
		p.put("IMHTTPKEY", "BLOCK");
	}

	public static void unblockHTTP()
	{
		Preferences p = Preferences.userRoot();
		p.put("IMHTTPKEY", "OK");
	}

	public static boolean isBlockHTTP()
	{
		Preferences p = Preferences.userRoot(); 	// Open the registry

		// Same rule as isPirate, applied to the HTTP key.
		if (p.get("IMHTTPKEY", "").equals("BLOCK")) return true;return false;
	}
}
