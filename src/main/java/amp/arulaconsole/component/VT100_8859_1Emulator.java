package amp.arulaconsole.component;

/**
 * Bytes map straight to characters, since Unicode's first 256 code points are ISO 8859-1.
 */
class VT100_8859_1Emulator extends VT100Emulator
{

    VT100_8859_1Emulator(TerminalInterface term)
    {
        super(term);
    }

    void processByte(byte b)
    {
		// We have to convert between Java characters (16 bit), and raw
		// characters (8 bits). Handle this by promoting unsigned byte to char.
		char c;
		// For example -23 becomes 233.
		if (b>=0) c=(char)b;
		else c=(char)(b+256);

        if (checkChar(c))
        {
            terminal.getVDU().putChar(c);
            if (softScroll && c=='\n') terminal.getVDU().reDraw();
        }
        else
        {
			doChar(c);
			if (needRedraw)
			{
				terminal.getVDU().reDraw();
				needRedraw = false;
			}
		}

    }

}
