package Bean;

//------------------------------
// CLASS CL_BEANLANGUAGE       --
//------------------------------
public class CL_BeanLanguage
{
	//--------------
	// Attributes --
	//--------------
	private int m_iID = 0;
	private String m_strEncoding = null;
	private String m_strCode = null;
	private String m_strCountry = null;

	//-----------------
	// Constructors --
	//-----------------
	public CL_BeanLanguage() {}

	//------------
	// Methods --
	//------------
	public int getID() {return m_iID;}
	public String getCode() {return m_strCode;}
	public String getCountry() {return m_strCountry;}

	public void setID(int _iID) {m_iID = _iID;}
	public void setEncoding(String _value) {m_strEncoding = _value;}
	public void setCode(String _value) {m_strCode = _value;}
	public void setCountry(String _value) {m_strCountry = _value;}
}
