package Bean;

//------------------------------
// CLASS CL_BEANPARAMETER      --
//------------------------------
public class CL_BeanParameter
{
	//--------------
	// Attributes --
	//--------------
	private String m_strName = null;
	private String m_strValue = null;

	//-----------------
	// Constructors --
	//-----------------
	public CL_BeanParameter() {}

	//------------
	// Methods --
	//------------
	public String getName() {return m_strName;}
	public String getValue() {return m_strValue;}

	public void setName(String _value) {m_strName = _value;}
	public void setValue(String _value) {m_strValue = _value;}
}
