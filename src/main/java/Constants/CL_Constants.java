/*
 * Gathers shared constants as implicitly public, static and final interface fields: product
 * identifiers, fonts, date formats, URL and key strings, integer action codes and toolbar icons.
 * All are built once, when the interface is first initialized, so the icons and upgrade path take
 * CL_Path.getDefault() as it is at that moment.
 */
package Constants;

import Util.CL_Path;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;

//----------------------------------------------------------------------------------------
// INTERFACE CL_CONSTANTS                                                                --
//----------------------------------------------------------------------------------------
public interface CL_Constants
{
	//-----------------
	// Constant data --
	//-----------------
  String VERSION = "2024.0.0";
  String SOFTWARE = "EasyIconMaker";
  /**
   * PREFIX1 is spliced into URL_ADVERTISING below, while the key strings further down start with
   * the same two letters as literals, so changing it does not rename the keys.
   */
  String PREFIX1 = "IM";
  String PREFIX2 = "EI";

  //--------------------------
  // DIFFERENT FONTS STYLES --
  //--------------------------
  Font FONT_ARIAL_PLAIN_11 = new Font("Arial Unicode MS", Font.PLAIN, 11);
  /**
   * Each Font is created once and shared; the family is requested by name, and where it is not
   * installed Java substitutes a default logical font instead of failing.
   */
  Font FONT_ARIAL_PLAIN_12 = new Font("Arial Unicode MS", Font.PLAIN, 12);
  Font FONT_ARIAL_PLAIN_13 = new Font("Arial Unicode MS", Font.PLAIN, 13);
  Font FONT_ARIAL_PLAIN_16 = new Font("Arial Unicode MS", Font.PLAIN, 16);
  Font FONT_ARIAL_PLAIN_62 = new Font("Arial Unicode MS", Font.PLAIN, 62);
  Font FONT_ARIAL_BOLD_11 = new Font("Arial Unicode MS", Font.BOLD, 11);
  Font FONT_ARIAL_BOLD_12 = new Font("Arial Unicode MS", Font.BOLD, 12);
  Font FONT_ARIAL_BOLD_13 = new Font("Arial Unicode MS", Font.BOLD, 13);
  Font FONT_ARIAL_BOLD_16 = new Font("Arial Unicode MS", Font.BOLD, 16);
  Font FONT_ARIAL_BOLD_18 = new Font("Arial Unicode MS", Font.BOLD, 18);
  Font FONT_ARIAL_BOLD_20 = new Font("Arial Unicode MS", Font.BOLD, 20);
  Font FONT_ARIAL_BOLD_24 = new Font("Arial Unicode MS", Font.BOLD, 24);
  Font FONT_ARIAL_BOLD_32 = new Font("Arial Unicode MS", Font.BOLD, 32);
  Font FONT_COURIER_PLAIN_12 = new Font("Courier", Font.PLAIN, 12);
  
	//---------------------------
	// DIFFERENT DATE FORMATS --
	//---------------------------
	DateFormat DATEFORMATHHmm = new SimpleDateFormat("HH:mm");
	/**
	 * Each SimpleDateFormat here is a single mutable instance shared program-wide. The yyyyddMM
	 * variants put the day before the month, so their strings do not sort chronologically as the
	 * yyyyMMdd ones do.
	 */
	DateFormat DATEFORMATHHmmss = new SimpleDateFormat("HH:mm:ss");
	DateFormat DATEFORMATMMyyyy = new SimpleDateFormat("MMyyyy");
	DateFormat DATEFORMATyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
	DateFormat DATEFORMATyyyyddMM = new SimpleDateFormat("yyyyddMM");
	DateFormat DATEFORMATMMddyyyy = new SimpleDateFormat("MM/dd/yyyy");
	DateFormat DATEFORMATddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");
	DateFormat DATEFORMATMMddyyyyHHmm = new SimpleDateFormat("MM/dd/yyyy HH:mm");
	DateFormat DATEFORMATddMMyyyyHHmm = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	DateFormat DATEFORMATMMddyyyyHHmmss = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	DateFormat DATEFORMATddMMyyyyHHmmss = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	DateFormat DATEFORMATyyyyMMddHHmm = new SimpleDateFormat("yyyyMMddHHmm");
	DateFormat DATEFORMATyyyyddMMHHmm = new SimpleDateFormat("yyyyddMMHHmm");
	DateFormat DATEFORMATyyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss");
	DateFormat DATEFORMATyyyyddMMHHmmss = new SimpleDateFormat("yyyyddMMHHmmss");
  
