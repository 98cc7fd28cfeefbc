/*
 * Gates application start on the licence state held in user preferences. The constructor seeds the
 * trial start keys, then lays out user and code fields with a trial button and a save button.
 * start() either initializes the controller at once or shows the dialog, and actionPerformed
 * handles the two buttons. The trial path reads remaining days from CL_Registry.verifyKEYS. The
 * save path checks the entry with CL_Licence.controlLicence, runs CL_IP.install, compares its
 * count with a limit and stores the registration through CL_RegistryUser. Closing the window ends
 * the process, and most refusals also call System.exit.
 */
package Licence;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Registry dialog.
 */
public class CL_LicenceDialog extends JDialog implements ActionListener, CL_Constants
{
	private static final long serialVersionUID = 8774626589910221950L;
	private JButton   m_btnDemo   = null;
	private JButton   m_btnSave   = null;
	private JTextField     m_TxtUser   = null;
	private JTextField     m_TxtCode   = null;
	private CL_Controller  m_controller  = null;
	/**
	 * Holds this same instance so the save handler can pass the dialog to
	 * CL_Licence.controlLicence.
	 */
	private CL_LicenceDialog m_licenceDlg = null;

	/**
	 * Constructor.
	 * @param _controller controller.
	 */
	public CL_LicenceDialog(final CL_Controller _controller)
	{
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(17, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(new StringBuilder(String.valueOf(CL_Path.getDefault())).append("Images/easyiconmaker.gif").toString()));

		// Records the trial start day and year only when they are absent, so reopening the dialog
		// does not restart the trial; it must run before verifyKEYS is read for the trial button
		// label below.
		CL_Registry.insertKEYS();

		m_controller = _controller;
		m_licenceDlg = this;

		// center
		JPanel licencePane = new JPanel();
		// Two rows of label and field, with 3-pixel gaps between cells.
		licencePane.setLayout(new GridLayout(2,2,3,3));
		licencePane.add(CL_AWT.createLabel300(CL_Translations.translateByID(18, CL_Application.m_sLang)));
		licencePane.add(m_TxtUser = CL_AWT.createTextField300L());
		licencePane.add(CL_AWT.createLabel300(CL_Translations.translateByID(19, CL_Application.m_sLang)));
		licencePane.add(m_TxtCode = CL_AWT.createTextField300L());
		getContentPane().add(licencePane, BorderLayout.CENTER);

		// south
		JPanel pnlS = new JPanel();
		// The trial button text starts with the remaining trial days computed once here, for
		// example 12 followed by the translated text, and is not refreshed later.
		pnlS.add(m_btnDemo = CL_AWT.createButton200(this, (new StringBuilder(String.valueOf(CL_Registry.verifyKEYS())).append(" ").append(CL_Translations.translateByID(21, CL_Application.m_sLang)).toString())));
		pnlS.add(m_btnSave = CL_AWT.createButton200(this, CL_Translations.translateByID(22, CL_Application.m_sLang)));
		getContentPane().add(pnlS, BorderLayout.SOUTH);

		// Routes window closing to WindowHandler, so dismissing the dialog exits the program
		// instead of reaching the controller.
		addWindowListener(new WindowHandler());
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
		// Stays hidden after construction; start() decides whether it is shown.
		setVisible(false);
	}

	/**
	 * Permits the window closing program when it is closed by the user.
	 */
	class WindowHandler extends WindowAdapter
	{
		@Override
		public void windowClosing(WindowEvent e){System.exit(0);}
	}

