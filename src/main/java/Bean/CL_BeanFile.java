/*
 * Holds two integer counts, a current one and an overall one, read and written through plain
 * getters and setters with no checks.
 */
package Bean;

//-- File Statistics Bean -----------------------------------------------------
public class CL_BeanFile
{
	//--------------
	// Attributes --
	//--------------
	private int m_iCount = 0;
	private int m_iCountAll = 0;
	
	//------------
	// Methods --
	//------------
	public int getCount() {return m_iCount;}
	public int getCountAll() {return m_iCountAll;}
	
	public void setCount(int _value) {m_iCount = _value;}
	public void setCountAll(int _value) {m_iCountAll = _value;}
}
