package Util;

import java.util.Random;

public class CL_Servers
{
	private static String[] m_servers = { "www.vendor.example", "www1.vendor.example", "www2.vendor.example" };

	/**
	 * One of the download hosts, at random
	 */

	public static String getRandomServer()
	{
		return m_servers[new Random().nextInt(m_servers.length)];
	}
}
