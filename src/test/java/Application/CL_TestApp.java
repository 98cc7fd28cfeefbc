package Application;

import Application.Controller.CL_Controller;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test fixture: one copy of the install folder under target/ for the whole test JVM, and the
 * program started on it the way its users start it (splash, first-start language, licence
 * dialog, Demo), plus small helpers to press buttons and answer dialogs.
 */
public class CL_TestApp {

	/**
	 * Resolved against the working directory once, when the class loads.
	 */
	public static final File INSTALL = new File("target/test-install").getAbsoluteFile();
	public static CL_Application m_application = null;
	public static CL_Controller m_controller = null;
	/**
	 * Integer.MIN_VALUE means no System.exit has been seen yet.
	 */
	public static int m_iExitStatus = Integer.MIN_VALUE;

	/** Copies install/ to target/test-install once and points the program at it */
	public static synchronized void install() throws IOException {
		// DEFAULT_JAR already naming the copy means an earlier call finished, so the copy is made
		// once per JVM.
		if (CL_Application.DEFAULT_JAR.equals(INSTALL.getPath() + File.separator))
			return;
		if (INSTALL.exists())
			try (Stream<Path> s = Files.walk(INSTALL.toPath())) {
				// Deepest paths first, so each directory is already empty when it is deleted.
				s.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
			}
		Path src = Paths.get("install");
		try (Stream<Path> s = Files.walk(src)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				// The walk starts with src itself, whose empty relative path resolves to INSTALL.
				Path d = INSTALL.toPath().resolve(src.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(d);
				else
					Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// Set only after the whole copy succeeded, so a failed copy is retried on the next call.
		CL_Application.DEFAULT_JAR = INSTALL.getPath() + File.separator;
	}

	/** Starts the program once: first-start language French, then Demo in the licence dialog */
	public static synchronized CL_Controller start() throws Exception {
		// Every test class shares this one program and its settings.
		if (m_controller != null)
			return m_controller;
		install();
		m_application = new CL_Application();
		m_application.initialize();
		Window lang = waitWindow("Options.CL_StartLangDialog");
		// Index 1 is French, which is why the tests compare texts with their "FRA" translations.
		onEdt(() -> {
			((javax.swing.JComboBox<?>) field(lang, "m_cboLang")).setSelectedIndex(1);
			return null;
		});
		click(lang, "m_btnSave");
		Window licence = waitWindow("Licence.CL_LicenceDialog");
		click(licence, "m_btnDemo");
		m_controller = CL_Application.m_controller;
		// The main window shows after Demo returns, so it is polled for.
		waitFor(() -> m_controller.isShowing());
		return m_controller;
	}

	/** A private field of the program's own classes */
	public static Object field(Object _o, String _sName) throws Exception {
		// getDeclaredField sees only the fields of that exact class, so superclasses are searched
		// too.
		for (Class<?> c = _o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(_sName);
				f.setAccessible(true);
				return f.get(_o);
			} catch (NoSuchFieldException e) {
			}
		throw new NoSuchFieldException(_sName);
	}

	/** Presses a button held in a private field, and waits until its action is done */
	public static void click(Object _o, String _sButton) throws Exception {
		AbstractButton b = (AbstractButton) field(_o, _sButton);
		onEdt(() -> {
			// Waits on the EDT until the listeners are done. An action that opens a modal dialog
			// would block here.
			b.doClick(0);
			return null;
		});
	}

	/** Presses a button held in a private field without waiting: for actions that open a modal dialog */
	public static void clickLater(Object _o, String _sButton) throws Exception {
		AbstractButton b = (AbstractButton) field(_o, _sButton);
		SwingUtilities.invokeLater(() -> b.doClick(0));
	}

	/**
	 * Runs _c on the EDT and waits. Exceptions from _c are rethrown here. An Error such as a
	 * failed assertion arrives wrapped in InvocationTargetException. Never call this from the EDT.
	 * onEdt(() -> null) only waits for the events queued before it.
	 */
	public static <T> T onEdt(Callable<T> _c) throws Exception {
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = _c.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null)
			throw error[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public static void waitFor(Callable<Boolean> _c) throws Exception {
		// 200 polls 50 ms apart give about 10 s. _c runs on the calling thread, not on the EDT.
		for (int i = 0; i < 200; i++) {
			if (_c.call())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timeout");
	}

	/** Waits for a showing window of the given class */
	public static Window waitWindow(String _sClass) throws Exception {
		Window[] found = new Window[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.getClass().getName().equals(_sClass))
					found[0] = w;
			return found[0] != null;
		});
		return found[0];
	}

	/** Waits for a showing JOptionPane, returns its message text and presses the button at _iOption */
	public static String answer(int _iOption) throws Exception {
		JOptionPane[] pane = new JOptionPane[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && find(w, JOptionPane.class) != null)
					pane[0] = find(w, JOptionPane.class);
			return pane[0] != null;
		});
		Object message = pane[0].getMessage();
		String sText = message instanceof JLabel ? ((JLabel) message).getText() : String.valueOf(message);
		Window w = SwingUtilities.getWindowAncestor(pane[0]);
		// the modal loop must have started before the dialog is closed
		Thread.sleep(300);
		onEdt(() -> {
			Object[] options = pane[0].getOptions();
			// Without custom options the value is the button index: 0 Yes, 1 No, 2 Cancel.
			pane[0].setValue(options == null ? Integer.valueOf(_iOption) : options[_iOption]);
			w.setVisible(false);
			return null;
		});
		// Waits until the dialog is hidden, so the next answer cannot find this same pane again.
		waitFor(() -> !w.isShowing());
		return sText;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container _c, Class<T> _class) {
		for (Component child : _c.getComponents()) {
			if (_class.isInstance(child))
				return (T) child;
			if (child instanceof Container) {
				T t = find((Container) child, _class);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Runs _r with System.exit turned into an exception; the status is kept in m_iExitStatus */
	@SuppressWarnings("removal")
	public static void withoutExit(Callable<Void> _r) throws Exception {
		m_iExitStatus = Integer.MIN_VALUE;
		SecurityManager sm = new SecurityManager() {
			// Allows every other check, so that setSecurityManager(null) in the finally block
			// succeeds.
			@Override
			public void checkPermission(java.security.Permission _p) {
			}

			@Override
			public void checkExit(int _iStatus) {
				m_iExitStatus = _iStatus;
				// The status is stored first. The exception is thrown in the thread that called
				// exit, so the JVM keeps running.
				throw new SecurityException("exit " + _iStatus);
			}
		};
		// Throws UnsupportedOperationException where the JVM does not allow setting a security
		// manager at run time.
		System.setSecurityManager(sm);
		try {
			_r.call();
		} finally {
			System.setSecurityManager(null);
		}
	}
}
