/*
 * Reads language entries from an XML file under the default path. Each RECORD child of the root
 * yields a CL_BeanLanguage filled from LAN_INDEX, LAN_ENCODING, LAN_CODE and LAN_COUNTRY. The file
 * is only read: each call opens and parses it afresh and keeps nothing between calls. On a read or
 * parse error a dialog is shown; selectAll then returns the entries read so far, and the lookups
 * return null.
 */
package Application.Model;

import Bean.CL_BeanLanguage;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_Languages implements CL_Constants {

	/* MEMBERS */

	private static String XMLFILE = CL_Path.getDefault() + "XML/LANGUAGES.XML";

	/* METHODS */

	/* Querying */

	public static ArrayList<CL_BeanLanguage> selectAll() {
		// Builds one bean per RECORD in file order, without sorting. Child tags other than the
		// four known ones are ignored.
		ArrayList<CL_BeanLanguage> al = new ArrayList<CL_BeanLanguage>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList languageChildren = db.getChildNodes();
			for (int k = 0; k < languageChildren.getLength(); k++) {
				if (languageChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = languageChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					CL_BeanLanguage bl = new CL_BeanLanguage();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_INDEX"))
							bl.setID(Integer.parseInt(recordChildren.item(l)
									.getTextContent()));
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_ENCODING"))
							bl.setEncoding(recordChildren.item(l)
									.getTextContent());
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_CODE"))
							bl.setCode(recordChildren.item(l).getTextContent());
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_COUNTRY"))
							bl.setCountry(recordChildren.item(l)
									.getTextContent());
					}
					al.add(bl);
				}
			}
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog(null, ex.getMessage() + " [" + (new File(XMLFILE)).getName() + "]",
					"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
			// Returns the entries collected before the failure; the finally block still closes the
			// stream.
			return al;
		} finally {
			try {
				if (fis != null) {
					fis.close();
					fis = null;
				}
			} catch (Exception ex) {
			}
		}
		return al;
	}

	/**
	 * Returns the first record whose LAN_CODE equals the given code exactly, case included, so
	 * "EN" does not match "en". Returns null when no record matches, when the code is null, or
	 * after an error.
	 */
	public static CL_BeanLanguage selectByCode(String _sCode) {
		CL_BeanLanguage bl = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList languageChildren = db.getChildNodes();
			for (int k = 0; k < languageChildren.getLength(); k++) {
				if (languageChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = languageChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
					// A new bean is made for each record, so fields from a record that did not
					// match are not carried into a later match.
					bl = new CL_BeanLanguage();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_INDEX"))
							bl.setID(Integer.parseInt(recordChildren.item(l)
									.getTextContent()));
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_ENCODING"))
							bl.setEncoding(recordChildren.item(l)
									.getTextContent());
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_CODE")) {
							bl.setCode(recordChildren.item(l).getTextContent());
							if (recordChildren.item(l).getTextContent().equals(
									_sCode))
								ok = true;
						}
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_COUNTRY"))
							bl.setCountry(recordChildren.item(l)
									.getTextContent());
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
						return bl;
					}
				}
			}
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog(null, ex.getMessage() + " [" + (new File(XMLFILE)).getName() + "]",
					"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		}
		// Reached when no record matched or after an error.
		try {
			if (fis != null) {
				fis.close();
				fis = null;
			}
		} catch (Exception ex1) {
		}
		return null;
	}

	/**
	 * Matches the LAN_INDEX text against the index written as a decimal string, so 3 matches "3"
	 * but not "03", even though both parse to 3. Returns the first match, or null when none
	 * matches or reading fails.
	 */
	public static CL_BeanLanguage selectByID(int _iIndex) {
		CL_BeanLanguage bl = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList languageChildren = db.getChildNodes();
			for (int k = 0; k < languageChildren.getLength(); k++) {
				if (languageChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = languageChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
					bl = new CL_BeanLanguage();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_INDEX")) {
							bl.setID(Integer.parseInt(recordChildren.item(l)
									.getTextContent()));
							if (recordChildren.item(l).getTextContent().equals(
									(_iIndex + "")))
								ok = true;
						}
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_ENCODING"))
							bl.setEncoding(recordChildren.item(l)
									.getTextContent());
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_CODE"))
							bl.setCode(recordChildren.item(l).getTextContent());
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_COUNTRY"))
							bl.setCountry(recordChildren.item(l)
									.getTextContent());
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
						return bl;
					}
				}
			}
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog(null, ex.getMessage() + " [" + (new File(XMLFILE)).getName() + "]",
					"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		}
		try {
			if (fis != null) {
				fis.close();
				fis = null;
			}
		} catch (Exception ex1) {
		}
		return null;
	}

}
