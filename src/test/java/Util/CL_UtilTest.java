package Util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * File extensions and the encoding of the BASE date.
 */
public class CL_UtilTest {

	@Test
	public void extensionKeepsTheCaseAndIsEmptyWithoutADot() {
		assertEquals("PNG", CL_File.getExtension(new File("in/Icon.PNG")));
		assertEquals("gz", CL_File.getExtension(new File("a.tar.gz")));
		// A dot in a folder name does not make an extension.
		assertEquals("", CL_File.getExtension(new File("my.dir/README")));
	}

	@Test
	public void baseDateEncodings() {
		String sDate = "20240101";
		String sCr = CL_Crypto.cr(sDate, 29);
		// The cr form must not look like a plain date beginning "20".
		assertFalse(sCr.startsWith("20"));
		assertEquals(sDate, CL_Crypto.decr(sCr, 29));
		// start-up: a plain or cr-encoded BASE must not be taken for the older (XOR) encoding
		assertFalse(CL_Crypto.decr2(sDate, 29).startsWith("20"));
		assertFalse(CL_Crypto.decr2(sCr, 29).startsWith("20"));
		StringBuilder sbXor = new StringBuilder();
		// The older encoding: each character XOR 29.
		for (char c : sDate.toCharArray())
			sbXor.append((char) (c ^ 29));
		assertEquals(sDate, CL_Crypto.decr2(sbXor.toString(), 29));
	}
}
