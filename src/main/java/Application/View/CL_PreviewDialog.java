/*
 * Shows the controller's canvas icon at one screen pixel per cell in a small fixed-size dialog.
 * The constructor builds the hidden dialog around this panel, and initialize shows it. Each
 * repaint resets the title and redraws a border and every cell from the canvas colour grid.
 */
package Application.View;

import Application.Controller.CL_Controller;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * Dialog that previews the icon at its actual size
 */
public class CL_PreviewDialog extends CL_DoubleBufferPreviewPanel implements CL_Constants {

	private static final long serialVersionUID = 3307290273117723833L;
	
	private CL_Controller m_controller = null;
	private JDialog m_dialog = null;
		
	/**
	 * Constructor that initializes the JDialog
	 * @param _controller
	 */
	public CL_PreviewDialog(CL_Controller _controller){
		m_controller = _controller;
		m_dialog = new JDialog();
		m_dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setPreferredSize(new Dimension(102, 102));
		m_dialog.add(this);
		m_dialog.pack();
		// The left edge is the controller's x plus its width, so the dialog sits against its right
		// side at the same height.
		m_dialog.setLocation((int)(m_controller.getLocation().getX()+m_controller.getWidth()),(int) m_controller.getLocation().getY());
		m_dialog.setResizable(false);
		m_dialog.setVisible(false);
	}
	
	/**
	 * Show JDialog
	 */
	public void initialize() {
		m_dialog.setVisible(true);
	}
	
	/**
	 * Paint methods
	 */
	@Override
	public void myPaint(Graphics g) {
		m_dialog.setTitle(m_controller.getCanvas().getIcon() + "x" + m_controller.getCanvas().getIcon());
		
		Graphics2D g2D = (Graphics2D)g;
		g2D.setColor(Color.lightGray);
		g2D.fillRect(0, 0, 102, 102);
		
		g2D.setColor(Color.BLACK);
		// The border spans 2 to icon+3, leaving the cells at offsets 3 to icon+2; for icon 16, the
		// cells fill 3 to 18 inside a 2 to 19 frame.
		g2D.drawRect(2, 2, m_controller.getCanvas().getIcon()+1, m_controller.getCanvas().getIcon()+1);
		for (int i = 0 ; i < m_controller.getCanvas().getIcon() ; i++){	
			for (int j = 0 ; j < m_controller.getCanvas().getIcon() ; j++){
				g2D.setColor(m_controller.getCanvas().getColors()[i][j]);
				g2D.fillRect(i+3, j+3, 1, 1);
			}
		}
	}
}
