/*
 * Keeps named parameters in an XML file under the default path's XML folder, as RECORD elements of
 * the root, each holding a PAR_NAME and a PAR_VALUE. Each public method opens the file, parses the
 * whole document with a DOM parser and walks the root's RECORD children; the file is read fresh on
 * every call. get reads one value and selectAll reads all named records, while set changes or
 * appends a record and rewrites the file through transformXml. makeBak keeps a .bak copy of the
 * last file that parsed, and offers to restore from it when the file no longer parses. Failures
 * are shown in an error dialog instead of being thrown.
 */
package Application.Model;

import Bean.CL_BeanParameter;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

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

/**
 * All members are static and the only state is the file path, so every call sees the file as it is
 * on disk at that moment.
 */
public class CL_Parameters implements CL_Constants {

	/* MEMBERS */

	private static String XMLFILE = CL_Path.getDefault() + "XML/PARAMETERS.XML";

	/* METHODS */

	/*
	 * Checks that the parameters file parses; on success it is copied to a .bak
	 * file, otherwise the user may restore it from the .bak file.
	 */
	public static void makeBak() {
		// No file means nothing to check or back up; later reads then fail on opening and show
		// their own dialog.
		if (!(new File(XMLFILE)).exists())
			return;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			// Parsing only tests that the file is well-formed; the resulting document is not used.
			prsr.parse(src);
			try {
				// Closed and set to null before the copy, so the file is not held open during it
				// and the finally block skips it.
				if (fis != null) {
					fis.close();
					fis = null;
				}
			} catch (Exception ex1) {
			}
			// Only a file that parsed becomes the backup, so a broken file never overwrites the
			// last good copy.
			CL_File.copy(new File(XMLFILE), new File(XMLFILE + ".bak"));
		} catch (Exception ex) {
			try {
				if (fis != null) {
					fis.close();
					fis = null;
				}
			} catch (Exception ex1) {
			}
			// The message names the file's full path and the .bak suffix.
			CL_OptionPane.showMessageDialog(null,
					"[" + (new File(XMLFILE)).getPath() + "]"
							+ "[" + ".bak" + "]", "EasyIconMaker",
					JOptionPane.ERROR_MESSAGE);
			// Only an explicit No ends the program; Yes, or closing the dialog (CLOSED_OPTION),
			// goes on to copy the .bak over the file.
			if (CL_OptionPane.showConfirmDialog(null,
					"[" + (new File(XMLFILE)).getName() + ".bak"
							+ "]>>>[" + (new File(XMLFILE)).getName() + "]" + " ?",
					"EasyIconMaker", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
				System.exit(0);
				return;
			}
			CL_File.copy(new File(XMLFILE + ".bak"), new File(XMLFILE));
		} finally {
			// Each earlier close sets fis to null, so this closes the stream only on paths that
			// have not closed it yet.
			try {
				if (fis != null) {
					fis.close();
					fis = null;
				}
			} catch (Exception ex) {
			}
		}
	}

