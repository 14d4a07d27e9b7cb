package amp.arulaconsole.component;

import amp.arulaconsole.clientapi.services.CSWCService;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Panel;

public class AcpSwcService extends CSWCService {

    /**
     * Returns a point size whose measured line height is at most goalFontHeight + 4, stepping down
     * by 2. Example: goal 12 with a measured height of 17 tries size 10, and so on.
     */
    public static int adjustedFontSize(int goalFontHeight) {
        // the starting point for the test font size (height)
        int basicFontHeight = goalFontHeight - 0;
        // instantiate a panel so we can measure fonts with it
        Panel testPanel = new Panel();
        // get the basic font metrics
        FontMetrics fontMetrics = testPanel.getFontMetrics(new Font("Dialog", Font.PLAIN, basicFontHeight));
        int asc = fontMetrics.getAscent(); // this is the ascent height
        // now get the height (whole font) "box" of the font for more accurate overall height comparison
        fontMetrics = testPanel.getFontMetrics(new Font("Dialog", Font.PLAIN, basicFontHeight));
        int testFontHeight = fontMetrics.getHeight();
        while (testFontHeight > goalFontHeight + 4) {
            basicFontHeight -= 2;
            // calculate the new font height using Helvetica font, now at basicFontHeight size
            fontMetrics = testPanel.getFontMetrics(new Font("Helvetica", Font.PLAIN, basicFontHeight));
            // now get the box height
            testFontHeight = fontMetrics.getHeight();
        }
        return basicFontHeight; // good enough test result
    }
}
