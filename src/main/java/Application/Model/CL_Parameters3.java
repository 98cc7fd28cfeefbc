/*
 * Writes values into a second parameters file that has the same RECORD, PAR_NAME and PAR_VALUE
 * layout, under the default path's XML folder. updateRecord parses the file, sets PAR_VALUE in
 * each record whose name matches, and rewrites the file through transformXml only when some record
 * matched. An unknown name therefore never adds a record, so the file keeps exactly its own set of
 * keys. transformXml strips blank text nodes one level deep and writes the document back indented
 * in UTF-8. Errors are reported in an error dialog.
 */
package Application.Model;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;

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

/*
 * The new parameters file during the start-up merge: its keys are kept, the
 * user's values are written into them.
 */
public class CL_Parameters3 implements CL_Constants {

	/* MEMBERS */

	private static String XMLFILE = CL_Path.getDefault() + "XML/PARAMETERS3.XML";

	/* METHODS */

	/* Sets the value of the parameter _sName when the file has it */
	public static void updateRecord(String _sName, String _sValue) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList parameterChildren = db.getChildNodes();
			// Set when any record matched; it decides whether the file is rewritten at all.
			boolean found = false;
			for (int k = 0; k < parameterChildren.getLength(); k++) {
				if (parameterChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = parameterChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
					// A first pass checks the whole record for a matching name and a second pass
					// writes the value, so PAR_VALUE may come before PAR_NAME.
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals(
								"PAR_NAME")
								&& recordChildren.item(l).getTextContent()
										.equals(_sName))
							ok = true;
					}
					// Every matching record is updated; a match without PAR_VALUE changes nothing,
					// yet it still triggers a rewrite.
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
			// The read stream is closed before the same file may be overwritten.
			try {
				fis.close();
				fis = null;
			} catch (Exception ex1) {
			}
			// With no match the file is left exactly as it was, not even re-indented.
			if (found)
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
	 * Drops whitespace-only text nodes under the root and inside each record, then writes the
	 * document over the file with indentation and UTF-8 encoding.
	 */
	private static void transformXml(Document _document) {
		try {
			// drop the old indentation, or every rewrite adds blank lines
			Node db = _document.getDocumentElement();
			// Iterates backwards so removals do not shift the indexes still to be checked.
			for (int k = db.getChildNodes().getLength() - 1; k >= 0; k--) {
				Node recordNode = db.getChildNodes().item(k);
				if (recordNode.getNodeType() == Node.TEXT_NODE) {
					if (recordNode.getTextContent().trim().equals(""))
						db.removeChild(recordNode);
					continue;
				}
				NodeList recordChildren = recordNode.getChildNodes();
				for (int l = recordChildren.getLength() - 1; l >= 0; l--)
					if (recordChildren.item(l).getNodeType() == Node.TEXT_NODE
							&& recordChildren.item(l).getTextContent().trim()
									.equals(""))
						recordNode.removeChild(recordChildren.item(l));
			}
			// The output replaces the whole file in one transform.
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
