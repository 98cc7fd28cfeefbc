/*
 * Keeps the icon list in an XML file under the default path, where each RECORD element holds
 * ICON_ID, ICON_NAME and ICON_SIZE children. Every query or change opens and parses the whole file
 * afresh and walks the RECORD children of the root, so no parsed state is held between calls.
 * Changes are written back by handing the whole edited DOM to transformXml. addRecord takes its ID
 * from nextID, which scans the same file for the highest ID. makeBak checks that the file parses
 * and keeps a .bak copy, or offers to restore the file from that copy. Errors are shown to the
 * user in a dialog rather than thrown.
 */
package Application.Model;

import Bean.CL_BeanIcon;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_Icons implements CL_Constants {

	/* MEMBERS */

	private static String XMLFILE = CL_Path.getDefault() + "XML/ICONS.XML";

	/* METHODS */

	/*
	 * Checks that the icons file parses; on success it is copied to a .bak
	 * file, otherwise the user may restore it from the .bak file.
	 */
	public static void makeBak() {
		// With no icons file there is nothing to check or back up, so neither the copy nor the
		// restore prompt happens.
		if (!(new File(XMLFILE)).exists())
			return;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			// Parsing here is only a validity check; the parsed document is not used.
			prsr.parse(src);
			// The stream is closed before copying so the file is not still held open while the
			// copy reads it.
			try {
				if (fis != null) {
					fis.close();
					fis = null;
				}
			} catch (Exception ex1) {
			}
			// Only a file that parsed gets here, so the .bak is refreshed only from a version that
			// parsed.
			CL_File.copy(new File(XMLFILE), new File(XMLFILE + ".bak"));
		} catch (Exception ex) {
			try {
				if (fis != null) {
					fis.close();
					fis = null;
				}
			} catch (Exception ex1) {
			}
			// Reached on any exception in the try, including one from the copy itself.
			CL_OptionPane.showMessageDialog(null,
					"[" + (new File(XMLFILE)).getPath() + "]"
							+ "[" + ".bak" + "]", "EasyIconMaker",
					JOptionPane.ERROR_MESSAGE);
			// Answering No ends the application; any other result goes on to overwrite the icons
			// file with the .bak copy.
			if (CL_OptionPane.showConfirmDialog(null,
					"[" + (new File(XMLFILE)).getName() + ".bak"
							+ "]>>>[" + (new File(XMLFILE)).getName() + "]" + " ?",
					"EasyIconMaker", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
				System.exit(0);
				return;
			}
			CL_File.copy(new File(XMLFILE + ".bak"), new File(XMLFILE));
		} finally {
			try {
				if (fis != null) {
					fis.close();
					fis = null;
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Appends a new RECORD built from the bean's name and size and saves the file. The ID comes
	 * from nextID, not from the bean. nextID opens and parses the file on its own before this DOM
	 * is changed, so it sees the records as they are on disk. A missing or unparsable file shows a
	 * dialog and nothing is written.
	 */
	public static void addRecord(CL_BeanIcon _bc) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node recordNode = null;
			Node item = null;
			Node value = null;
			// RECORD
			recordNode = doc.createElement("RECORD");
			// ICON_ID
			item = doc.createElement("ICON_ID");
			// ICON_ID goes in first, before name and size; updateRecord relies on this order,
			// because it only rewrites fields that follow ICON_ID within a record.
			recordNode.appendChild(item);
			value = doc.createTextNode(nextID());
			item.appendChild(value);
			// ICON_NAME
			item = doc.createElement("ICON_NAME");
			recordNode.appendChild(item);
			value = doc.createTextNode(_bc.getName());
			item.appendChild(value);
			// ICON_SIZE
			item = doc.createElement("ICON_SIZE");
			recordNode.appendChild(item);
			// The size is stored as decimal text, e.g. 32 becomes "32", and it is read back with
			// Integer.parseInt.
			value = doc.createTextNode(_bc.getSize() + "");
			item.appendChild(value);
			// RECORDS
			Node db = doc.getFirstChild();
			db.appendChild(recordNode);
			// Merges adjacent text nodes before the document is written out.
			doc.getDocumentElement().normalize();
			transformXml(doc);
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog(null, ex.getMessage() + " [" + (new File(XMLFILE)).getName() + "]",
					"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
				}
				fis = null;
			}
		}
	}

	/**
	 * Removes each RECORD whose ICON_ID matches the bean's ID and then saves the file. Only the ID
	 * is compared; the bean's name and size are ignored.
	 */
	public static void deleteRecord(CL_BeanIcon _bc) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList iconChildren = db.getChildNodes();
			for (int k = 0; k < iconChildren.getLength(); k++) {
				if (iconChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = iconChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						// The match is on text: ID 5 matches "5" but not "05" or " 5".
						if (recordChildren.item(l).getNodeName().equals(
								"ICON_ID")
								&& recordChildren.item(l).getTextContent()
										.equals((_bc.getID() + ""))) {
							iconChildren.item(k).getParentNode()
									.removeChild(iconChildren.item(k));
						}
					}
				}
			}
			transformXml(doc);
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog(null, ex.getMessage() + " [" + (new File(XMLFILE)).getName() + "]",
					"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
				}
				fis = null;
			}
		}
	}

	/**
	 * Reads every record through selectAll and compares names ignoring case, so "Save" and "save"
	 * count as the same. A null name returns false. If reading fails, the dialog is shown and only
	 * the records read so far are checked.
	 */
	public static boolean exists(String _sName) {
		if (_sName == null)
			return false;
		ArrayList<CL_BeanIcon> alIcons = selectAll();
		for (int i = 0; i < alIcons.size(); i++)
			if (alIcons.get(i).getName().toLowerCase().equals(
					_sName.toLowerCase()))
				return true;
		return false;
	}

	/**
	 * Returns the first record whose ICON_NAME equals the given name exactly, case included.
	 * Returns null when no record matches or reading fails. The bean's fields are set one by one
	 * as the record's children are walked.
	 */
	public static CL_BeanIcon get(String _strName) {
		CL_BeanIcon bc = new CL_BeanIcon();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList iconChildren = db.getChildNodes();
			for (int k = 0; k < iconChildren.getLength(); k++) {
				if (iconChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = iconChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals(
								"ICON_ID"))
							bc.setID(Integer.parseInt(recordChildren.item(l)
									.getTextContent()));
						if (recordChildren.item(l).getNodeName().equals(
								"ICON_NAME")) {
							bc.setName(recordChildren.item(l).getTextContent());
							if (recordChildren.item(l).getTextContent().equals(
									_strName))
								ok = true;
						}
						if (recordChildren.item(l).getNodeName().equals(
								"ICON_SIZE"))
							bc.setSize(Integer.parseInt((recordChildren.item(l)
									.getTextContent())));
					}
					if (ok) {
						try {
							if (fis != null) {
								fis.close();
								fis = null;
							}
						} catch (Exception ex1) {
						}
						// Closed here because this early return skips the close after the loop.
						return bc;
					}
				}
			}
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog(null, ex.getMessage() + " [" + (new File(XMLFILE)).getName() + "]",
					"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		}
		// Reached when no record matched or after an error.
		if (fis != null) {
			try {
				fis.close();
			} catch (Exception ex) {
			}
			fis = null;
		}
		return null;
	}

	/**
	 * Returns one more than the highest ICON_ID, as a string for use as a text node. IDs 3 and 7
	 * give "8", and a file with no records gives "1".
	 */
	public static String nextID() {
		long lMaxID = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList iconChildren = db.getChildNodes();
			for (int k = 0; k < iconChildren.getLength(); k++) {
				if (iconChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = iconChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals(
								"ICON_ID")) {
							// IDs are parsed as long here, but get and selectAll parse them as
							// int. A non-numeric ID throws, and the highest value found before it
							// is used.
							if (lMaxID < Long.parseLong(recordChildren
									.item(l).getTextContent()))
								lMaxID = Long.parseLong(recordChildren.item(l)
										.getTextContent());
						}
					}
				}
			}
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog(null, ex.getMessage() + " [" + (new File(XMLFILE)).getName() + "]",
					"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
				}
				fis = null;
			}
		}
		return (lMaxID + 1) + "";
	}

	/**
	 * Each RECORD becomes one bean. Child nodes other than the three known tags, such as
	 * whitespace text, are skipped.
	 */
	public static ArrayList<CL_BeanIcon> selectAll() {
		ArrayList<CL_BeanIcon> al = new ArrayList<CL_BeanIcon>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList iconChildren = db.getChildNodes();
			for (int k = 0; k < iconChildren.getLength(); k++) {
				if (iconChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = iconChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					CL_BeanIcon bc = new CL_BeanIcon();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals(
								"ICON_ID"))
							bc.setID(Integer.parseInt(recordChildren.item(l)
									.getTextContent()));
						if (recordChildren.item(l).getNodeName().equals(
								"ICON_NAME"))
							bc.setName(recordChildren.item(l).getTextContent());
						if (recordChildren.item(l).getNodeName().equals(
								"ICON_SIZE"))
							bc.setSize(Integer.parseInt((recordChildren.item(l)
									.getTextContent())));
					}
					al.add(bc);
				}
			}
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog(null, ex.getMessage() + " [" + (new File(XMLFILE)).getName() + "]",
					"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
				}
				fis = null;
			}
		}
		// Sorts by the bean's natural ordering, so CL_BeanIcon must be Comparable. After an error,
		// the records read before the failure are still sorted and returned.
		Collections.sort(al);
		return al;
	}

	/**
	 * Serialises the given document over the icons file, indented and in UTF-8; every method that
	 * saves ends here. A failure shows a dialog and is not rethrown, so callers return normally
	 * either way.
	 */
	public static void transformXml(Document _document) {
		try {
			Source source = new DOMSource(_document);
			File file = new File(XMLFILE);
			Result resultat = new StreamResult(file);
			TransformerFactory fabrique = TransformerFactory.newInstance();
			Transformer transformer = fabrique.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(source, resultat);
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog(null, ex.getMessage() + " [" + (new File(XMLFILE)).getName() + "]",
					"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Finds the RECORD whose ICON_ID text matches the bean's ID and overwrites its name and size,
	 * then saves the file. The ID itself is left as it is.
	 */
	public static void updateRecord(CL_BeanIcon _bc) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList iconChildren = db.getChildNodes();
			for (int k = 0; k < iconChildren.getLength(); k++) {
				if (iconChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = iconChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					// ok is reset for each record and only becomes true once the matching ICON_ID
					// child has been passed. Name and size are therefore replaced only when they
					// come after ICON_ID, as addRecord writes them.
					boolean ok = false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals(
								"ICON_ID")
								&& recordChildren.item(l).getTextContent()
										.equals((_bc.getID() + "")))
							ok = true;
						if (ok
								&& recordChildren.item(l).getNodeName().equals(
										"ICON_NAME"))
							recordChildren.item(l).setTextContent(_bc.getName());
						if (ok
								&& recordChildren.item(l).getNodeName().equals(
										"ICON_SIZE"))
							recordChildren.item(l).setTextContent(
									_bc.getSize() + "");
					}
				}
			}
			transformXml(doc);
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog(null, ex.getMessage() + " [" + (new File(XMLFILE)).getName() + "]",
					"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
				}
				fis = null;
			}
		}
	}

	/**
	 * Removes RECORD children of the root and saves the file. Other children of the root are left
	 * in place.
	 */
	public static void deleteAll() {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList iconChildren = db.getChildNodes();
			for (int k = 0; k < iconChildren.getLength(); k++) {
				if (iconChildren.item(k).getNodeName().equals("RECORD"))
					iconChildren.item(k).getParentNode().removeChild(
							iconChildren.item(k));
			}
			transformXml(doc);
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog(null, ex.getMessage() + " [" + (new File(XMLFILE)).getName() + "]",
					"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
				}
				fis = null;
			}
		}
	}

}
