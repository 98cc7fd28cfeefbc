/*
 * Checks the XML parameter files and the translation table through the calls the program itself
 * uses. records parses a parameters file with the JDK DOM parser into a name-to-value map and
 * fails on a repeated name, so a test can compare file contents, record counts and layout after
 * each write. Each test that changes stored values puts them back, or deletes its file, in a
 * finally block.
 */
package Application.Model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import Application.CL_TestApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The parameter and translation files the jobs rest on.
 */
public class CL_ParametersTest {

	/**
	 * Whole file as UTF-8 text, used for the blank-line check and as the failure message.
	 */
	static String read(File _f) throws Exception {
		return new String(Files.readAllBytes(_f.toPath()), StandardCharsets.UTF_8);
	}

	/** PAR_NAME -> PAR_VALUE of a parameters file; a name twice fails */
	static Map<String, String> records(File _f) throws Exception {
		// Every RECORD element in document order; only the first PAR_NAME and first PAR_VALUE
		// inside each are read.
		NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(_f).getElementsByTagName("RECORD");
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < l.getLength(); i++) {
			Element e = (Element) l.item(i);
			String sName = e.getElementsByTagName("PAR_NAME").item(0).getTextContent();
			// put returns the previous value, so a non-null result means the name was already
			// seen; the name itself is the failure message.
			assertEquals(null, m.put(sName, e.getElementsByTagName("PAR_VALUE").item(0).getTextContent()), sName);
		}
		return m;
	}

	@Test
	public void valuesAreWrittenInPlaceAndReadBack() throws Exception {
		CL_TestApp.start();
		File xml = new File(CL_TestApp.INSTALL, "XML/PARAMETERS.XML");
		// Kept so the finally block can write it back and the installed file ends as it began.
		String sOld = CL_Parameters.get("DIRECTORY_IN2");
		int iCount = records(xml).size();
		try {
			// Two writes holding &, <, > and an accented letter: both must be escaped and read
			// back unchanged, and the second must replace the first in place, leaving the record
			// count the same.
			CL_Parameters.set("DIRECTORY_IN2", "/tmp/a & b/<c>");
			CL_Parameters.set("DIRECTORY_IN2", "/tmp/é & d/<e>");
			assertEquals("/tmp/é & d/<e>", CL_Parameters.get("DIRECTORY_IN2"));
			assertEquals("/tmp/é & d/<e>", records(xml).get("DIRECTORY_IN2"));
			assertEquals(iCount, records(xml).size());
			// rewriting does not pile up blank lines
			assertFalse(read(xml).matches("(?s).*\\n[ \\t\\r]*\\n.*"), read(xml));
			// An unknown name gives an empty string rather than null.
			assertEquals("", CL_Parameters.get("NO_SUCH_PARAMETER"));
		} finally {
			CL_Parameters.set("DIRECTORY_IN2", sOld);
		}
	}

	@Test
	public void mergeKeepsTheNewKeysAndTakesTheUserValues() throws Exception {
		CL_TestApp.start();
		File xml3 = new File(CL_TestApp.INSTALL, "XML/PARAMETERS3.XML");
		Files.write(xml3.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PARAMETERS>\n"
				+ "<RECORD><PAR_NAME>LANG</PAR_NAME><PAR_VALUE>ENG</PAR_VALUE></RECORD>\n"
				+ "<RECORD><PAR_NAME>NEWKEY</PAR_NAME><PAR_VALUE>new</PAR_VALUE></RECORD>\n"
				+ "<RECORD><PAR_NAME>ZOOM</PAR_NAME><PAR_VALUE>X1.0</PAR_VALUE></RECORD>\n</PARAMETERS>\n").getBytes(StandardCharsets.UTF_8));
		try {
			// LANG and ZOOM are in the file and take these values; OLDKEY is not, so it is dropped
			// and the file keeps three records with NEWKEY unchanged.
			CL_Parameters3.updateRecord("LANG", "FRA");
			CL_Parameters3.updateRecord("ZOOM", "X2.0");
			// a key the new file no longer has is dropped
			CL_Parameters3.updateRecord("OLDKEY", "old");
			Map<String, String> m = records(xml3);
			assertEquals(3, m.size());
			assertEquals("FRA", m.get("LANG"));
			assertEquals("X2.0", m.get("ZOOM"));
			assertEquals("new", m.get("NEWKEY"));
			assertFalse(read(xml3).matches("(?s).*\\n[ \\t\\r]*\\n.*"), read(xml3));
		} finally {
			xml3.delete();
		}
	}

	@Test
	public void textsInBothLanguagesWithEnglishFallback() throws Exception {
		CL_TestApp.start();
		// ID 5 exists in French and English; an unknown language code falls back to English, and
		// an unknown ID gives "".
		assertEquals("Préférences", CL_Translations.translateByID(5, "FRA"));
		assertEquals("Preferences", CL_Translations.translateByID(5, "ENG"));
		assertEquals("Preferences", CL_Translations.translateByID(5, "DEU"));
		assertEquals("", CL_Translations.translateByID(9999, "FRA"));
	}
}
