/*
 * Replaces one color on the controller's canvas with another within a chosen tolerance. Two
 * 110x110 swatches hold the source color (left) and the replacement (right). A grid button hides
 * the dialog, shows a crosshair on the canvas and arms its previous or next pick mode. previousEnd
 * or nextEnd then stores the picked color, restores the cursor, disarms the mode and shows the
 * dialog again. The right swatch can also be set from a color chooser, and the transfer button
 * applies the replacement and closes.
 */
package Tools;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;
import Application.View.CL_Panel110x110;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Replace a color by another color
 */
public class CL_ReplaceDialog extends JDialog implements CL_Constants, ActionListener, Serializable {

	private static final long serialVersionUID = -6972162174265326230L;
	private CL_Controller m_controller = null;
	private JButton m_btnSave = null;
	private JButton m_btnCancel = null;
	private CL_Panel110x110 m_canvasPrevious = null;
	private CL_Panel110x110 m_canvasNext = null;
	private JButton m_btnPrevious1 = null;	
	private JButton m_btnNext1 = null;	
	private JButton m_btnNext2 = null;	
	/**
	 * Last color returned by the chooser, passed back in as its starting color; null until the
	 * first choice.
	 */
	private Color m_colorChooser = null;
	private JComboBox m_cboPlusMinus = null;
	
	/**
	 * Constructor
	 * @param _controller
	 */
	public CL_ReplaceDialog( CL_Controller _controller) {
		super();
	
		setFont(CL_Constants.FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(81, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/easyiconmaker.gif"));
		// Modal, so each setVisible(true), including those in previousEnd and nextEnd, blocks
		// until a button hides the dialog.
		setModal(true);
		m_controller = _controller;
		
		// datas
		JPanel pnlDatas = new JPanel();
		pnlDatas.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		// Row1  - Place holder	previous, save/cancel, next
		c.fill = GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = 0;
		pnlDatas.add(m_canvasPrevious = new CL_Panel110x110(),c);
		m_canvasPrevious.setPreferredSize(new Dimension(110,110));
		JPanel pnlC1 = new JPanel();
		pnlC1.setLayout(new GridLayout(1,2,3,3));
		pnlC1.add(m_btnPrevious1 = CL_AWT.createButton40(this,""));
		m_btnPrevious1.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/grille.png"));
		// Eleven labels stepping by 5. The save action turns the selected index into a tolerance
		// by multiplying by 5, so index 3 (+/-15) gives 15 and the last entry gives 50.
		String[] sPlusMinus = { "+/-0","+/-5","+/-10","+/-15","+/-20","+/-25","+/-30","+/-35","+/-40","+/-45","+/-50" };
		pnlC1.add(m_cboPlusMinus = CL_AWT.createCombo40(sPlusMinus));
		c.gridx = 0;
		c.gridy = 1;
		pnlDatas.add(pnlC1,c);		
		JPanel pnlC = new JPanel();
		pnlC.setLayout(new GridLayout(2,1,3,3));
		pnlC.add(m_btnSave = CL_AWT.createButton40(this,""));
		m_btnSave.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/transfer.png"));
		m_btnSave.setPreferredSize(new Dimension(40,40));
		pnlC.add(m_btnCancel = CL_AWT.createButton40(this,""));
		m_btnCancel.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/cancel.png"));
		m_btnCancel.setPreferredSize(new Dimension(40,40));
		c.gridx = 1;
		c.gridy = 0;
		pnlDatas.add(pnlC,c);
		c.gridx = 2;
		c.gridy = 0;
		pnlDatas.add(m_canvasNext = new CL_Panel110x110(),c);
		m_canvasNext.setPreferredSize(new Dimension(110,110));
		// add next buttons
		JPanel pnlC2 = new JPanel();
		pnlC2.setLayout(new GridLayout(1,2,3,3));
		pnlC2.add(m_btnNext1 = CL_AWT.createButton40(this,""));
		m_btnNext1.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/grille.png"));
		pnlC2.add(m_btnNext2 = CL_AWT.createButton40(this,""));
		m_btnNext2.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/palette.png"));
		c.gridx = 2;
		c.gridy = 1;
		pnlDatas.add(pnlC2,c);
		
		// add datas pnl
		getContentPane().add(pnlDatas, BorderLayout.CENTER);
		
		// end window construct
		pack();
		setResizable(false);
		setLocationRelativeTo(_controller);
		setVisible(false);
	}
	
	/**
	 * action performed
	 */
	 public void actionPerformed(ActionEvent e) {
		// Save passes the left swatch as the color to find and the right one as its replacement.
		if ( e.getSource() == m_btnSave ) {
			// replace the color and close the dialog
			m_controller.getCanvas().replaceColor(m_canvasPrevious.getColor(), m_canvasNext.getColor(), m_cboPlusMinus.getSelectedIndex() * 5);
			setVisible(false);
		} else if ( e.getSource() == m_btnCancel ) {
			// don't replace something
			setVisible(false);
		} else if ( e.getSource() == m_btnPrevious1 ) {
			// Both pick modes are cleared before one is armed, so the canvas never waits for a
			// left and a right pick at once.
			m_controller.getCanvas().setPrevious(false);
			m_controller.getCanvas().setNext(false);
			// Hiding the modal dialog releases the owner window, so the user can click a pixel on
			// the canvas.
			setVisible(false);
			m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			m_controller.getCanvas().setPrevious(true);
		} else if ( e.getSource() == m_btnNext1 ) {
			m_controller.getCanvas().setPrevious(false);
			m_controller.getCanvas().setNext(false);
			setVisible(false);
			m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			m_controller.getCanvas().setNext(true);
		} else if ( e.getSource() == m_btnNext2 ) {
			// showDialog returns null when the chooser is cancelled, which the check below treats
			// as no change.
			m_colorChooser = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67,CL_Application.m_sLang), m_colorChooser);
			if ( m_colorChooser != null ) {
				m_canvasNext.setColor(m_colorChooser);
				// Disarms any pending canvas pick for the right swatch, since the chooser has
				// already supplied its color.
				m_controller.getCanvas().setNext(false);
			}
		}
	 }
	 
	/**
	 * Add color in next
	 * @param _c
	 */
	public void nextEnd(Color _c) {
		// Store the color, restore the cursor and disarm the mode before reshowing, because the
		// reshow blocks until the dialog closes again.
		m_canvasNext.setColor(_c);
		m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		m_controller.getCanvas().setNext(false);		
		setVisible(true);
	} 
	
	/**
	 * Add color in previous
	 * @param _c
	 */ 
	public void previousEnd(Color _c) {
		// Mirror of nextEnd for the left swatch.
		m_canvasPrevious.setColor(_c);
		m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		m_controller.getCanvas().setPrevious(false);
		setVisible(true);
	}  
}
