/*
 * Main application window: it builds the toolbar, drawing grid, status bar, menus and dialogs, and
 * sends each menu item and toolbar button to actionPerformed, which matches the event source by
 * identity. File handling centres on m_file and m_bEsquisseChanged. askSave checks the changed
 * flag before New, Open and Quit, and save reuses m_file or falls back to saveAs. A successful
 * open or save records the file and clears the flag. Images go through ImageIO for bmp, jpg, gif
 * and png, through image4j for ico, and through a raw int stream for icr, which also stores 32
 * palette colours. The constructor must be followed by initialize, since every component is
 * created there.
 */
package Application.Controller;

import Application.CL_Application;
import Application.Model.CL_Translations;
import Application.View.CL_Cancel;
import Application.View.CL_PreviewDialog;
import Application.View.CL_StatusBar;
import Application.View.CL_View;

import Batch.CL_BatchDialog;

import Constants.CL_Constants;

import Help.CL_AboutDialog;

import Options.CL_OpenImageDialog;
import Options.CL_SizeDialog;
import Options.CL_StyleDialog;

import Popup.CL_OverwriteYesNoDialog;

import Tools.CL_DarkDialog;
import Tools.CL_ReplaceDialog;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_CustomComboBox;
import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.image4j.codec.ico.ICODecoder;
import net.sf.image4j.codec.ico.ICOEncoder;

/**
 * Main window: joins the canvas, the tools, the menus and the dialogs.
 */
public class CL_Controller extends JFrame implements CL_Constants, ActionListener {

	private static final long serialVersionUID = 6519430183327495163L;

