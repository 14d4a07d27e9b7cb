/*
 * Checks AcpFieldValidator.isValidIP: three dotted quads pass, while empty or misplaced parts,
 * wrong part counts, signs, letters, parts above 255 and a first part of 0 all fail.
 */
package amp.arulaconsole.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AcpFieldValidatorTest
{
	@Test
	public void isValidIPAcceptsAndRefuses()
	{
		String[] good = {"192.168.1.20", "10.0.0.0", "255.255.255.255"};
		for (int i = 0; i < good.length; i++)
			assertTrue(good[i], AcpFieldValidator.isValidIP(good[i]));
		String[] bad = {"", "1.2.3", "1.2.3.4.5", "1.2.3.a", "1.2.3.-4", ".1.2.3", "1.2.3.", "1..2.3",
			"256.1.1.1", "1.2.3.256", "0.1.2.3", "0.0.0.0", "99999999999.1.1.1"};
		for (int i = 0; i < bad.length; i++)
			assertFalse(bad[i], AcpFieldValidator.isValidIP(bad[i]));
	}
}
