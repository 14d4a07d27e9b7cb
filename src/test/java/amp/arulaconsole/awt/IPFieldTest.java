/*
 * Unit tests for IPField: conversion between dotted text and a packed int, refusal of malformed
 * text with NumberFormatException, clamping of typed octets, and focus moving to the next of the
 * four text fields when a dot is pressed. The focus test needs a visible Frame, so it cannot run
 * headless, and it disposes the frame in finally.
 */
package amp.arulaconsole.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.TextField;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class IPFieldTest
{
	@Test
	public void addressAndSubnetRoundTripAsTextAndInt()
	{
		assertEquals(0xC0A80114, IPField.stringToIp("192.168.1.20"));
		assertEquals(-1, IPField.stringToIp("255.255.255.255"));
		IPField f = new IPField();
		f.writeIP(0xC0A80114);
		assertEquals("192.168.1.20", f.readIPAsString());
		assertEquals(0xC0A80114, f.readIPAsInt());
		// A subnet keeps fields that hold "0" and turns the others into 255.
		f.writeIP("255.255.7.0");
		// The 7 becomes 255 while the trailing 0 stays, giving 0xFFFFFF00 as an int.
		assertEquals("255.255.255.0", f.readSubnetAsString());
		assertEquals(0xFFFFFF00, f.readSubnetAsInt());
	}

	@Test
	public void badTextIsRefusedAndLeavesTheFieldsAlone()
	{
		IPField f = new IPField();
		f.writeIP("1.2.3.4");
		// Each string is wrong in one way: empty, too few parts, too many parts, an empty part, an
		// octet over 255, or a non-digit.
		String[] bad = {"", "1.2.3", "1.2.3.4.5", "1..3.4", "1.2.3.256", "a.2.3.4"};
		for (int i = 0; i < bad.length; i++)
		{
			try { f.writeIP(bad[i]); fail(bad[i]); } catch (NumberFormatException e) { }
			try { IPField.stringToIp(bad[i]); fail(bad[i]); } catch (NumberFormatException e) { }
		}
		// The value written before the loop survives every refused write.
		assertEquals("1.2.3.4", f.readIPAsString());
		f.getTextField3().setText("");
		// An emptied field makes the int read fail as well.
		try { f.readIPAsInt(); fail(); } catch (NumberFormatException e) { }
	}

	@Test
	public void typedTextIsKeptToOneOctet()
	{
		IPField f = new IPField();
		// Pairs of typed text and the text writeIPElement leaves: values above 255 become 255,
		// negatives become 0, trailing non-digits are dropped, and text with no leading digit
		// becomes empty.
		String[][] cases = {{"300", "255"}, {"-5", "0"}, {"2555", "255"}, {"1a", "1"}, {"x", ""}, {"42", "42"}};
		for (int i = 0; i < cases.length; i++)
		{
			f.textField1.setText(cases[i][0]);
			f.writeIPElement(f.textField1);
			assertEquals(cases[i][0], cases[i][1], f.textField1.getText());
		}
	}

	@Test
	public void dotMovesToTheNextField() throws Exception
	{
		IPField f = new IPField();
		Frame frame = new Frame();
		frame.add(f);
		frame.setSize(250, 80);
		frame.setVisible(true);
		try
		{
			TextField[] fields = {f.textField1, f.textField2, f.textField3, f.textField4};
			fields[0].requestFocus();
			waitForFocus(fields[0]);
			for (int i = 0; i < 3; i++)
			{
				// The key event goes straight to the field through dispatchEvent, and waitForFocus
				// then polls for the move.
				fields[i].dispatchEvent(new KeyEvent(fields[i], KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), 0, KeyEvent.VK_PERIOD, '.'));
				waitForFocus(fields[i + 1]);
			}
		}
		finally
		{
			frame.dispose();
		}
	}

	static void waitForFocus(Component c) throws InterruptedException
	{
		KeyboardFocusManager m = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Up to 100 polls of 50 ms each, about five seconds, before the assertion decides.
		for (int i = 0; i < 100 && m.getFocusOwner() != c; i++)
			Thread.sleep(50);
		assertEquals(c, m.getFocusOwner());
	}
}
