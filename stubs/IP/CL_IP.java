// A plain stand-in for the vendor's licence activation server, which cannot be
// had here, and which ALWAYS refuses.
package IP;

public class CL_IP
{
	// 9999 everywhere: the server refused or could not be reached

	public static void install(String _sUser, String _sCode) {}

	public static int getCount()
	{
		return 9999;
	}

	public static int getMax()
	{
		return 9999;
	}

	public static int uninstall(String _sUser, String _sCode)
	{
		return 9999;
	}
}
