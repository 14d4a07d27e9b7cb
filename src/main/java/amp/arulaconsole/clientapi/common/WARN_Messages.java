/*
 * Holds the fixed texts of warning dialogs as package-private string constants, plus a public,
 * reassignable title that two of them embed. Those two are concatenated when the class
 * initializes, so reassigning the title afterwards does not change them.
 */
package amp.arulaconsole.clientapi.common;

public class WARN_Messages {

    /**
     * This field is not final and is built with new String, so it is not a compile-time constant;
     * code can reassign it, but only text built after that sees the new value.
     */
    public static String GLOBAL_DEF_TITLE=new String("Secure Console");
    
    static final String WND_WARN_RETRYLOGIN ="Your login is incorrect or your challenge key has expired\nshift-reload/refresh and retry";
    static final String WND_WARN_SETUPEXIT =  "The "+GLOBAL_DEF_TITLE+" will not be installed";
    static final String WND_WARN_SETUPABORT = "The installation will be lost";
    static final String WND_WARN_LOGINUNIQ  =  "You have already defined a user with this login";
    static final String WND_WARN_NAMEUNIQ   =  "You have already defined a user with this name";
    static final String WND_WARN_INVALIDIP  = "The IP address you entered is invalid";
    /**
     * The value ends in " - ", so any text appended after it follows that separator.
     */
    static final String WND_WARN_ALREADYLOGGED    = "This user is already logged in - ";
    static final String WND_WARN_DATASAVED    = "The configuration data has been saved";
    static final String WND_WARN_DATALATERSAVED    = "Save the configuration data by using the save menu";
    /**
     * The value ends with a colon and a newline, so any text appended after it starts on a new
     * line.
     */
    static final String WND_WARN_CONFIGLOCK =  "You can not configure the "+GLOBAL_DEF_TITLE +" now.\n" +
					       "Another user is currently configuring it:\n";
    /**
     * The count of 4 is part of the literal; changing a limit elsewhere leaves this text as it is.
     */
    static final String WND_WARN_TOOMANYLOGGED =  "You can not login because 4 users are already connected:\n";
    static final String WND_WARN_TOOMANYUSERS  =  "The maximum of 10 users has already been configured\n"+
						  "You can not define more users";
    static final String WND_WARN_DELLOGGED     = "You can not delete this user because he is currently logged";
    /**
     * The value ends in "by " and only reads as a sentence once something is appended.
     */
    static final String WND_WARN_REBOOTNOW    ="You will be disconnected because the console will be rebooted by ";
    static final String WND_WARN_REBOOTUSERS  ="The following users will be disconnected:\n";
    static final String  WND_WARN_REBOOTCONFIG = "You are going to reboot without saving the configuration.\n"+
						 "The config was modified by ";
    static final String WND_WARN_EXITWITHOUTSAVE = "Press 'OK' to exit without saving the configuration changes.\n"+
						   "Press 'Cancel' to return and save your configuration";
    static final String WND_WARN_SAVE = "Save the configuration or reload previous values";
    static final String WND_WARN_SAVEREBOOT = "Saving the configuration will cause a reboot";
    static final String WND_WARN_IO_ERROR = "The operation has failed due to a network error";
    static final String  WND_WARN_LOGIN3_FAILED = "You have tried to log on 3 times.\nYou will now be disconnected";
    static final String WND_WARN_CONSOLE_LAUCHING = "The console is being connected...";
    static final String WND_WARN_BREAK_SENT = "You have write access to the console,\n"+
        							"are you sure you want to send a break command to the server?";
    
}
