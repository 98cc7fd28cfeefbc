/*
 * Builds a status bar showing the current tool's icon, a swatch of the current color, copy and
 * paste buttons and a size label, and passes button clicks to the controller. The constructor lays
 * these out in an inner panel, starting with the cursor icon, a black swatch and paste disabled
 * until setPasteEnabled(true) is called. setTypePane and setColorPane refresh the two indicator
 * panes when called. The controller must already hold a canvas, because its icon value is read to
 * build the label.
 */
package Application.View;

import Application.Controller.CL_Controller;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class CL_StatusBar extends JPanel implements CL_Constants, ActionListener {

	private static final long serialVersionUID = -855652165993472150L;
	
	private CL_Controller m_controller = null;
	private JLabel label = null;
	private JButton m_btnCopy = null;
	private JButton m_btnPaste = null;

    /**
     * Fixed 25x25 label with a lowered bevel border and light-gray background; both constructors
     * center the content and apply the same styling.
     */
    class StatusPane extends JLabel {

		private static final long serialVersionUID = 1673231153443903503L;

		public StatusPane(String text) {super(text, SwingConstants.CENTER); setupPane();}
        public StatusPane(String text, Icon icon) {super(text, icon, SwingConstants.CENTER); setupPane();}

        private void setupPane(){
            setBackground(Color.LIGHT_GRAY);
            setForeground(Color.BLACK);
            setFont(paneFont);
            setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createBevelBorder(BevelBorder.LOWERED),
                BorderFactory.createEmptyBorder(0,0,0,0)));
            setPreferredSize(new Dimension(25, 25));
        }

	/**
	 * Field initializers run before the constructor bodies call setupPane, so this font is already
	 * set when it is applied even though it is declared below.
	 */
	private Font paneFont = new Font("Serif", Font.PLAIN, 10);

    }

    /**
     * Created during field initialization, before the constructor body runs, so both panes exist
     * when the constructor adds them.
     */
    private StatusPane typePane = new StatusPane("", CURSOR25);
    private StatusPane colorPane = new StatusPane("", null);

	/**
	 * Constructor
	 * @param _controller
	 */
	public CL_StatusBar(CL_Controller _controller) {
		
		m_controller = _controller;
		JPanel pnl = new JPanel();
		
		pnl.add(typePane);
		pnl.add(colorPane);
		pnl.add(new JLabel("  "));
		pnl.add(m_btnCopy = CL_AWT.createButton40(this, ""));
		m_btnCopy.setIcon(new ImageIcon(CL_Path.getDefault()+"Images/copy.png"));
		pnl.add(m_btnPaste = CL_AWT.createButton40(this, ""));
		m_btnPaste.setIcon(new ImageIcon(CL_Path.getDefault()+"Images/paste.png"));
		m_btnPaste.setEnabled(false);
		// The text is the canvas icon value written twice, so a value of 32 gives "32x32";
		// setLabel can replace it later.
		pnl.add(label = new JLabel(m_controller.getCanvas().getIcon() + "x" + m_controller.getCanvas().getIcon()));
		label.setFont(FONT_ARIAL_BOLD_13);
		
        //Wide blank label used as padding at the end of the bar
        pnl.add(new JLabel("                                                                                                                                                                 "));
        add(pnl);
        
        // Gives the color pane a black swatch from the start instead of an empty pane.
        setColorPane(Color.BLACK);
	}
	
	/**
	 * Set bottom right label
	 * @param _strLabel
	 */
	public void setLabel(String _strLabel){
		this.label.setText(_strLabel);
	}
	
	public JLabel getLabel(){
		return this.label;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The two buttons are told apart by comparing the event source by identity.
		if (e.getSource() == m_btnCopy) m_controller.copy();
		else if (e.getSource() == m_btnPaste) m_controller.paste();		
	}
	
	public void setPasteEnabled(boolean _b){
		this.m_btnPaste.setEnabled(_b);
	}

        public void setTypePane(int elementType) {
                Icon icon = null;

                // Maps a tool constant to its matching icon; any unknown type falls back to the
                // cursor icon, the same as CURSOR.
                switch (elementType) {
                        case CURSOR:
                                icon = CURSOR25;
                                break;
                        case FILLEDRECTANGLE:
                                icon = FILLEDRECTANGLE25;
                                break;
                        case RECTANGLE:
                                icon = RECTANGLE25;
                                break;
                        case FILLEDCIRCLE:
                                icon = FILLEDCIRCLE25;
                                break;
                        case CIRCLE:
                                icon = CIRCLE25;
                                break;
                        case LINE:
                                icon = LINE25;
                                break;
                        case COPY:
                                icon = COPY25;
                                break;
                        case PASTE:
                                icon = PASTE25;
                                break;
                        default:
                                icon = CURSOR25;
                }

                this.typePane.setIcon(icon);
        }

        public void setColorPane(Color color) {
                // A new 20x20 ARGB image is drawn on each call and set as the pane's icon.
                BufferedImage CUSTOM20x20 = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);

                Graphics2D g2D = CUSTOM20x20.createGraphics();
                // Alpha 0 is drawn as white with a small black circle near the center, matching
                // how the 110x110 swatch marks a transparent color.
                if (color.getAlpha() == 0) {
                        g2D.setColor(Color.WHITE);
                        g2D.fillRect(0, 0, 20, 20);    
                        g2D.setColor(Color.BLACK);
                        g2D.drawOval(9, 9, 2, 2);    
                } else {
                        g2D.setPaint(color);
                        g2D.fillRect(0, 0, 20, 20);
                }
                // Releases the graphics context once drawing is finished, before the image is
                // wrapped in an icon.
                g2D.dispose(); g2D = null;

                this.colorPane.setIcon(new ImageIcon(CUSTOM20x20));
        }
	
}
