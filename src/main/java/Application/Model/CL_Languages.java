package Application.Model;

import Bean.CL_BeanLanguage;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_Languages implements CL_Constants {

	/* MEMBERS */

	private static String XMLFILE = CL_Path.getDefault() + "XML" + "/LANGUAGES"
			+ ".XML";

	/* METHODS */

	/* Querying */

	public static ArrayList<CL_BeanLanguage> selectAll() {
		ArrayList<CL_BeanLanguage> al = new ArrayList<CL_BeanLanguage>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node db = doc.getDocumentElement();
			NodeList messagesChildren = db.getChildNodes();
			for (int k = 0; k < messagesChildren.getLength(); k++) {
				if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					CL_BeanLanguage bm = new CL_BeanLanguage();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_INDEX"))
							bm.setID(Integer.parseInt(recordChildren.item(l)
									.getTextContent()));
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_ENCODING"))
							bm.setEncoding(recordChildren.item(l)
									.getTextContent());
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_CODE"))
							bm.setCode(recordChildren.item(l).getTextContent());
						if (recordChildren.item(l).getNodeName().equals(
								"LAN_COUNTRY"))
							bm.setCountry(recordChildren.item(l)
									.getTextContent());
					}
					al.add(bm);
				}
			}
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog((JFrame) null, (Object) (ex
					.getMessage() + " [" + (new File(XMLFILE)).getName() + "]"),
					"EasyIconMaker", JOptionPane.OK_OPTION);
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
			NodeList parameterChildren = db.getChildNodes();
			for (int k = 0; k < parameterChildren.getLength(); k++) {
				if (parameterChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = parameterChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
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
						return bl;
					}
				}
			}
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog((JFrame) null, (Object) (ex
					.getMessage() + " [" + (new File(XMLFILE)).getName() + "]"),
					"EasyIconMaker", JOptionPane.OK_OPTION);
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
			NodeList parameterChildren = db.getChildNodes();
			for (int k = 0; k < parameterChildren.getLength(); k++) {
				if (parameterChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = parameterChildren.item(k);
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
						return bl;
					}
				}
			}
		} catch (Exception ex) {
			CL_OptionPane.showMessageDialog((JFrame) null, (Object) (ex
					.getMessage() + " [" + (new File(XMLFILE)).getName() + "]"),
					"EasyIconMaker", JOptionPane.OK_OPTION);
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
