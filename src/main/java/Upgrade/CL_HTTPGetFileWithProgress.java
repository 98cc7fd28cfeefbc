/*
 * Downloads a URL to a local file in 1 KB chunks while a dialog with a 0–100 progress bar shows
 * the share received. It returns true on success. On any exception it returns false and, if
 * browsing is supported, opens a download page that carries the current language as a query
 * parameter. The finally block closes the streams and hides the dialog in every case.
 */
package Upgrade;

import Application.CL_Application;

import Constants.CL_Constants;

import java.awt.Desktop;
import java.awt.Dimension;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

public class CL_HTTPGetFileWithProgress implements CL_Constants 
{
	public static boolean getFile(String address, String localFileName) 
	{
		boolean bOK = true;
		URLConnection conn = null;
		InputStream in = null;
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		JDialog jd = new JDialog();
		jd.setTitle("EasyIconMaker");
		JProgressBar pb = new JProgressBar(0, 100);
		pb.setPreferredSize(new Dimension(200,30));
		jd.add(pb);
		jd.pack();
		jd.setLocationRelativeTo(null);
		jd.setResizable(false);
		jd.setVisible(true);
		try 
		{
			URL url = new URL(address);
			conn = url.openConnection();
			in = conn.getInputStream();
			fos = new FileOutputStream(localFileName);
			bos = new BufferedOutputStream(fos);
			// The content length is held as a double so that dRead/dLength gives a fraction; for
			// example, 512000 of 1024000 bytes sets the bar to 50.
			double dLength = conn.getContentLength();
			double dRead = 0.0;
		
			byte[] buffer = new byte[1024]; // read 1K chunks
			int numRead;
			pb.setValue(0);
			while ((numRead = in.read(buffer)) != -1) 
			{
				bos.write(buffer, 0, numRead);
				dRead += numRead;
				pb.setValue((int) ((dRead/dLength)*100));
			}
			// The finally block still runs after this return, closing the streams and hiding the
			// dialog.
			return bOK;
		} 

		catch (Exception e) 
		{
			bOK = false;
			if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE )) 
			{
				try 
				{
					Desktop.getDesktop().browse(new URI("http://vendor.example/downloads.aspx?LANGUAGE="+CL_Application.m_sLang) );
				} 
				catch (IOException e1) 
				{
					e1.printStackTrace();
				} 
				catch (URISyntaxException e1) 
				{
					e1.printStackTrace();
				}
			}
		} 
		finally 
		{
			try 
			{
				// Each close has its own try, so a stream that is still null because the failure
				// came before it was opened does not stop the others from closing.
				in.close();
			} 
			catch (Exception e) {}
			in = null;
			try 
			{
				bos.close();
			} 
			catch (Exception e) {}
			bos = null;
			try 
			{
				fos.close();
			} 
			catch (Exception e) {}
			fos = null;
			jd.setVisible(false);
		}
		return bOK;
	}
}
