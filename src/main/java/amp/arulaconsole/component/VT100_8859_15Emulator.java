package amp.arulaconsole.component;

import java.util.Hashtable;

/**
 * Reads bytes as Latin-1, then swaps the eight positions where ISO 8859-15 differs.
 */
class VT100_8859_15Emulator extends VT100Emulator
{

	/**
	 * Keys are Integer byte values, values the Character shown instead.
	 */
	Hashtable replacementCharacters = new Hashtable(8);

	VT100_8859_15Emulator(TerminalInterface term)
	{
		super(term);

		// Replacements for ISO 8859-1 -> 8859-15
		replacementCharacters.put(new Integer(164), new Character((char)8364));	// EURO sign
		replacementCharacters.put(new Integer(166), new Character((char)352));	// Latin capital letter S with caron
		replacementCharacters.put(new Integer(168), new Character((char)353));	// Latin small letter s with caron
		replacementCharacters.put(new Integer(180), new Character((char)381));	// Latin capital letter Z with caron
		replacementCharacters.put(new Integer(184), new Character((char)382));	// Latin small letter z with caron
		replacementCharacters.put(new Integer(188), new Character((char)338));	// Latin capital ligature OE
		replacementCharacters.put(new Integer(189), new Character((char)339));	// Latin small ligature oe
		replacementCharacters.put(new Integer(190), new Character((char)376));	// Latin capital letter Y with dieresis
	}

	void processByte(byte b)
	{
		// We have to convert between Java characters (16 bit), and raw
		// characters (8 bits). Handle this by promoting unsigned byte to char.
		char c;
		// Negative bytes get 256 added, e.g. -92 becomes 164, the euro position.
		if (b>=0) c=(char)b;
		else c=(char)(b+256);

		if (checkChar(c))
		{
			// Handle replacement characters
			if (replacementCharacters.containsKey(new Integer(c))) {
				c = ((Character)replacementCharacters.get(new Integer(c))).charValue();
			}
			
			terminal.getVDU().putChar(c);
			if (softScroll && c=='\n') terminal.getVDU().reDraw();
		}
		else
		{
			doChar(c);
			// needRedraw is cleared after redrawing so the next byte does not repeat it.
			if (needRedraw)
			{
				terminal.getVDU().reDraw();
				needRedraw = false;
			}
		}
	}

}
