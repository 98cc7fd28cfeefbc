package Util;

public class CL_ABC
{
	/**
	 * Licence code digits as letters: 0..9 -> A..J, other chars kept
	 */

	public static String convert(String _s)
	{
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < _s.length(); i++)
		{
			char c = _s.charAt(i);
			if(c >= '0' && c <= '9')
				sb.append((char) ('A' + (c - '0')));
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
