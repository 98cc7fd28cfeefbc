/*
 * Checks a licence code entered for a user string by rebuilding the expected code from the user's
 * characters and comparing the two as text. controlLicence picks one of four formula sets from the
 * user's trailing date suffix. isGreatherOrEqualThan2015 helps choose among them. Each set sums a
 * per-character term into four ints and joins them with dashes; one branch also passes the result
 * through CL_ABC.convert. On a match, users not starting with "IM" or "EI" get a parameter set, a
 * registry call, a dialog shown for 30 seconds, and then a JVM exit.
 */
package Licence;

import Application.Model.CL_Parameters;

import Constants.CL_Constants;

import Pirates.CL_PiratesDlg;

import Util.CL_ABC;

/**
 * Description : licence tool.<br>
 * <br>
 * Principle : simple mathematics formula ;)<br>
 * 
 * <br>
 */
public class CL_Licence implements CL_Constants
{

	/**
	 * Return true if string username >= 2015.
	 * 
	 * @param _user
	 * @return boolean
	 */
	public static boolean isGreatherOrEqualThan2015(String _user)
	{

		// Any failure gives false: a null user, a string shorter than four characters, or a
		// non-numeric suffix.
		try
		{

			// The last four characters are read as a year, so "NAME-032016" yields 2016 and
			// returns true.
			int iYear = Integer.parseInt(_user.substring(_user.length() - 4, _user.length()));

			if (iYear < 2015)
			{

				return false;
			}
			else
			{

				return true;
			}

		}
		catch (Exception e)
		{

			return false;
		}

	}

	/*
	 * 
	 * User : USERNAME-MMYYYY
	 * 
	 * Licence : 4 codes to dial
	 */
	public static boolean controlLicence(CL_LicenceDialog _licenceDlg, String _user, String _code)
	{

		String strCodeEntered = "";

		int intCodeEntered1 = 0;
		int intCodeEntered2 = 0;
		int intCodeEntered3 = 0;
		int intCodeEntered4 = 0;

		// Users of 10 characters or fewer skip every formula and reach the final false. A null
		// user throws here.
		if (_user.length() > 10)
		{

			// Branch order matters. Months 08–12 of 2014 and any year from 2015 match here first,
			// so they never reach the plain "2014" branch below. The helper reads only the year,
			// so any month of 2015 or later matches.
			if (_user.endsWith("082014") || _user.endsWith("092014") || _user.endsWith("102014") || _user.endsWith("112014") || _user.endsWith("122014") || isGreatherOrEqualThan2015(_user))
			{

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					// Each character adds (code mod 5)*8+57. For example 'A' (65) adds 0*8+57 = 57
					// and 'B' (66) adds 1*8+57 = 65.
					intCodeEntered1 = intCodeEntered1 + (j % 5) * 8 + 57;
				}

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered2 = intCodeEntered2 + (j % 6) * 7 + 69;
				}

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered3 = intCodeEntered3 + (j % 3) * 4 + 82;
				}

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered4 = intCodeEntered4 + (j % 8) * 6 + 64;
				}

				strCodeEntered = intCodeEntered1 + "-" + intCodeEntered2 + "-" + intCodeEntered3 + "-" + intCodeEntered4;

				// Only this branch converts the joined code. The other branches compare the raw
				// digits-and-dashes form.
				strCodeEntered = CL_ABC.convert(strCodeEntered);

			}
			else if (_user.endsWith("2013") || _user.endsWith("2014"))
			{

				// Reached for 2013 and for months 01–07 of 2014. The four sums are the same as
				// above, but with no conversion.
				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered1 = intCodeEntered1 + (j % 5) * 8 + 57;
				}

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered2 = intCodeEntered2 + (j % 6) * 7 + 69;
				}

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered3 = intCodeEntered3 + (j % 3) * 4 + 82;
				}

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered4 = intCodeEntered4 + (j % 8) * 6 + 64;
				}

				strCodeEntered = intCodeEntered1 + "-" + intCodeEntered2 + "-" + intCodeEntered3 + "-" + intCodeEntered4;

			}
			else if (_user.endsWith("062012") || _user.endsWith("072012") || _user.endsWith("082012") || _user.endsWith("092012") || _user.endsWith("102012") || _user.endsWith("112012")
			        || _user.endsWith("122012"))
			{

				// The 2012 formulas use the whole character code, so 'A' adds 65*2-15 = 115 to the
				// first part.
				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered1 = intCodeEntered1 + ((j * 2) - 7 - 8);
				}

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered2 = intCodeEntered2 + ((j * 7) + 37 - 7);
				}

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered3 = intCodeEntered3 + ((j * 6) + 54 - 6);
				}

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered4 = intCodeEntered4 + ((j * 9) + 86 - 5);
				}

				strCodeEntered = intCodeEntered1 + "-" + intCodeEntered2 + "-" + intCodeEntered3 + "-" + intCodeEntered4;

			}
			else
			{

				// Any other suffix falls here. 'A' adds 65*2-7 = 123 to the first part and 65*7+37
				// = 492 to the second.
				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered1 = intCodeEntered1 + (j * 2 - 7);
				}

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered2 = intCodeEntered2 + (j * 7 + 37);
				}

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered3 = intCodeEntered3 + (j * 6 + 54);
				}

				for (int i = 0; i < _user.length(); i++)
				{

					char c = _user.charAt(i);
					int j = c; // Convert char to int.
					intCodeEntered4 = intCodeEntered4 + (j * 9 + 86);
				}

				strCodeEntered = intCodeEntered1 + "-" + intCodeEntered2 + "-" + intCodeEntered3 + "-" + intCodeEntered4;

			}

			/*
			 * IF RIGHT
			 */
			String strCode = _code + "";

			// strCode has "" appended, so a null code becomes the text "null" and is compared
			// instead of throwing.
			if (strCode.equals(strCodeEntered))
			{

				// On a match, users starting with "IM" or "EI" return true at once. All others
				// take the path below, which ends the program.
				if (!_user.startsWith("IM") && !_user.startsWith("EI"))
				{

					CL_Parameters.set("TRYS", "true");

					CL_Registry.blockPirate();

					if (_licenceDlg != null)
					{

						_licenceDlg.setVisible(false);
					}

					CL_PiratesDlg piratesDlg = new CL_PiratesDlg();

					piratesDlg.setVisible(true);
					// update is called directly with the dialog's graphics so its contents are
					// painted before this thread sleeps.
					piratesDlg.update(piratesDlg.getGraphics());

					try
					{

						// The dialog stays up for 30 seconds. An interrupt ends the wait early and
						// is ignored.
						Thread.sleep(30000);
					}
					catch (InterruptedException inte)
					{
					}

					piratesDlg.setVisible(false);

					// This ends the JVM, so the true below is returned only for "IM" and "EI"
					// users.
					System.exit(0);
				}

				return true;
			}
			else
			{

				return false;
			}

		} // if

		// Reached only for users of 10 or fewer characters.
		return false;
	}

}
// --- EOF ---