  //-----------------------------------------------
  // FILE, URLs AND ACTIVATION CODE CONSTANTS   --
  //-----------------------------------------------
  String DEFAULT_FILENAME = "easyiconmaker.icr";
  /**
   * Most of these URLs end in an open LANGUAGE= parameter or a bare question mark, so the value
   * must be appended; URL_ADVERTISING already fixes SOFTWARE to PREFIX1.
   */
  String URL_SOFTWARE = "https://www.vendor.example/shareware-windows-macintosh-linux-solaris-easyiconmaker/easyiconmaker.aspx?LANGUAGE=";
  String URL_DOWNLOADS = "https://www.vendor.example/downloads.aspx?LANGUAGE=";
  String URL_EUROPESOFTWARES = "https://www.vendor.example/default.aspx?LANGUAGE=";
  String URL_INSTALL = "https://activation.vendor.example/install.aspx?";
  String URL_SUPPORT = "https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE=";
  String URL_ADVERTISING = "https://redirections.vendor.example/redirections.aspx?SOFTWARE="+PREFIX1+"&LANGUAGE=";
  String URL_UPGRADE = "https://www.vendor.example/UPGRADE/easyiconmaker.txt";
  String URL_PIRATES = "https://www1.vendor.example/PIRATES/EIPIRATES.XML";
  /**
   * Unlike URL_UPGRADE, this is a local path made by appending a relative path to
   * CL_Path.getDefault().
   */
  String PATH_UPGRADE = CL_Path.getDefault()+"Upgrade/easyiconmaker.txt";
  String KEY = "IMKEY";
  String YEARKEY = "IMYEARKEY";
  String OKKEY = "IMOKKEY";
  String NAMEKEY = "IMNAMEKEY";
  String LICENCEKEY = "IMLICENCEKEY";
  String HTTPKEY = "IMHTTPKEY";
  String DECLAREDKEY = "IMDECLAREDKEY";
  String PIRATEKEY = "IMPIRATEKEY";
  
  int COPY = 90;
  int PASTE = 91;
  
  //------------------------------
  // ORDER OF ICONS ON THE FRAME --
  //------------------------------
  int CURSOR = 100;
  /**
   * The tool codes run consecutively from CURSOR at 100 to FILLEDRECTANGLE at 105, matching the
   * heading's order of icons on the frame, so a new tool should extend the run without reusing a
   * value.
   */
  int LINE = 101;
  int CIRCLE = 102;
  int FILLEDCIRCLE = 103;
  int RECTANGLE = 104;
  int FILLEDRECTANGLE = 105;
  
  /**
   * Each ImageIcon is loaded from the Images folder under CL_Path.getDefault(); ImageIcon does not
   * throw on a missing file, so a bad path shows only as an empty icon.
   */
  Icon CURSOR25 =
  		new ImageIcon(CL_Path.getDefault()+"Images/cursor.png");
  Icon LINE25 =
  		new ImageIcon(CL_Path.getDefault()+"Images/line.png");
  Icon CIRCLE25 =
  		new ImageIcon(CL_Path.getDefault()+"Images/circle.png");
  Icon FILLEDCIRCLE25 =
  		new ImageIcon(CL_Path.getDefault()+"Images/filledcircle.png");
  Icon RECTANGLE25 =
  		new ImageIcon(CL_Path.getDefault()+"Images/rectangle.png");
  Icon FILLEDRECTANGLE25 =
  		new ImageIcon(CL_Path.getDefault()+"Images/filledrectangle.png");
  Icon COPY25 =
  		new ImageIcon(CL_Path.getDefault()+"Images/copy.png");
  Icon PASTE25 =
  		new ImageIcon(CL_Path.getDefault()+"Images/paste.png");
}