	/* 16 colours of the palette, index 0 transparent */
	private static final byte[] RED   = { -1, 0, (byte) 128, (byte) 192, -1, (byte) 128, -1, (byte) 128, -1, 0, 0, 0, 0, 0, 0, -1 };
	/**
	 * These tables, with RED above, are parallel. Entry n of each gives one component of palette
	 * index n, so all four must keep 16 entries in the same order.
	 */
	private static final byte[] GREEN = { -1, 0, (byte) 128, (byte) 192, -1, 0, 0, (byte) 128, -1, (byte) 128, -1, (byte) 128, -1, 0, 0, 0 };
	private static final byte[] BLUE  = { -1, 0, (byte) 128, (byte) 192, -1, 0, 0, 0, 0, 0, 0, (byte) 128, -1, (byte) 128, -1, -1 };
	private static final byte[] ALPHA = { 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	/* MVC */
	private CL_View m_canvas = null;
	/**
	 * Shows the active drawing mode, updated by setMode.
	 */
	private CL_StatusBar m_statusBar = null;

	/* Dialogs */
	private CL_PreviewDialog m_previewDlg = null;
	/**
	 * Each dialog is created once in initialize and reused. Several are exposed through getters
	 * below.
	 */
	private CL_DarkDialog m_darkDlg = null;
	private CL_ReplaceDialog m_replaceDlg = null;
	private CL_SizeDialog m_sizeDlg = null;
	private CL_BatchDialog m_batchDlg = null;
	private CL_StyleDialog m_styleDlg = null;
	private CL_AboutDialog m_aboutDlg = null;

	/* Toolbar: pencil, line, circle, filled circle, rectangle, filled rectangle */
	private JButton[] m_btnTools = null;
	/**
	 * This class only creates, labels and sizes the combo box.
	 */
	private CL_CustomComboBox m_cboTraits = null;

	/* Menus */
	private JMenuItem m_mnuNew, m_mnuOpen, m_mnuSave, m_mnuSaveAs, m_mnuBatch, m_mnuQuit;
	/**
	 * actionPerformed compares these items by identity, so each must be the object returned by
	 * createMenuItem.
	 */
	private JMenuItem m_mnuZoomP, m_mnuZoomM, m_mnuMirror, m_mnuMirrorV, m_mnuMirrorH, m_mnuRotate;
	private JMenuItem m_mnuLeft, m_mnuRight, m_mnuTop, m_mnuBottom, m_mnuGray, m_mnuDark, m_mnuReplace;
	private JMenuItem m_mnuOptions, m_mnuAbout, m_mnuUpgrade;

	/* State */
	private boolean m_bEsquisseChanged = false;
	/**
	 * Answer of the overwrite dialog. saveImage resets it to false before showing the dialog and
	 * reads it once the dialog returns.
	 */
	private boolean m_bOverwrite = false;
	/**
	 * Only stored and returned through the accessors at the end of this class.
	 */
	private boolean m_bOverwriteAlways = false;
	/**
	 * Current document file, and the save target. It is null until a file is opened or saved, and
	 * it is cleared when New replaces the grid. The file chooser starts from it.
	 */
	private File m_file = null;

	/**
	 * Constructor: the window itself, filled by initialize()
	 */
	public CL_Controller() {
		super("EasyIconMaker");
		setFont(FONT_ARIAL_PLAIN_13);
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/easyiconmaker.gif"));
		// Closing is routed to quit so unsaved changes are asked about first. When the user
		// cancels, the window stays open.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				quit();
			}
		});
	}

	/**
	 * Creates the canvas, the bars, the dialogs and the menus, then shows the window
	 */
	public void initialize() {
		// the status bar reads the canvas
		m_canvas = new CL_View(this);
		m_statusBar = new CL_StatusBar(this);

		// toolbar
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		Icon[] icons = { CURSOR25, LINE25, CIRCLE25, FILLEDCIRCLE25, RECTANGLE25, FILLEDRECTANGLE25 };
		// Button i selects mode CURSOR + i in actionPerformed, so the icon order must follow the
		// mode constants from CURSOR onward.
		m_btnTools = new JButton[icons.length];
		for (int i = 0; i < icons.length; i++) {
			toolBar.add(m_btnTools[i] = new JButton(icons[i]));
			m_btnTools[i].addActionListener(this);
		}
		toolBar.addSeparator();
		toolBar.add(m_cboTraits = new CL_CustomComboBox());
		m_cboTraits.setToolTipText(translate(69));
		// Capping the maximum size at the preferred size keeps the toolbar layout from stretching
		// the combo box.
		m_cboTraits.setMaximumSize(m_cboTraits.getPreferredSize());

		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(m_canvas, BorderLayout.CENTER);
		getContentPane().add(m_statusBar, BorderLayout.SOUTH);
		setJMenuBar(createMenuBar());
		// pack sizes the frame to its children before setLocationRelativeTo(null) centres it, so
		// centring uses the final size.
		pack();
		setResizable(false);
		setLocationRelativeTo(null);

		// the preview reads the window's position; the canvas paints with these dialogs
		m_previewDlg = new CL_PreviewDialog(this);
		m_darkDlg = new CL_DarkDialog(this);
		m_replaceDlg = new CL_ReplaceDialog(this);
		m_sizeDlg = new CL_SizeDialog(this);
		m_batchDlg = new CL_BatchDialog(this);
		m_styleDlg = new CL_StyleDialog(this);
		m_aboutDlg = new CL_AboutDialog(this);

		setVisible(true);
		m_previewDlg.initialize();
	}

	private JMenuBar createMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		// The numbers are translation IDs. Labels are looked up once, when the menu bar is built.
		JMenu mnuFile = new JMenu(translate(9));
		m_mnuNew = createMenuItem(mnuFile, 10);
		m_mnuOpen = createMenuItem(mnuFile, 11);
		m_mnuSave = createMenuItem(mnuFile, 12);
		m_mnuSaveAs = createMenuItem(mnuFile, 25);
		mnuFile.addSeparator();
		m_mnuBatch = createMenuItem(mnuFile, 16);
		mnuFile.addSeparator();
		m_mnuQuit = createMenuItem(mnuFile, 26);
		menuBar.add(mnuFile);

		JMenu mnuImage = new JMenu(translate(27));
		m_mnuZoomP = createMenuItem(mnuImage, 28);
		m_mnuZoomM = createMenuItem(mnuImage, 29);
		mnuImage.addSeparator();
		m_mnuMirror = createMenuItem(mnuImage, 47);
		m_mnuMirrorV = createMenuItem(mnuImage, 30);
		m_mnuMirrorH = createMenuItem(mnuImage, 31);
		m_mnuRotate = createMenuItem(mnuImage, 46);
		mnuImage.addSeparator();
		m_mnuLeft = createMenuItem(mnuImage, 32);
		m_mnuRight = createMenuItem(mnuImage, 36);
		m_mnuTop = createMenuItem(mnuImage, 37);
		m_mnuBottom = createMenuItem(mnuImage, 51);
		mnuImage.addSeparator();
		m_mnuGray = createMenuItem(mnuImage, 13);
		m_mnuDark = createMenuItem(mnuImage, 45);
		m_mnuReplace = createMenuItem(mnuImage, 81);
		menuBar.add(mnuImage);

		JMenu mnuOptions = new JMenu(translate(68));
		m_mnuOptions = createMenuItem(mnuOptions, 5);
		menuBar.add(mnuOptions);

		JMenu mnuHelp = new JMenu(translate(52));
		m_mnuAbout = createMenuItem(mnuHelp, 15);
		m_mnuUpgrade = createMenuItem(mnuHelp, 53);
		menuBar.add(mnuHelp);
		return menuBar;
	}

	private JMenuItem createMenuItem(JMenu _menu, int _iID) {
		JMenuItem item = new JMenuItem(translate(_iID));
		item.setFont(FONT_ARIAL_PLAIN_13);
		// Every item reports to this frame's actionPerformed.
		item.addActionListener(this);
		_menu.add(item);
		return item;
	}

	private String translate(int _iID) {
		// Uses the language held in CL_Application.m_sLang at the moment of the call.
		return CL_Translations.translateByID(_iID, CL_Application.m_sLang);
	}

	/**
	 * Menus and toolbar
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == m_mnuNew) {
			if (askSave()) {
				// Keeps the grid array reference. A different array after setVisible returns means
				// the size dialog created a new grid. Only then is m_file dropped, so a later Save
				// asks for a name instead of writing over the old file.
				Color[][] colors = m_canvas.getColors();
				m_sizeDlg.setLocationRelativeTo(this);
				m_sizeDlg.setVisible(true);
				if (m_canvas.getColors() != colors)
					m_file = null;
			}
		} else if (o == m_mnuOpen) {
			// Opening runs only when askSave allows it and the chooser returns a file. Passing
			// true lets an icr file set the grid to its own size.
			File file = null;
			if (askSave() && (file = chooseFile(false)) != null)
				openImage(file.getPath(), true);
		} else if (o == m_mnuSave) {
			save();
		} else if (o == m_mnuSaveAs) {
			saveAs();
		} else if (o == m_mnuBatch) {
			m_batchDlg.setVisible(true);
		} else if (o == m_mnuQuit) {
			quit();
		} else if (o == m_mnuDark) {
			m_darkDlg.initialize();
			m_darkDlg.setVisible(true);
		} else if (o == m_mnuReplace) {
			m_replaceDlg.setVisible(true);
		} else if (o == m_mnuOptions) {
			m_styleDlg.setVisible(true);
		} else if (o == m_mnuAbout) {
			m_aboutDlg.initialize();
			m_aboutDlg.setVisible(true);
		} else if (o == m_mnuUpgrade) {
			new CL_AutomaticUpgradeThread(false);
		} else {
			// Image operations
			if (o == m_mnuZoomP) m_canvas.zoomP();
			else if (o == m_mnuZoomM) m_canvas.zoomM();
			else if (o == m_mnuMirror) m_canvas.mirror();
			else if (o == m_mnuMirrorV) m_canvas.mirrorCopyVertical();
			else if (o == m_mnuMirrorH) m_canvas.mirrorCopyHorizontal();
			else if (o == m_mnuRotate) m_canvas.rotate();
			else if (o == m_mnuLeft) m_canvas.moveLeft();
			else if (o == m_mnuRight) m_canvas.moveRight();
			else if (o == m_mnuTop) m_canvas.moveTop();
			else if (o == m_mnuBottom) m_canvas.moveBottom();
			else if (o == m_mnuGray) m_canvas.makeGray();
			else {
				// Tools: modes CURSOR to FILLEDRECTANGLE in toolbar order
				for (int i = 0; i < m_btnTools.length; i++)
					if (o == m_btnTools[i])
						setMode(CURSOR + i);
				// Tool buttons only switch the drawing mode, so this return skips marking the
				// document changed. A source matching nothing also ends here.
				return;
			}
			// Any image operation above, zoom included, marks the document unsaved and repaints
			// the grid.
			setEsquisseChanged(true);
			m_canvas.repaint();
		}
	}

	private void setMode(int _iMode) {
		// The mode is stored on the canvas's mouse adapter and shown in the status bar through
		// setTypePane.
		m_canvas.getMouseAdapter().setMode(_iMode);
		m_statusBar.setTypePane(_iMode);
	}

	/**
	 * Copy: the next rectangle dragged on the grid is copied
	 */
	public void copy() {
		setMode(COPY);
	}

	/**
	 * Paste: the copied rectangle is pasted where the grid is clicked
	 */
	public void paste() {
		setMode(PASTE);
	}

	/**
	 * Asks to save unsaved changes
	 * 
	 * @return false when the user cancels
	 */
	private boolean askSave() {
		if (!m_bEsquisseChanged)
			return true;
		// YES saves and returns whether that save succeeded. NO discards the changes and returns
		// true. Any other answer returns false, which stops New, Open or Quit.
		int n = CL_OptionPane.showConfirmDialog(this, CL_AWT.createLabel(translate(54)), "EasyIconMaker", JOptionPane.YES_NO_CANCEL_OPTION);
		if (n == JOptionPane.YES_OPTION)
			return save();
		return n == JOptionPane.NO_OPTION;
	}

	private boolean save() {
		if (m_file == null)
			return saveAs();
		// Writes the current file without the overwrite prompt. saveImage clears the changed flag
		// only on success, so the return value reports whether the write worked.
		saveImage(m_file.getPath(), true);
		return !m_bEsquisseChanged;
	}

	private boolean saveAs() {
		File file = chooseFile(true);
		if (file == null)
			return false;
		// A name without a dot gets the extension of DEFAULT_FILENAME, taken from its last dot. A
		// typed name "logo" becomes "logo" plus that extension.
		if (!file.getName().contains("."))
			file = new File(file.getPath() + DEFAULT_FILENAME.substring(DEFAULT_FILENAME.lastIndexOf(".")));
		// Passing false makes saveImage ask before replacing an existing file.
		saveImage(file.getPath(), false);
		return !m_bEsquisseChanged;
	}

	private void quit() {
		if (askSave())
			System.exit(0);
	}

	/**
	 * File chooser on the six types
	 */
	private File chooseFile(boolean _bSave) {
		// Starts from the current file when there is one.
		JFileChooser chooser = new JFileChooser(m_file);
		chooser.setFileFilter(new FileNameExtensionFilter("bmp, jpg, gif, png, ico, icr", "bmp", "jpg", "gif", "png", "ico", "icr"));
		if (_bSave)
			chooser.setSelectedFile(new File(m_file == null ? DEFAULT_FILENAME : m_file.getName()));
		// Returns null when the user does not approve, and callers treat that as an abort.
		int n = _bSave ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
		return n == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/**
	 * Opens an image into the grid
	 * 
	 * @param _sPath file
	 * @param _bSize true: an icr file keeps its own size, false: drawn at the grid's size
	 */
	public void openImage(String _sPath, boolean _bSize) {
		File file = new File(_sPath);
		// The lower-cased extension picks the reader, so "ICO" and "ico" are handled alike.
		String sExt = CL_File.getExtension(file).toLowerCase();
		try {
			if (sExt.equals("ico")) {
				// An ico file may hold several images. More than one opens CL_OpenImageDialog with
				// the list, and exactly one is drawn directly. An empty list makes get(0) throw,
				// which lands in the catch below.
				List<BufferedImage> images = ICODecoder.read(file);
				if (images.size() > 1)
					new CL_OpenImageDialog(this, images, file).setVisible(true);
				else
					setOpenImage(images.get(0), file);
			} else if (sExt.equals("icr")) {
				// _bSize matters only here; the other types always go through setOpenImage.
				openICR(file, _bSize);
			} else {
				BufferedImage image = ImageIO.read(file);
				// ImageIO.read returns null when no registered reader accepts the file. That case
				// is turned into the same error message as a read failure.
				if (image == null)
					throw new IOException(_sPath);
				setOpenImage(image, file);
			}
		} catch (Exception e) {
			// Every exception from the branches above ends here as one error message naming the
			// file; nothing is rethrown.
			CL_OptionPane.showMessageDialog(this, CL_AWT.createLabel(translate(57) + " [" + file.getName() + "]"), "EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Draws an opened image into the grid at its size
	 */
	public void setOpenImage(BufferedImage _image, File _file) {
		try {
			// m_file is set only after setImage succeeds, so a failed draw keeps the previous save
			// target.
			m_canvas.setImage(_image, true);
			m_file = _file;
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(this, CL_AWT.createLabel(translate(57) + " [" + _file.getName() + "]"), "EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * icr: grid size, every pixel's ARGB, the 16 custom and the 16 captured colours
	 */
	private void openICR(File _file, boolean _bSize) throws Exception {
		DataInputStream in = new DataInputStream(new FileInputStream(_file));
		try {
			// Layout: one int for the side length, then side × side ARGB ints, then 32 palette
			// ints, all big-endian as DataInputStream reads them.
			int iSize = in.readInt();
			// The file length must match that layout exactly. For a side of 16 that is 4 × (1 +
			// 256 + 32) = 1156 bytes. The long arithmetic keeps a huge side from overflowing int,
			// and sides below 1 are rejected.
			if (iSize < 1 || _file.length() != 4L * (1 + (long) iSize * iSize + 32))
				throw new IOException(_file.getName());
			Color[][] colors = new Color[iSize][iSize];
			// The first index is x and the second y. This matches setRGB(i, j) below and the write
			// order in saveICR.
			for (int i = 0; i < iSize; i++)
				for (int j = 0; j < iSize; j++)
					colors[i][j] = new Color(in.readInt(), true);
			// Entries 0 to 15 go to the colour choosers and 16 to 31 to the colours taken from the
			// icon, the order getPalette writes.
			Color[] palette = new Color[32];
			for (int i = 0; i < palette.length; i++)
				palette[i] = new Color(in.readInt(), true);
			if (_bSize) {
				// With _bSize, the grid is resized to the file's side and a new image is started.
				// The pixels are then copied in, CL_Cancel is reset and incCancel is called on the
				// canvas.
				m_canvas.setIcon(iSize);
				m_canvas.newImage();
				m_canvas.setColors(colors);
				CL_Cancel.reset();
				m_canvas.incCancel();
			} else {
				// Otherwise the pixels are rebuilt into an ARGB image and passed to setImage, as
				// other image formats are.
				BufferedImage image = new BufferedImage(iSize, iSize, BufferedImage.TYPE_INT_ARGB);
				for (int i = 0; i < iSize; i++)
					for (int j = 0; j < iSize; j++)
						image.setRGB(i, j, colors[i][j].getRGB());
				m_canvas.setImage(image, true);
			}
			// Both branches restore the palette, adopt the file as save target and mark the
			// document unchanged.
			setPalette(palette);
			m_file = _file;
			setEsquisseChanged(false);
			m_canvas.repaint();
		} finally {
			// Closing in finally releases the file even when the length check or a read throws.
			in.close();
		}
	}

	private void saveICR(File _file) throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(_file));
		try {
			// Writes the layout openICR expects: the side length, the pixels in the same i, j
			// order, then the 32 palette colours.
			out.writeInt(m_canvas.getIcon());
			for (int i = 0; i < m_canvas.getIcon(); i++)
				for (int j = 0; j < m_canvas.getIcon(); j++)
					out.writeInt(m_canvas.getColors()[i][j].getRGB());
			// getPalette's order must match setPalette's indices, or a saved file reopens with its
			// palette shuffled.
			for (Color c : getPalette())
				out.writeInt(c.getRGB());
		} finally {
			out.close();
		}
	}

	private Color[] getPalette() {
		return new Color[] { m_canvas.getColorChooser1(), m_canvas.getColorChooser2(), m_canvas.getColorChooser3(), m_canvas.getColorChooser4(),
				m_canvas.getColorChooser5(), m_canvas.getColorChooser6(), m_canvas.getColorChooser7(), m_canvas.getColorChooser8(),
				m_canvas.getColorChooser9(), m_canvas.getColorChooser10(), m_canvas.getColorChooser11(), m_canvas.getColorChooser12(),
				m_canvas.getColorChooser13(), m_canvas.getColorChooser14(), m_canvas.getColorChooser15(), m_canvas.getColorChooser16(),
				m_canvas.getColorFromIcon1(), m_canvas.getColorFromIcon2(), m_canvas.getColorFromIcon3(), m_canvas.getColorFromIcon4(),
				m_canvas.getColorFromIcon5(), m_canvas.getColorFromIcon6(), m_canvas.getColorFromIcon7(), m_canvas.getColorFromIcon8(),
				m_canvas.getColorFromIcon9(), m_canvas.getColorFromIcon10(), m_canvas.getColorFromIcon11(), m_canvas.getColorFromIcon12(),
				m_canvas.getColorFromIcon13(), m_canvas.getColorFromIcon14(), m_canvas.getColorFromIcon15(), m_canvas.getColorFromIcon16() };
	}

	/**
	 * Indices 0 to 15 set the colour choosers and 16 to 31 the icon colours, so the array needs at
	 * least 32 entries.
	 */
	private void setPalette(Color[] _c) {
		m_canvas.setColorChooser1(_c[0]); m_canvas.setColorChooser2(_c[1]); m_canvas.setColorChooser3(_c[2]); m_canvas.setColorChooser4(_c[3]);
		m_canvas.setColorChooser5(_c[4]); m_canvas.setColorChooser6(_c[5]); m_canvas.setColorChooser7(_c[6]); m_canvas.setColorChooser8(_c[7]);
		m_canvas.setColorChooser9(_c[8]); m_canvas.setColorChooser10(_c[9]); m_canvas.setColorChooser11(_c[10]); m_canvas.setColorChooser12(_c[11]);
		m_canvas.setColorChooser13(_c[12]); m_canvas.setColorChooser14(_c[13]); m_canvas.setColorChooser15(_c[14]); m_canvas.setColorChooser16(_c[15]);
		m_canvas.setColorFromIcon1(_c[16]); m_canvas.setColorFromIcon2(_c[17]); m_canvas.setColorFromIcon3(_c[18]); m_canvas.setColorFromIcon4(_c[19]);
		m_canvas.setColorFromIcon5(_c[20]); m_canvas.setColorFromIcon6(_c[21]); m_canvas.setColorFromIcon7(_c[22]); m_canvas.setColorFromIcon8(_c[23]);
		m_canvas.setColorFromIcon9(_c[24]); m_canvas.setColorFromIcon10(_c[25]); m_canvas.setColorFromIcon11(_c[26]); m_canvas.setColorFromIcon12(_c[27]);
		m_canvas.setColorFromIcon13(_c[28]); m_canvas.setColorFromIcon14(_c[29]); m_canvas.setColorFromIcon15(_c[30]); m_canvas.setColorFromIcon16(_c[31]);
	}

	/**
	 * Saves the grid at its size
	 * 
	 * @param _sPath file
	 * @param _bOverwrite true when the overwrite answer is already known
	 */
	public void saveImage(String _sPath, boolean _bOverwrite) {
		File file = new File(_sPath);
		// An existing file prompts, unless the caller passes true, as save does for the current
		// file.
		if (file.exists() && !_bOverwrite) {
			// Reset first so that only an answer given in the dialog allows overwriting. That
			// answer must be stored through setOverwrite before setVisible returns.
			m_bOverwrite = false;
			new CL_OverwriteYesNoDialog(this, _sPath).setVisible(true);
			if (!m_bOverwrite)
				return;
		}
		String sExt = CL_File.getExtension(file).toLowerCase();
		// The output image is generated at the grid's current side.
		int iSize = m_canvas.getIcon();
		try {
			boolean bOK = true;
			// bmp and jpg get an RGB image, while gif and png get an ARGB one. ImageIO.write
			// returns false when no writer exists. ICOEncoder.write and saveICR return nothing and
			// leave bOK true, and an unknown extension sets it false.
			if (sExt.equals("bmp") || sExt.equals("jpg"))
				bOK = ImageIO.write(m_canvas.generateImageRGB(iSize), sExt, file);
			else if (sExt.equals("gif") || sExt.equals("png"))
				bOK = ImageIO.write(m_canvas.generateImageARGB(iSize), sExt, file);
			else if (sExt.equals("ico"))
				ICOEncoder.write(m_canvas.generateImageARGB(iSize), file);
			else if (sExt.equals("icr"))
				saveICR(file);
			else
				bOK = false;
			// A false result becomes an IOException whose message is the extension, shown in the
			// error dialog beside the file name.
			if (!bOK)
				throw new IOException(sExt);
			// Only a completed write records the file and clears the changed flag, which save and
			// saveAs check afterwards.
			m_file = file;
			setEsquisseChanged(false);
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog(this, CL_AWT.createLabel(e.getMessage() + " [" + file.getName() + "]"), "EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The 16 colours of the palette, index 0 transparent
	 */
	public IndexColorModel generateColorModel() {
		// 4 bits per pixel and 16 entries. Entry n takes its components from index n of each of
		// the four tables.
		return new IndexColorModel(4, 16, RED, GREEN, BLUE, ALPHA);
	}

	public CL_View getCanvas() {
		return m_canvas;
	}

	public CL_StatusBar getStatusBar() {
		return m_statusBar;
	}

	public CL_PreviewDialog getPreviewDlg() {
		return m_previewDlg;
	}

	public CL_DarkDialog getDarkDlg() {
		return m_darkDlg;
	}

	public CL_ReplaceDialog getReplaceDlg() {
		return m_replaceDlg;
	}

	public CL_SizeDialog getSizeDialog() {
		return m_sizeDlg;
	}

	/**
	 * The flag askSave consults; true means the grid has changes not yet written.
	 */
	public void setEsquisseChanged(boolean _b) {
		m_bEsquisseChanged = _b;
	}

	public boolean getOverwrite() {
		return m_bOverwrite;
	}

	/**
	 * Holds the overwrite dialog's answer, which saveImage reads right after the dialog.
	 */
	public void setOverwrite(boolean _b) {
		m_bOverwrite = _b;
	}

	public boolean getOverwriteAlways() {
		return m_bOverwriteAlways;
	}

	public void setOverwriteAlways(boolean _b) {
		m_bOverwriteAlways = _b;
	}
}
