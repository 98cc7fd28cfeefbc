/*
 * Wraps a combo box of three line-style choices that are shown as images from the default path's
 * Images folder rather than as text. The items are the Integers 0 to 2, and the inner renderer
 * uses each value as an index into the image array, so items and images must stay in the same
 * order. Choosing an item stores its index as the TRAITTYPE parameter, and the constructor
 * restores the saved selection last.
 */
package Util;

import Application.Model.CL_Parameters;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class CL_CustomComboBox extends JPanel 
{
	private static final long serialVersionUID = -5261729526410859286L;
	private ImageIcon[] m_images = null;
	private JComboBox m_cboTraits = null;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public CL_CustomComboBox() 
	{
		super(new BorderLayout());
		m_images = new ImageIcon[3];
		Integer intArray[] = new Integer[3];

		intArray[0] = new Integer(0);
		m_images[0] = new ImageIcon(CL_Path.getDefault()+"Images/continu.png");

		intArray[1] = new Integer(1);
		m_images[1] = new ImageIcon(CL_Path.getDefault()+"Images/pointille.png");

		intArray[2] = new Integer(2);
		m_images[2] = new ImageIcon(CL_Path.getDefault()+"Images/mixte.png");

		// Each item's value equals its position, so the selected index and the selected value
		// coincide.
		m_cboTraits = new JComboBox(intArray);
		ComboBoxRenderer renderer = new ComboBoxRenderer();

		m_cboTraits.setRenderer(renderer);
		// Three rows show every item without a scrollbar.
		m_cboTraits.setMaximumRowCount(3);
		add(m_cboTraits);

		m_cboTraits.addActionListener(new ActionListener() 
		{
			 @Override
			public void actionPerformed(ActionEvent e) 
			 {
				 CL_Parameters.set("TRAITTYPE", ""+m_cboTraits.getSelectedIndex());
			}
		});

		// The stored parameter must parse as an integer from 0 to 2: a non-number throws
		// NumberFormatException, and an index outside the items makes setSelectedIndex throw
		// IllegalArgumentException.
		m_cboTraits.setSelectedIndex(Integer.parseInt(CL_Parameters.get("TRAITTYPE")));
	}

	public int getTraitType() 
	{
		return m_cboTraits.getSelectedIndex();
	}

	class ComboBoxRenderer extends JLabel implements ListCellRenderer 
	{
		private static final long serialVersionUID = -7471466132288834504L;

		public ComboBoxRenderer() 
		{
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		@SuppressWarnings("rawtypes")
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
		{
			// The value is one of the Integer items and serves directly as the index of its image.
			int selectedIndex = ((Integer)value).intValue();

			// The list's own colours are copied, so the renderer matches the look of a selected or
			// plain row.
			if (isSelected) 
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} 
			else 
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			ImageIcon icon = m_images[selectedIndex];
			setIcon(icon);
			return this;
		}
	}
}
