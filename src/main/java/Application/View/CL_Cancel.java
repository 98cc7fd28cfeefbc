package Application.View;

import Application.Controller.CL_Controller;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Use to save canvas into an arraylist in order to have a cancel/uncancel feature.
 * All the methods of this class are static.
 * m_vecCancels is an ArrayList of Color Array that saves in each element a Color Array from a canvas at a previous state
 */
public class CL_Cancel {

	private static ArrayList<Color[][]> m_vecCancels =  new ArrayList<>();
	
	/**
	 *　Reset the arrayList
	 */
	public static void reset() {
		m_vecCancels.clear();
	}
	/**
	 * Adds a canvas status to the arraylist and marks the sketch as changed
	 * @param _controller The controller of the application
	 * @param _colors The Color Array that will be added to the arraylist
	 */
	public static void incCancel(CL_Controller _controller, Color[][] _colors) {
        m_vecCancels.add(_colors);
        _controller.setEsquisseChanged(true);
    }
	
	/**
	 * Remove the last canvas status from the Arraylist and return a copy of the one before this one.
	 * @param _controller The controller of the application, used to get the icon size
	 * @return Color[][] Return a copy of the new last element of the arraylist
	 */
	public static Color[][] decCancel(CL_Controller _controller) {
		
		m_vecCancels.remove(m_vecCancels.size()-1);
        Color[][] col = m_vecCancels.get(m_vecCancels.size()-1);
        Color[][] temp = new Color[_controller.getCanvas().getIcon()][_controller.getCanvas().getIcon()];
		for (int i = 0 ; i < _controller.getCanvas().getIcon() ; i++)
			for (int j = 0 ; j < _controller.getCanvas().getIcon() ; j++)
					temp[i][j] = col[i][j];
		return temp;
	}
	
	/**
	 * Get the size of the arraylist. This is used to manage the cancel state.
	 * @return int Return the size of the arraylist
	 */
	public static int getCancelSize() {
		return m_vecCancels.size();
	}
}
