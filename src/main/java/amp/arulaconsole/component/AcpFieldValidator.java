/*
 * Static checks for form input: a dotted IPv4 address, a port number, and a string's length with
 * no surrounding whitespace. Each returns false instead of throwing on bad text, but a null
 * argument fails at its first method call.
 */
package amp.arulaconsole.component;

import amp.arulaconsole.clientapi.common.CConst;

public class AcpFieldValidator {
    static boolean acpcomponent_debug = true;

    // *******************************
    // Method: AcpFieldValidator
    // Description: Empty method; it has a return type, so it is not a constructor.
    // *******************************
    public void AcpFieldValidator() {
    }

    // *******************************
    // Method: isValidIP
    // Description: Performs a basic validation of an IP address.
    // *******************************
    public static boolean isValidIP(String Ip) {
        int ip1, ip2, ip3, ip4;
        int dot1, dot2, dot3;
        String validChars = ".0123456789";
        int i, dots = 0;
        String chr;

        if (Ip.length() == 0) {
            return false;
        }

        // Check for invalid characters and count the dots
        for (i = 0; i < Ip.length(); i++) {
            chr = Ip.substring(i, i + 1);
            if (validChars.indexOf(chr) == -1) { // invalid char
                return false;
            }
            if (chr.equals(".")) {
                dots++;
            }
        }

        // Ensure there are 3 dots
        if (dots != 3) {
            return false;
        }

        // Ensure the first and last chars are not dots
        if (Ip.substring(0, 1) == ".") {
            return false;
        }

        if (Ip.substring(Ip.length() - 1, Ip.length()) == ".") {
            return false;
        }

        // Locate the dots
        dot1 = Ip.indexOf('.');
        dot2 = Ip.indexOf('.', dot1 + 1);
        dot3 = Ip.indexOf('.', dot2 + 1);

        // get the mid substring numbers
        String mids;
        try {
            // get first value
            mids = Ip.substring(0, dot1);
            if (mids == "") {
                return (false);
            }
            // An empty part, as in ".1.2.3" or "1..2.3", or one too long for an int, makes
            // parseInt throw NumberFormatException, which the catch turns into false.
            ip1 = Integer.parseInt(mids);
            if (ip1 <= 0 || ip1 > 255) {
                return false;
            }
            // 2nd value
            mids = Ip.substring(dot1 + 1, dot2);
            if (mids == "") {
                return (false);
            }
            ip2 = Integer.parseInt(mids);
            if (ip2 < 0 || ip2 > 255) {
                return false;
            }
            // 3rd value
            mids = Ip.substring(dot2 + 1, dot3);
            if (mids == "") {
                return (false);
            }
            ip3 = Integer.parseInt(mids);
            if (ip3 < 0 || ip3 > 255) {
                return false;
            }
            // 4th value
            mids = Ip.substring(dot3 + 1, Ip.length());
            if (mids == "") {
                return (false);
            }
            ip4 = Integer.parseInt(mids);
            if (ip4 < 0 || ip4 > 255) {
                return false;
            }
        }
        catch (NumberFormatException nfe) {
            return false;
        }

        if (ip1 == 0 && ip2 == 0 && ip3 == 0 && ip4 == 0) {
            return false;
        }

        return true;
    }

    public static boolean isValidPortNumber(int portNo) {
        // Accepts SERVER_PORT, or any port strictly between 2000 and MAX_PORT_NUMBER; 2000 itself
        // fails unless it equals SERVER_PORT.
        return (portNo == CConst.SERVER_PORT || (portNo > 2000 && portNo < CConst.MAX_PORT_NUMBER));
    }

    /**
     * Non-numeric text such as "80a" returns false rather than throwing.
     */
    public static boolean isValidPortNumber(String sPortNo) {
        try {
            return isValidPortNumber(Integer.parseInt(sPortNo));
        }
        catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidStringLength(String inString, int minLen, int maxLen) {
        boolean rVal = true;
        String tStr = inString.trim();

        // Leading or trailing whitespace fails the check: " ab" trims to length 2 against 3, so it
        // is false whatever the bounds. The length test uses the untrimmed string, and both bounds
        // are inclusive.
        if (inString.length() != tStr.length()) {
            rVal = false;
        }

        int len = inString.length();
        if ( !(len >= minLen && len <= maxLen)) {
            rVal = false;
        }

        return (rVal);
    }
}
