// A plain stand-in for the vendor's licence activation server, which cannot be
// had here, and which ALWAYS refuses.
package IP;

public class CL_IP2
{
	public static void verify(String _sUser, String _sCode) {}

	public static boolean isOK()
	{
		return false;
	}

	public static boolean isNotOK()
	{
		return true;
	}

	public static boolean isExpired()
	{
		return false;
	}

	public static boolean isNotConnected()
	{
		return false;
	}
}