	/* Value of the parameter _sName, "" when absent */
	public static String get(String _sName) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList parameterChildren = db.getChildNodes();
			// Only root children named RECORD count; whitespace text nodes between records fail
			// the name test.
			for (int k = 0; k < parameterChildren.getLength(); k++) {
				if (parameterChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = parameterChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
					String sValue = "";
					// The whole record is scanned: ok marks a matching PAR_NAME and sValue keeps
					// the last PAR_VALUE text, so their order does not matter, e.g. PAR_VALUE FRA
					// then PAR_NAME LANG gives "FRA" for get("LANG").
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals(
								"PAR_NAME")
								&& recordChildren.item(l).getTextContent()
										.equals(_sName))
							ok = true;
						if (recordChildren.item(l).getNodeName().equals(
								"PAR_VALUE"))
							sValue = recordChildren.item(l).getTextContent();
					}
					// The first matching record wins; a match without PAR_VALUE returns "".
					if (ok)
						return sValue;
				}
			}
		} catch (Exception ex) {
			// After the dialog the method falls through to return "", so callers cannot tell a
			// read error from an absent name.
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
		return "";
	}

	/* Sets the parameter _sName (added when absent) and writes the file */
	public static void set(String _sName, String _sValue) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList parameterChildren = db.getChildNodes();
			boolean found = false;
			// Unlike get, every record carrying the name is updated, not only the first.
			for (int k = 0; k < parameterChildren.getLength(); k++) {
				if (parameterChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = parameterChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals(
								"PAR_NAME")
								&& recordChildren.item(l).getTextContent()
										.equals(_sName))
							ok = true;
					}
					// A matching record with no PAR_VALUE is left as it is but still counts as
					// found, so no second record is added for that name.
					if (ok) {
						for (int l = 0; l < recordChildren.getLength(); l++) {
							if (recordChildren.item(l).getNodeName().equals(
									"PAR_VALUE"))
								recordChildren.item(l).setTextContent(_sValue);
						}
						found = true;
					}
				}
			}
			// A new record goes at the end of the root.
			if (!found) {
				// RECORD
				Node recordNode = doc.createElement("RECORD");
				// PAR_NAME
				Node item = doc.createElement("PAR_NAME");
				recordNode.appendChild(item);
				item.appendChild(doc.createTextNode(_sName));
				// PAR_VALUE
				item = doc.createElement("PAR_VALUE");
				recordNode.appendChild(item);
				item.appendChild(doc.createTextNode(_sValue));
				db.appendChild(recordNode);
			}
			// The input stream is closed before transformXml overwrites the same file.
			try {
				fis.close();
				fis = null;
			} catch (Exception ex1) {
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
	 * Returns one bean per RECORD, in file order; records are added as they are read, so an error
	 * that escapes mid-loop leaves the records already read in the list, and a parse error leaves
	 * it empty.
	 */
	public static ArrayList<CL_BeanParameter> selectAll() {
		ArrayList<CL_BeanParameter> al = new ArrayList<CL_BeanParameter>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList parameterChildren = db.getChildNodes();
			for (int k = 0; k < parameterChildren.getLength(); k++) {
				if (parameterChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = parameterChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					CL_BeanParameter bp = new CL_BeanParameter();
					// A record without PAR_VALUE yields "" instead of whatever the bean holds by
					// default.
					bp.setValue("");
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals(
								"PAR_NAME"))
							bp.setName(recordChildren.item(l).getTextContent());
						if (recordChildren.item(l).getNodeName().equals(
								"PAR_VALUE"))
							bp.setValue(recordChildren.item(l).getTextContent());
					}
					// A record is kept only when getName is not null after the scan, so a record
					// whose PAR_NAME is missing is dropped.
					if (bp.getName() != null)
						al.add(bp);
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
		return al;
	}

	/**
	 * Removes whitespace-only text nodes from the root and from each record, then serialises the
	 * whole document over the file, indented and in UTF-8.
	 */
	private static void transformXml(Document _document) {
		try {
			// drop the old indentation, or every rewrite adds blank lines
			Node db = _document.getDocumentElement();
			// Indexes run backwards, so removing a child never shifts the ones still to be
			// visited, e.g. for [blank text, RECORD, blank text], k=2 and then k=0 are removed
			// safely.
			for (int k = db.getChildNodes().getLength() - 1; k >= 0; k--) {
				Node recordNode = db.getChildNodes().item(k);
				if (recordNode.getNodeType() == Node.TEXT_NODE) {
					// Non-blank text directly under the root is kept.
					if (recordNode.getTextContent().trim().equals(""))
						db.removeChild(recordNode);
					continue;
				}
				// Only one level below the root is cleaned; text inside PAR_NAME and PAR_VALUE,
				// spaces included, is left untouched.
				NodeList recordChildren = recordNode.getChildNodes();
				for (int l = recordChildren.getLength() - 1; l >= 0; l--)
					if (recordChildren.item(l).getNodeType() == Node.TEXT_NODE
							&& recordChildren.item(l).getTextContent().trim()
									.equals(""))
						recordNode.removeChild(recordChildren.item(l));
			}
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

}
