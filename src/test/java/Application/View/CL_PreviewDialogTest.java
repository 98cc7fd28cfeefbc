/*
 * Checks that the preview dialog shows the grid at one pixel per cell after drawing, after Image >
 * Mirror and after a new grid size. assertPreview paints the preview into an off-screen image and
 * compares each cell (i,j) with pixel (3+i, 3+j), then checks that the dialog's title is the size,
 * such as "16x16".
 */
package Application.View;

import static Application.CL_TestApp.click;
import static Application.CL_TestApp.field;
import static Application.CL_TestApp.onEdt;
import static Application.View.CL_MouseAdapterTest.LEFT;
import static Application.View.CL_MouseAdapterTest.fresh;
import static Application.View.CL_MouseAdapterTest.palette;
import static Application.View.CL_MouseAdapterTest.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Controller.CL_Controller;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/**
 * J11: the actual-size preview beside the main window.
 */
public class CL_PreviewDialogTest {

	/** Every cell (i,j) is the preview's pixel (3+i, 3+j) */
	private static void assertPreview(CL_Controller _c) throws Exception {
		// 102 pixels square leaves room for a 96-cell grid at offset 3 (3 + 96 = 99).
		BufferedImage image = new BufferedImage(102, 102, BufferedImage.TYPE_INT_ARGB);
		onEdt(() -> {
			Graphics g = image.getGraphics();
			// myPaint is called directly on the event thread, so no on-screen drawing is needed.
			_c.getPreviewDlg().myPaint(g);
			g.dispose();
			return null;
		});
		int n = _c.getCanvas().getIcon();
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				assertEquals(_c.getCanvas().getColors()[i][j].getRGB(), image.getRGB(3 + i, 3 + j), i + "," + j);
		assertEquals(n + "x" + n, ((JDialog) field(_c.getPreviewDlg(), "m_dialog")).getTitle());
	}

	@Test
	public void previewFollowsDrawingMenuOperationsAndSize() throws Exception {
		CL_Controller c = fresh(16);
		assertTrue(((JDialog) field(c.getPreviewDlg(), "m_dialog")).isShowing());
		palette(c, 6, LEFT);
		press(c, 3, 5);
		// Cell (15,0) is the last column of the first row, an edge of the 16-cell grid.
		press(c, 15, 0);
		assertPreview(c);
		click(c, "m_mnuMirror");
		assertPreview(c);
		c = fresh(24);
		palette(c, 11, LEFT);
		press(c, 23, 23);
		assertPreview(c);
	}
}