	/** Checks the licence state and shows the dialog when no registered licence is found. */
	public void start()
	{
		// A stored BLOCK value for the pirate key takes the else branch; otherwise a valid user
		// registration skips the dialog entirely.
		if (!CL_Registry.isPirate()) // not blocked
		{	if (CL_RegistryUser.verifyKEYS()) m_controller.initialize();
			else
			{	// trial mode: open the vendor pages every tenth remaining day
				// Holds only when 0, 10, 20 or 30 trial days remain and a browser can be opened;
				// with 20 days left five pages open, with 19 none do.
				if (CL_Registry.verifyKEYS() >= 0 && CL_Registry.verifyKEYS() < 31 && CL_Registry.verifyKEYS() % 10 == 0 && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				{
					// Pages open in sequence with the language code appended as a query value; an
					// exception skips the remaining pages, and the dialog is still shown
					// afterwards.
					try {
						Desktop.getDesktop().browse(new URI(new StringBuilder("https://www.vendor.example/default.aspx?LANGUAGE=").append(CL_Application.m_sLang).toString()));
						Desktop.getDesktop().browse(new URI(new StringBuilder("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-easyiconmaker/easyiconmaker.aspx?LANGUAGE=").append(CL_Application.m_sLang).toString()));
						Desktop.getDesktop().browse(new URI(new StringBuilder("https://www.vendor.example/downloads.aspx?LANGUAGE=").append(CL_Application.m_sLang).toString()));
						Desktop.getDesktop().browse(new URI(new StringBuilder("https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE=").append(CL_Application.m_sLang).toString()));
						Desktop.getDesktop().browse(new URI(new StringBuilder("https://redirections.vendor.example/redirections.aspx?SOFTWARE=IM&LANGUAGE=").append(CL_Application.m_sLang).toString()));
					} catch (IOException | URISyntaxException e){}
				}
				// Shown in every trial case, including zero days, so a code can still be entered.
				setVisible(true);
			}
		}
		else
		{	if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				// Same page sequence as the trial branch, opened on every start while the pirate
				// key is blocked.
				try {
					Desktop.getDesktop().browse(new URI(new StringBuilder("https://www.vendor.example/default.aspx?LANGUAGE=").append(CL_Application.m_sLang).toString()));
					Desktop.getDesktop().browse(new URI(new StringBuilder("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-easyiconmaker/easyiconmaker.aspx?LANGUAGE=").append(CL_Application.m_sLang).toString()));
					Desktop.getDesktop().browse(new URI(new StringBuilder("https://www.vendor.example/downloads.aspx?LANGUAGE=").append(CL_Application.m_sLang).toString()));
					Desktop.getDesktop().browse(new URI(new StringBuilder("https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE=").append(CL_Application.m_sLang).toString()));
					Desktop.getDesktop().browse(new URI(new StringBuilder("https://redirections.vendor.example/redirections.aspx?SOFTWARE=IM&LANGUAGE=").append(CL_Application.m_sLang).toString()));
				} catch (IOException | URISyntaxException e){}
			}
			// The message comes before the dialog; a later successful save resets the key through
			// unblockPirate.
			CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(70, CL_Application.m_sLang)),"EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
			setVisible(true);
		}
	}

	/**
	 * User event run.
	 * @param e ActionEvent
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		// Trial button: the dialog is hidden, then the program either exits or starts the
		// controller.
		if (e.getSource() == m_btnDemo)
		{
			setVisible(false);
			// verifyKEYS returns 0 once the trial has run out or was already marked BLOCK, so the
			// program exits after the message.
			if (CL_Registry.verifyKEYS() == 0)
			{	CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(23, CL_Application.m_sLang)),"EasyIconMaker",JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
			}
			m_controller.initialize();
		}
		else if (e.getSource() == m_btnSave)
		{
			// cleaning
			m_TxtUser.setText(m_TxtUser.getText().trim());
			// Trimmed values are written back to the fields, so input of only spaces counts as
			// empty and the click does nothing.
			m_TxtCode.setText(m_TxtCode.getText().trim());
			if (m_TxtUser.getText().equals("") || m_TxtCode.getText().equals("")) return; // nothing

			// A failed check shows a message and leaves the dialog open for another attempt.
			if (!CL_Licence.controlLicence(m_licenceDlg, m_TxtUser.getText(), m_TxtCode.getText()))
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(60, CL_Application.m_sLang)),"EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
			else
			{
				// The count and maximum tested below are read from CL_IP after this call.
				CL_IP.install(m_TxtUser.getText(), m_TxtCode.getText());

				// A count of 999999 or 9999 ends the program after a message; the first message
				// also appends a bracketed address.
				if (CL_IP.getCount() == 999999)
				{
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel((new StringBuilder(String.valueOf(CL_Translations.translateByID(71, CL_Application.m_sLang))).append(" [https://activation.vendor.example/]").toString())),"EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
					System.exit(0);
				}
				if (CL_IP.getCount() == 9999)
				{
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(82, CL_Application.m_sLang)),"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
					System.exit(0);
				}

				// Characters 2 and 3 of the user text select the branch: SI or EN compares the
				// count with CL_IP.getMax(), anything else compares it with a number parsed from
				// position 2 up to the first hyphen.
				if ((m_TxtUser.getText().substring(2,4).equals("SI") || m_TxtUser.getText().substring(2,4).equals("EN") ))
				{
					// A maximum of 9999 exits before any comparison.
					if (CL_IP.getMax() == 9999)
					{CL_OptionPane.showMessageDialog((JFrame) null, (Object) (CL_AWT.createLabel(CL_Translations.translateByID(82, CL_Application.m_sLang))),"EasyIconMaker", JOptionPane.ERROR_MESSAGE);System.exit(0);}

					// On success the user and code are stored, the pirate key is set to OK, and
					// the second message shows count over maximum, for example 2/5, before the
					// controller starts.
					if (CL_IP.getCount() <= CL_IP.getMax())
					{
						CL_RegistryUser.insertKEYS(m_TxtUser.getText(), m_TxtCode.getText());
						CL_Registry.unblockPirate();
						CL_OptionPane.showMessageDialog((JFrame) null, (Object) (CL_AWT.createLabel(CL_Translations.translateByID(59, CL_Application.m_sLang))),"EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
						CL_OptionPane.showMessageDialog((JFrame) null, (Object) (CL_AWT.createLabel((new StringBuilder(String.valueOf(CL_Translations.translateByID(79, CL_Application.m_sLang))).append(" ").append(CL_IP.getCount()).append("/").append(CL_IP.getMax()).toString()))),"EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
						setVisible(false);
						m_controller.initialize();
					}
					else
					{
						// Shows count and maximum, for example [6 > 5], and exits.
						CL_OptionPane.showMessageDialog((JFrame) null, (Object) (CL_AWT.createLabel((new StringBuilder(String.valueOf(CL_Translations.translateByID(76, CL_Application.m_sLang))).append(" [").append(CL_IP.getCount()).append(" > ").append(CL_IP.getMax()).append("]").toString()))),"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
						System.exit(0);
					}
				}
				else if (CL_IP.getCount() > 0 && CL_IP.getCount() <= Integer.parseInt(m_TxtUser.getText().substring(2,m_TxtUser.getText().indexOf("-"))))
				{
					// Reached when the count is positive and no larger than the parsed number; for
					// user text XX5-ABC and a count of 3 this passes, and the message reports 5 -
					// 3 = 2.
					CL_RegistryUser.insertKEYS(m_TxtUser.getText(), m_TxtCode.getText());
					CL_Registry.unblockPirate();
					CL_OptionPane.showMessageDialog((JFrame) null, (Object) (CL_AWT.createLabel(CL_Translations.translateByID(59, CL_Application.m_sLang))),"EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
					CL_OptionPane.showMessageDialog((JFrame) null, (Object) (CL_AWT.createLabel((new StringBuilder(String.valueOf(CL_Translations.translateByID(75, CL_Application.m_sLang))).append(" ").append((Integer.parseInt(m_TxtUser.getText().substring(2,m_TxtUser.getText().indexOf("-"))) - CL_IP.getCount())).toString()))),"EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
					CL_OptionPane.showMessageDialog((JFrame) null, (Object) (CL_AWT.createLabel(CL_Translations.translateByID(77, CL_Application.m_sLang))),"EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
					setVisible(false);
					m_controller.initialize();
				}
				else
				{
					// A count of zero or less, or above the parsed number, exits.
					CL_OptionPane.showMessageDialog((JFrame) null, (Object) (CL_AWT.createLabel(CL_Translations.translateByID(76, CL_Application.m_sLang))),"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
					System.exit(0);
				}
			}
		}
	}
}
