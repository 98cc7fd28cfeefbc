package Application.Model;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Texts of TRANSLATIONS.XML. Each RECORD holds a TRA_ID and one element per language code.
 */
public class CL_Translations implements CL_Constants {

	/* MEMBERS */

	private static String XMLFILE = CL_Path.getDefault() + "XML/TRANSLATIONS.XML";

	// TRA_ID -> (language code -> text), read once
	private static HashMap<Integer, HashMap<String, String>> m_hmTexts = null;

	/* METHODS */

	/*
	 * Text _iID in the language _sLang (ENG, FRA); the English text when that
	 * language has none; "" when the id is unknown.
	 */
	public static String translateByID(int _iID, String _sLang) {
		String sError = null;
		// The lock makes the one-time load happen once, even when several threads ask first. Only
		// the loading thread gets sError, so the error shows once.
		synchronized (CL_Translations.class) {
			if (m_hmTexts == null) {
				// an unreadable file is reported once, then every text is ""
				m_hmTexts = new HashMap<Integer, HashMap<String, String>>();
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(new File(XMLFILE));
					InputSource src = new InputSource(fis);
					DOMParser prsr = new DOMParser();
					prsr.parse(src);
					Document doc = prsr.getDocument();
					Node db = doc.getDocumentElement();
					NodeList translationChildren = db.getChildNodes();
					for (int k = 0; k < translationChildren.getLength(); k++) {
						if (translationChildren.item(k).getNodeName().equals("RECORD")) {
							Node recordNode = translationChildren.item(k);
							NodeList recordChildren = recordNode.getChildNodes();
							HashMap<String, String> hmRecord = new HashMap<String, String>();
							String sID = null;
							for (int l = 0; l < recordChildren.getLength(); l++) {
								// Whitespace and comments between elements are skipped so they
								// never become language entries.
								if (recordChildren.item(l).getNodeType() != Node.ELEMENT_NODE)
									continue;
								if (recordChildren.item(l).getNodeName().equals("TRA_ID"))
									sID = recordChildren.item(l).getTextContent().trim();
								else
									hmRecord.put(recordChildren.item(l).getNodeName(),
											recordChildren.item(l).getTextContent());
							}
							// A record without TRA_ID is dropped. A duplicate id keeps the later
							// record. A non-numeric id throws, and the catch below empties the
							// map.
							if (sID != null)
								m_hmTexts.put(Integer.parseInt(sID), hmRecord);
						}
					}
				} catch (Exception ex) {
					// A partial load is thrown away: either every text is there or none is.
					m_hmTexts.clear();
					sError = ex.getMessage() + " [" + (new File(XMLFILE)).getName() + "]";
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
		// shown outside the lock: other threads may need texts meanwhile
		if (sError != null)
			CL_OptionPane.showMessageDialog(null, sError,
					"EasyIconMaker", JOptionPane.ERROR_MESSAGE);
		// the map is complete once out of the lock and never changes
		HashMap<String, String> hmRecord = m_hmTexts.get(_iID);
		if (hmRecord == null)
			return "";
		String sText = hmRecord.get(_sLang);
		// An empty text counts as missing and falls back to ENG.
		if (sText == null || sText.equals(""))
			sText = hmRecord.get("ENG");
		return (sText == null) ? "" : sText;
	}

}
