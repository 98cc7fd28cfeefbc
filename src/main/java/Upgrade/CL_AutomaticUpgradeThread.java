/*
 * Runs an update check on its own thread: it downloads the version information from URL_UPGRADE to
 * PATH_UPGRADE and compares it with VERSION through CL_UpgradeSoftwares. If the fetched version is
 * higher, it asks the user whether to upgrade. On yes it picks a Windows setup executable or a jar
 * installer by OS name and downloads it with a progress dialog. It then records the new version,
 * opens the installer through the desktop and exits. When there is no newer version, a message
 * appears only for a manual check.
 */
package Upgrade;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;
import Util.CL_Servers;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

public class CL_AutomaticUpgradeThread extends Thread implements CL_Constants
{
	/**
	 * When true, the thread shows no "no newer version" message, so background checks stay silent.
	 */
	boolean isAutomatic = false;
	/**
	 * Each URL field makes its own CL_Servers.getRandomServer call when the object is built.
	 */
	String URL_AUTO_UPGRADE_WIN 	 = "http://"+CL_Servers.getRandomServer()+"/DOWNLOADS/"+SOFTWARE.toLowerCase()+"_win32_setup.exe";
	String PATH_AUTO_UPGRADE_WIN 	 = CL_Path.getDefault()+"Upgrade/"+SOFTWARE.toLowerCase()+"_win32_setup.exe";
	String URL_AUTO_UPGRADE_OTHER  	 = "http://"+CL_Servers.getRandomServer()+"/DOWNLOADS/java_"+SOFTWARE.toLowerCase()+"_install.jar";
	String PATH_AUTO_UPGRADE_OTHER = CL_Path.getDefault()+"Upgrade/java_"+SOFTWARE.toLowerCase()+"_install.jar";

	public CL_AutomaticUpgradeThread(boolean _isAutomatic) 
	{ 
		isAutomatic = _isAutomatic;
		// The constructor starts the thread itself, so callers only construct it; calling start
		// again would throw IllegalThreadStateException.
		start();
	}

	@Override
	public void run() 
	{
		// If the version file cannot be fetched, the thread ends with no dialog in either mode.
		if(CL_HTTPGetFile.getFile(URL_UPGRADE, PATH_UPGRADE))
		{
			if(CL_UpgradeSoftwares.versionIsHigher(PATH_UPGRADE, VERSION))
			{
				int n = CL_OptionPane.showConfirmDialog(CL_Application.m_controller, CL_Translations.translateByID(56, CL_Application.m_sLang), "EasyIconMaker "+CL_UpgradeSoftwares.VERSIONUPGRADE, JOptionPane.YES_NO_OPTION);
				if(n==JOptionPane.YES_OPTION)
				{
					// Any OS name containing "win" after lowercasing takes the executable branch;
					// every other OS gets the jar.
					if(System.getProperty("os.name").toLowerCase().contains("win"))
					{
						if(CL_HTTPGetFileWithProgress.getFile(URL_AUTO_UPGRADE_WIN, PATH_AUTO_UPGRADE_WIN))
						{
							// The version is saved before the installer is opened, because the
							// process exits right after.
							CL_Parameters.set("AUTOMATICVERSION", CL_UpgradeSoftwares.VERSIONUPGRADE);
							try 
							{
								if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN )) 
								{
									try 
									{
										Desktop.getDesktop().open(new File(PATH_AUTO_UPGRADE_WIN));
									} 
									catch (IOException e1) 
									{
										e1.printStackTrace();
									}
								}
								// The exit runs even when OPEN is unsupported or opening failed,
								// so the application closes without starting the installer in that
								// case.
								System.exit(0);
							} 
							catch (Exception e) {}
						}
					}
					else
					{
						if(CL_HTTPGetFileWithProgress.getFile(URL_AUTO_UPGRADE_OTHER, PATH_AUTO_UPGRADE_OTHER))
						{
							CL_Parameters.set("AUTOMATICVERSION", CL_UpgradeSoftwares.VERSIONUPGRADE);
							try 
							{
								if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN )) 
								{
									try 
									{
										Desktop.getDesktop().open(new File(PATH_AUTO_UPGRADE_OTHER));
									} 
									catch (IOException e1) 
									{
										e1.printStackTrace();
									}
								}
								System.exit(0);
							} 
							catch (Exception e) {}
						}
					}
				}
			}
			else if(!isAutomatic)
			{
				// Reached only when the fetched version is not higher; manual checks show the
				// message with translation ID 58.
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(58, CL_Application.m_sLang)), "EasyIconMaker", JOptionPane.ERROR_MESSAGE);
			}
		}	
	}
}
