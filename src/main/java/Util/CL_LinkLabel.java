package Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

public class CL_LinkLabel extends JLabel
{
	private static final long serialVersionUID = 4218839270351936714L;

	private String m_sURL = null;

	/**
	 * Blue underlined text; a click opens _url in the browser
	 */

	public CL_LinkLabel(String _text, String _url)
	{
		super("<html><u>" + _text.replace("&", "&amp;").replace("<", "&lt;") + "</u></html>");
		m_sURL = _url;
		setForeground(Color.BLUE);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				{
					try
					{
						Desktop.getDesktop().browse(new URI(m_sURL));
					}
					catch (Exception ex) {}
				}
			}
		});
	}
}
