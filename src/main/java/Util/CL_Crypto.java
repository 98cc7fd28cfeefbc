package Util;

/**
 * Shifts each UTF-16 char. decr(cr(s, k), k) gives s back for any k. Example: 'A' (65) with key 3
 * becomes 'D' (68).
 */
public class CL_Crypto
{
	/**
	 * Encodes: each char shifted by _iKey
	 */

	public static String cr(String _s, int _iKey)
	{
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < _s.length(); i++)
			sb.append((char) (_s.charAt(i) + _iKey));
		return sb.toString();
	}

	/**
	 * Decodes cr()
	 */

	public static String decr(String _s, int _iKey)
	{
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < _s.length(); i++)
			sb.append((char) (_s.charAt(i) - _iKey));
		return sb.toString();
	}

	/**
	 * Decodes the older encoding: each char XOR _iKey
	 */

	public static String decr2(String _s, int _iKey)
	{
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < _s.length(); i++)
			sb.append((char) (_s.charAt(i) ^ _iKey));
		return sb.toString();
	}
}
