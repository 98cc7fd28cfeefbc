/*
 * Builds a modal about dialog showing the translated version line, the registered user, a
 * read-only description, two link labels, the Java home and version, the working directory, and
 * uninstall and close buttons. The constructor lays all of this out once. initialize reads the
 * registered name from CL_RegistryUser, enables the uninstall button to match and fills the user
 * label, so it belongs before each showing. actionPerformed handles both buttons. Close only hides
 * the dialog. Uninstall checks the stored licence, calls CL_IP.uninstall and then ends the process
 * on every path.
 */
package Help;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;

import Licence.CL_Licence;
import Licence.CL_RegistryUser;

import Util.CL_AWT;
import Util.CL_LinkLabel;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Description : About dialog.<br>
 */
public class CL_AboutDialog extends JDialog implements ActionListener, CL_Constants
{

	private static final long	serialVersionUID	= -7821497888177722419L;

	/**
	 * Row 1 label; the constructor gives it only the translated caption, and initialize appends
	 * the masked user name.
	 */
	private JLabel	m_lblUser		= null;

	/**
	 * Enabled by initialize only when a registered name exists.
	 */
	private JButton	m_btnUninstall	= null;
	private JButton	m_btnClose		= null;

	/**
	 * Constructor.<br>
	 * 
	 * @param _controller
	 */
	public CL_AboutDialog(CL_Controller _controller)
	{

		setFont(FONT_ARIAL_PLAIN_13);

		setTitle(CL_Translations.translateByID(15, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/easyiconmaker.gif"));
		setModal(true);

		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		// One constraints object is reused for every row of a single column; GridBagLayout copies
		// it on each add, so changing gridy afterwards affects only later components.
		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.HORIZONTAL;

		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 0;
		pnl.add(CL_AWT.createLabelB(CL_Translations.translateByID(61, CL_Application.m_sLang) + " " + VERSION), c);

		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 1;
		pnl.add(m_lblUser = CL_AWT.createLabelB(CL_Translations.translateByID(63, CL_Application.m_sLang) + " "), c);

		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 2;
		// Translation 62 is wrapped and read-only inside a 400 by 100 scroll pane, so long text
		// scrolls instead of stretching the dialog.
		JTextArea txtArea = new JTextArea(CL_Translations.translateByID(62, CL_Application.m_sLang));

		JScrollPane scroll = new JScrollPane(txtArea);
		scroll.setPreferredSize(new Dimension(400, 100));

		txtArea.setFont(FONT_ARIAL_PLAIN_13);
		txtArea.setLineWrap(true);
		txtArea.setEditable(false);

		pnl.add(scroll, c);

		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 3;
		pnl.add(new JLabel(" "), c);

		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 4;
		pnl.add(new CL_LinkLabel("https://www.vendor.example/", URL_EUROPESOFTWARES + CL_Application.m_sLang), c);

		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 5;
		pnl.add(new CL_LinkLabel("e-Commerce / e-support", URL_SUPPORT + CL_Application.m_sLang),
		        c);

		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 6;
		pnl.add(new JLabel(" "), c);

		JPanel pnlJava = new JPanel();
		// The Java block has a thicker left edge, with captions in column 0 and values in column 1
		// of its own grid.
		pnlJava.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1, Color.RED));
		pnlJava.setLayout(new GridBagLayout());

		GridBagConstraints j = new GridBagConstraints();

		j.fill = GridBagConstraints.NONE;

		j.ipadx = 10;
		j.ipady = 10;
		j.gridx = 0;
		j.gridy = 0;
		pnlJava.add(CL_AWT.createLabelB("JAVA HOME : "), j);

		j.gridx = 1;
		j.gridy = 0;
		pnlJava.add(CL_AWT.createLabel(System.getProperty("java.home")), j);

		j.gridx = 0;
		j.gridy = 1;
		pnlJava.add(CL_AWT.createLabelB("JAVA VERSION : "), j);

		j.gridx = 1;
		j.gridy = 1;
		pnlJava.add(CL_AWT.createLabel(System.getProperty("java.version") + " - " + System.getProperty("sun.arch.data.model") + " Bits"), j);

		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 7;
		pnl.add(pnlJava, c);

		c.gridx = 0;
		c.gridy = 8;
		pnl.add(new JLabel(" "), c);

		JPanel pnlPath = new JPanel();
		pnlPath.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1, Color.BLUE));
		pnlPath.setLayout(new GridBagLayout());

		GridBagConstraints p = new GridBagConstraints();

		p.fill = GridBagConstraints.NONE;

		p.ipadx = 10;
		p.ipady = 10;
		p.gridx = 0;
		p.gridy = 0;
		pnlPath.add(CL_AWT.createLabel(System.getProperty("user.dir")), p);

		c.gridx = 0;
		c.gridy = 9;
		pnl.add(pnlPath, c);

		c.gridx = 0;
		c.gridy = 10;
		pnl.add(new JLabel(" "), c);

		c.gridx = 0;
		c.gridy = 11;
		pnl.add(m_btnUninstall = CL_AWT.createButton300(this, CL_Translations.translateByID(74, CL_Application.m_sLang)), c);

		c.gridx = 0;
		c.gridy = 12;
		pnl.add(new JLabel(" "), c);

		getContentPane().add(pnl, BorderLayout.CENTER);

		// Ok/Close button.
		JPanel buttonPane = new JPanel();
		buttonPane.add(m_btnClose = CL_AWT.createButton120(this, CL_Translations.translateByID(64, CL_Application.m_sLang)));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		// pack sizes the dialog from the preferred sizes set above, before the size is fixed and
		// the dialog is centred on screen.
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}

	/**
	 * Called to initialize dialog.<br>
	 */
	public void initialize()
	{

		String sUser = CL_RegistryUser.getName();

		// An empty name means nothing is registered, so uninstall is disabled and the label keeps
		// its bare caption.
		m_btnUninstall.setEnabled(!sUser.equals(""));

		if (!sUser.equals(""))
		{

			// Keeps the text before the first hyphen and after the last one, joined by an
			// asterisk: "ab-cd-ef" becomes "ab*ef". The name must contain at least one hyphen.
			m_lblUser.setText(CL_Translations.translateByID(63, CL_Application.m_sLang) + " " + sUser.substring(0, sUser.indexOf("-")) + "*"
			        + sUser.substring(sUser.lastIndexOf("-") + 1, sUser.length()));
		}

	}

	@Override
	public void actionPerformed(ActionEvent e)
	{

		if (e.getSource() == m_btnClose)
		{

			// Hides rather than disposes, so the same dialog can be shown again after another
			// initialize.
			setVisible(false);
		}
		else if (e.getSource() == m_btnUninstall)
		{

			// Name and licence are read again here rather than relying on the enabled state set by
			// initialize.
			String sName = CL_RegistryUser.getName();
			String sLicence = CL_RegistryUser.getLicence();

			if (sName.equals(""))
			{

				// Every path of the uninstall branch ends the process, including an empty name or
				// a failed licence check.
				System.exit(0);
			}
			else
			{

				if (CL_Licence.controlLicence(null, sName, sLicence))
				{

					// The returned code decides the outcome: 999999 and 9999 each show one message
					// and exit before the keys are reset, and any other value continues to the
					// reset.
					int iResult = CL_IP.uninstall(sName, sLicence);

					if (iResult == 999999)
					{
						CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(71, CL_Application.m_sLang) + " [https://activation.vendor.example/]"), "EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);
						System.exit(0);
					}

					if (iResult == 9999)
					{
						CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(82, CL_Application.m_sLang)), "EasyIconMaker", JOptionPane.ERROR_MESSAGE);
						System.exit(0);
					}

					// Stored keys are cleared only after both special codes have been excluded.
					CL_RegistryUser.resetKEYS();

					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(78, CL_Application.m_sLang)), "EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);

					// The second message appends the returned code to translation 79.
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(79, CL_Application.m_sLang) + " " + iResult), "EasyIconMaker", JOptionPane.INFORMATION_MESSAGE);

					System.exit(0);

				}
				else
				{

					System.exit(0);
				}

			}
		}

	}

}
// -- EOF --
