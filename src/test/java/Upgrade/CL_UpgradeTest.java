/*
 * Holds two tests of the upgrade check. The first serves version files from a local HttpServer and
 * downloads them with CL_HTTPGetFile.getFile. It checks that versionIsHigher compares dotted
 * versions numerically and stores the newer one in VERSIONUPGRADE. It also checks that a 404 or a
 * closed port returns false and leaves no file. The second clicks the Upgrade menu with the
 * upgrade file removed and waits for CL_AutomaticUpgradeThread instances to end, expecting no
 * message pane and no file.
 */
package Upgrade;

import static Application.CL_TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Controller.CL_Controller;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/**
 * J17 upgrade check: download of the version file and comparison of versions.
 */
public class CL_UpgradeTest {

	@Test
	public void downloadedVersionIsComparedNumerically() throws Exception {
		// Port 0 makes the system choose a free port, which is read back when sUrl is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// /v/<version> serves "<version>", anything else is a 404
		server.createContext("/", ex -> {
			String sPath = ex.getRequestURI().getPath();
			byte[] b = ("\ufeff\n" + sPath.substring(3) + "\r\n").getBytes(StandardCharsets.UTF_8);
			if (!sPath.startsWith("/v/")) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			ex.sendResponseHeaders(200, b.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(b);
			}
		});
		server.start();
		String sUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		File f = new File("target/upgrade-test/easyiconmaker.txt");
		try {
			f.delete();
			assertTrue(CL_HTTPGetFile.getFile(sUrl + "/v/2025.0.0", f.getPath()));
			assertEquals("\ufeff\n2025.0.0\r\n", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			// Cleared so the next assertions prove that versionIsHigher itself set it.
			CL_UpgradeSoftwares.VERSIONUPGRADE = "";
			assertTrue(CL_UpgradeSoftwares.versionIsHigher(f.getPath(), "2024.0.0"));
			assertEquals("2025.0.0", CL_UpgradeSoftwares.VERSIONUPGRADE);
			// An equal version and a lower one must both give false.
			for (String s : new String[] { "2024.0.0", "2023.9.9" }) {
				assertTrue(CL_HTTPGetFile.getFile(sUrl + "/v/" + s, f.getPath()));
				assertFalse(CL_UpgradeSoftwares.versionIsHigher(f.getPath(), "2024.0.0"), s);
			}
			// Numeric comparison puts 10 above 9, although "10" sorts before "9" as text.
			assertTrue(CL_HTTPGetFile.getFile(sUrl + "/v/2024.10.0", f.getPath()));
			assertTrue(CL_UpgradeSoftwares.versionIsHigher(f.getPath(), "2024.9.0"));
			// 404: false, and no file left
			f.delete();
			assertFalse(CL_HTTPGetFile.getFile(sUrl + "/missing.txt", f.getPath()));
			assertFalse(f.exists());
		} finally {
			server.stop(0);
		}
		// nothing listens on the port
		int iPort;
		// The socket is closed at once, so its port is probably free and the connection below is
		// refused.
		try (ServerSocket ss = new ServerSocket(0)) {
			iPort = ss.getLocalPort();
		}
		assertFalse(CL_HTTPGetFile.getFile("http://127.0.0.1:" + iPort + "/v/2025.0.0", f.getPath()));
		assertFalse(f.exists());
	}

	/**
	 * Same scan as in the licence test: true if any showing JDialog holds a JOptionPane.
	 */
	static boolean paneShowing() {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JDialog && find(w, JOptionPane.class) != null)
				return true;
		return false;
	}

	@Test
	public void offlineUpgradeCheckShowsNothing() throws Exception {
		CL_Controller controller = start();
		File f = new File(Constants.CL_Constants.PATH_UPGRADE);
		f.delete();
		click(controller, "m_mnuUpgrade");
		// the menu has started the thread: wait until it ends (or shows something)
		List<Thread> l = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof CL_AutomaticUpgradeThread)
				l.add(t);
		// At most 600 rounds of 100 ms, about 60 seconds, stopping early once a pane shows or
		// every captured thread has ended.
		for (int i = 0; i < 600 && !paneShowing() && l.stream().anyMatch(Thread::isAlive); i++)
			Thread.sleep(100);
		// Extra time for a pane that is queued just as the thread ends.
		Thread.sleep(500);
		boolean bShown = paneShowing();
		if (bShown)
			answer(0);
		assertFalse(bShown, "a message while offline");
		assertFalse(f.exists());
	}
}
