package Upgrade;

import Constants.CL_Constants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class CL_HTTPGetFile implements CL_Constants 
{
	/**
	 * Downloads address into localFileName; false on any failure, nothing shown
	 */

	public static boolean getFile(String address, String localFileName) 
	{
		URLConnection conn = null;
		InputStream in = null;
		BufferedOutputStream bos = null;
		File file = new File(localFileName);
		try 
		{
			if (file.getParentFile() != null && !file.getParentFile().exists())
				file.getParentFile().mkdirs();
			URL url = new URL(address);
			conn = url.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			in = conn.getInputStream();
			bos = new BufferedOutputStream(new FileOutputStream(file));

			byte[] buffer = new byte[1024]; // read 1K chunks
			int numRead;
			while ((numRead = in.read(buffer)) != -1) 
				bos.write(buffer, 0, numRead);
			bos.close();
			bos = null;
			return true;
		} 
		catch (Exception e) 
		{
			// no half-written file left behind
			if (bos != null)
			{
				try 
				{
					bos.close();
				} 
				catch (Exception e1) {}
				bos = null;
				file.delete();
			}
			return false;
		} 
		finally 
		{
			try 
			{
				if (in != null)
					in.close();
			} 
			catch (Exception e) {}
			in = null;
		}
	}
}
