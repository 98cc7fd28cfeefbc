/*
 * Drives File > New and File > Quit / the window close button on the running program and checks
 * the grid, status bar, current file and exit status after each answer. Both tests start from
 * fresh(32) and paint one cell, so each menu action first raises the unsaved-changes question,
 * answered through answer; what follows is either the size dialog or an exit. The quit test runs
 * inside withoutExit and reads CL_TestApp.m_iExitStatus, resetting it to Integer.MIN_VALUE as the
 * "no exit yet" mark before each check.
 */
package Application.Controller;

import static Application.CL_TestApp.answer;
import static Application.CL_TestApp.click;
import static Application.CL_TestApp.clickLater;
import static Application.CL_TestApp.field;
import static Application.CL_TestApp.onEdt;
import static Application.CL_TestApp.waitFor;
import static Application.CL_TestApp.waitWindow;
import static Application.CL_TestApp.withoutExit;
import static Application.View.CL_MouseAdapterTest.fresh;
import static Application.View.CL_MouseAdapterTest.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.CL_TestApp;
import Application.Model.CL_Translations;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * J7 File > New and J18 File > Quit / the close button, with and without unsaved changes.
 */
public class CL_ControllerTest {

	/**
	 * French text of the unsaved-changes question; every answer(...) below must return exactly
	 * this text.
	 */
	private static final String ASK = CL_Translations.translateByID(54, "FRA");

	@Test
	public void newAsksAboutChangesThenGivesABlankGridOfTheChosenSize() throws Exception {
		CL_Controller c = fresh(32);
		// One pencil press paints cell (2,2) black, which makes the drawing count as changed, so
		// New asks first.
		press(c, 2, 2);
		// Cancel keeps the drawing
		clickLater(c, "m_mnuNew");
		// clickLater returns before the menu runs, so answer can deal with the modal question; the
		// test's own comments pair option 2 with Cancel.
		assertEquals(ASK, answer(2));
		assertFalse(c.getSizeDialog().isShowing());
		assertEquals(Color.BLACK, c.getCanvas().getColors()[2][2]);
		// No: the size dialog with the sizes of ICONS.XML
		clickLater(c, "m_mnuNew");
		assertEquals(ASK, answer(1));
		// After No the size dialog opens, and its combo must list exactly these eight sizes in
		// this order.
		Window d = waitWindow("Options.CL_SizeDialog");
		JComboBox<?> sizes = (JComboBox<?>) field(d, "m_cboIcons");
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < sizes.getItemCount(); i++)
			items.add(sizes.getItemAt(i));
		assertEquals(Arrays.asList("8x8", "16x16", "24x24", "32x32", "48x48", "64x64", "72x72", "96x96"), items);
		// The selection is changed on the event thread, as Swing state must be.
		onEdt(() -> {
			sizes.setSelectedItem("16x16");
			return null;
		});
		click(d, "m_btnSave");
		waitFor(() -> !d.isShowing());
		// The new grid is 16 cells wide, every cell white, and the status bar shows "16x16".
		assertEquals(16, c.getCanvas().getIcon());
		assertEquals(16, c.getCanvas().getColors().length);
		for (Color[] column : c.getCanvas().getColors())
			for (Color color : column)
				assertEquals(Color.WHITE, color);
		assertEquals("16x16", c.getStatusBar().getLabel().getText());
		// no changes: straight to the size dialog; its Cancel keeps the grid and the current file
		File f = new File("target/new-cancel.png").getAbsoluteFile();
		// Saving sets m_file, which the size dialog's Cancel below must leave in place and its OK
		// after that must clear.
		onEdt(() -> {
			c.saveImage(f.getPath(), true);
			return null;
		});
		clickLater(c, "m_mnuNew");
		click(waitWindow("Options.CL_SizeDialog"), "m_btnCancel");
		waitFor(() -> !d.isShowing());
		assertEquals(16, c.getCanvas().getIcon());
		assertEquals(f, field(c, "m_file"));
		// OK forgets it
		clickLater(c, "m_mnuNew");
		click(waitWindow("Options.CL_SizeDialog"), "m_btnSave");
		waitFor(() -> !d.isShowing());
		assertNull(field(c, "m_file"));
	}

	@Test
	public void quitAndCloseAskAboutChangesCancelKeepsRunningNoExits() throws Exception {
		CL_Controller c = fresh(32);
		// Sends WINDOW_CLOSING to the frame, as the close button would, so Quit and close go
		// through the same checks.
		Runnable close = () -> c.dispatchEvent(new WindowEvent(c, WindowEvent.WINDOW_CLOSING));
		withoutExit(() -> {
			press(c, 2, 2);
			clickLater(c, "m_mnuQuit");
			assertEquals(ASK, answer(2));
			// invokeLater lets the closing event run while answer handles the question it raises.
			SwingUtilities.invokeLater(close);
			assertEquals(ASK, answer(2));
			// An empty task on the event thread makes sure the cancelled close has finished before
			// the exit status is read.
			onEdt(() -> null);
			// Still MIN_VALUE: no exit was requested, and the frame is still showing.
			assertEquals(Integer.MIN_VALUE, CL_TestApp.m_iExitStatus);
			assertTrue(c.isShowing());
			clickLater(c, "m_mnuQuit");
			assertEquals(ASK, answer(1));
			waitFor(() -> CL_TestApp.m_iExitStatus == 0);
			CL_TestApp.m_iExitStatus = Integer.MIN_VALUE;
			SwingUtilities.invokeLater(close);
			assertEquals(ASK, answer(1));
			waitFor(() -> CL_TestApp.m_iExitStatus == 0);
			// without changes no question
			CL_TestApp.m_iExitStatus = Integer.MIN_VALUE;
			// With the changed flag cleared, closing exits with status 0 and no question is asked.
			c.setEsquisseChanged(false);
			SwingUtilities.invokeLater(close);
			waitFor(() -> CL_TestApp.m_iExitStatus == 0);
			return null;
		});
	}
}
