/*
 * Checks licence dates against a date read from an online time service. getTimeOnLine pulls the
 * last token of digits and slashes that sits between DDD markers. isLicenceExpired and getTimeLeft
 * parse that token with DATEFORMATddMMyyyy, falling back to DATEFORMATMMyyyy, and compare it with
 * the last six characters of the user name parsed as a month-year date. Names with GR, EN or SI
 * between index 2 and the first hyphen are handled apart. Any parse or network failure shows the
 * message and exits.
 */
package Util;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public class CL_TimeStamp implements CL_Constants
{	
	private static String URL_TIMESTAMP = "https://activation.vendor.example/time.aspx";
	
	/**
	 * Compare the online date with the date at the end of the user name
	 */
	
	public static boolean isLicenceExpired()
	{
		String sUser = CL_RegistryUser.getName();
		
		// substring(2, indexOf("-")) needs a hyphen at index 2 or later; otherwise it throws
		// StringIndexOutOfBoundsException.
		if(sUser.substring(2, sUser.indexOf("-")).equals("GR")  
		|| sUser.substring(2, sUser.indexOf("-")).equals("EN")
		|| sUser.substring(2, sUser.indexOf("-")).equals("SI"))
			return false;
		
		Date d1 = null,d2 = null;
		
		try 
		{
			
			try 
			{
				d1 = DATEFORMATddMMyyyy.parse(getTimeOnLine());
			} 
			catch (ParseException e1) 
			{
				// The fallback calls getTimeOnLine again, so a second request goes to the service.
				d1 = DATEFORMATMMyyyy.parse(getTimeOnLine());
			}
			
			// The last six characters of the name are read as the licence's month-year date.
			d2 = DATEFORMATMMyyyy.parse(sUser.substring(sUser.length()-6));
		} 
		catch (ParseException e) 
		{
			JOptionPane.showMessageDialog(null, e.getMessage(), "EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
		}
		
		// The method returns true when the online date falls before the date taken from the name.
		return d1.before(d2);
	}
	
	/**
	 * Get the days left
	 */
	
	public static int getTimeLeft(String _user)
	{
		// An empty name gives 0 days without contacting the service.
		if(_user.equals(""))
			return 0;
		
		Date d1 = null,d2 = null;
		
		try 
		{
			
			try 
			{
				d1 = DATEFORMATddMMyyyy.parse(getTimeOnLine());
			} 
			catch (ParseException e1) 
			{
				d1 = DATEFORMATMMyyyy.parse(getTimeOnLine());
			}
			
			d2 = DATEFORMATMMyyyy.parse(_user.substring(_user.length()-6));
		} 
		catch (ParseException e) 
		{
			JOptionPane.showMessageDialog(null, e.getMessage(), "EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
		}
		
		// The result is the name date minus the online date in days, and it is positive when the
		// name date is later.
		int d = calculateDifference(d2, d1);
		
		if(_user.substring(2, _user.indexOf("-")).equals("GR")  
		|| _user.substring(2, _user.indexOf("-")).equals("EN")
		|| _user.substring(2, _user.indexOf("-")).equals("SI"))
		{
			// 365 is added until the count is positive; for example, -400 becomes -35 and then
			// 330.
			while(d <= 0)
				d += 365;
			return d;
		}
		
		return d;
	}
	
	/**
	 * get the time online
	 * 
	 * @return time online
	 */
	
	public static String getTimeOnLine()
	{
		String sResult = null;
		BufferedReader in = null;
		
		try 
		{
			URL homepage = new URL(URL_TIMESTAMP);
			URLConnection myConnection = homepage.openConnection();
		    in = new BufferedReader(new InputStreamReader(myConnection.getInputStream()));
			
			String inputLine = null;
			
			while ((inputLine = in.readLine()) != null)
			{
				// Only tokens between DDD markers count; if several match, the last one wins, and
				// null is returned when none do.
				Pattern myPattern = Pattern.compile("DDD[0-9/]+DDD");
				Matcher myMatcher = myPattern.matcher(inputLine);
				
				while(myMatcher.find()) 
				{
					Pattern myPattern2 = Pattern.compile("[0-9/]+");
					Matcher myMatcher2 = myPattern2.matcher(myMatcher.group());
					
					while(myMatcher2.find()) 
				        sResult = myMatcher2.group();
				}
			}
		}
		catch (Exception e) 
		{
			JOptionPane.showMessageDialog(null, e.getMessage(), "EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
		} 
		finally 
		{
			try 
			{
				if (in != null) 
					in.close();
			} 
			catch (IOException e1) {}
		}
		
		return sResult;
	}
	
	/**
	 * get the differennce in days between two dates
	 * 
	 * @param date a
	 * @param date b
	 * @return differennce in days
	 */
	
	private static int calculateDifference(Date a, Date b)
	{
		int difference = 0;
		
		Calendar cA = Calendar.getInstance();
		Calendar cB = Calendar.getInstance();
		
		cA.setTime(a);
		cB.setTime(b);
		
		// Every year is counted as 365 days; for example, a year difference of 1 with day-of-year
		// 10 against 360 gives 365+10-360 = 15.
		difference = (cA.get(Calendar.YEAR)-cB.get(Calendar.YEAR))*365+cA.get(Calendar.DAY_OF_YEAR)-cB.get(Calendar.DAY_OF_YEAR);
		
		return difference;
	}
}
