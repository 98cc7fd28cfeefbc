/*
 * Holds an icon's ID, name and size, and orders icons by size alone, so sorting a list of them
 * puts the smallest first; ID and name play no part in the ordering.
 */
package Bean;

//------------------------------
// CLASS CL_BEANICON           --
//------------------------------
public class CL_BeanIcon implements Comparable<Object>
{
  //--------------
	// Attributes --
	//--------------
	private int m_iID = 0;
	private String m_strName = null;
	private int m_iSize = 0;
	
	//-----------------
	// Constructors --
	//-----------------
	public CL_BeanIcon() {}
	
	public CL_BeanIcon(int _iID,
			               String _name,
			               int _iSize)
	{
		m_iID = _iID;
		m_strName = _name;
		m_iSize = _iSize;
	}
	
	//------------
	// Methods --
	//------------
	public int getID() {return m_iID;}
  public String getName() {return m_strName;}
  public int getSize() {return m_iSize;}

  public void setID(int _iID) {m_iID = _iID;}
  public void setName(String _value) {m_strName = _value;}
  public void setSize(int _iSize) {m_iSize = _iSize;}
  
  //-------------------------------------------------------
  // METHOD COMPARETO : MUST BE IMPLEMENTED TO USE SORT() --
  // ICONS ARE ORDERED BY SIZE                            --
  //-------------------------------------------------------
  public int compareTo( Object other )
  {
  	// The cast throws ClassCastException for any other type. Comparing rather than subtracting
  	// avoids int overflow; e.g. this size 32 against other size 16 gives 1, so this icon sorts
  	// after.
  	int otherV = ((CL_BeanIcon)other).getSize();
    int thisV = this.getSize();
    if( otherV == thisV ) return 0;
    else if( otherV < thisV ) return 1;
    else return -1;
  }
}
