/*
 * Defines the numeric codes of the client API as public static final fields, with no behaviour.
 * These are socket types, status codes, user levels, login and authentication kinds, datacom and
 * modem settings, and operation codes grouped by area, plus lookup tables. PREDEFINED_EVENTS lists
 * 38 dotted event names in which each parent name comes before its children, for example
 * event.amp.error before event.amp.error.smtp. Parity codes 0 to 4 line up with positions in
 * DATACOM_PARITY_BITS, and the baud-rate arrays are read by position. Operation codes, status
 * codes and lock results each form their own numbering, and they overlap one another.
 */
package amp.arulaconsole.clientapi.common;

public class Packet {
        //XOR key
        final static public int   XOR_KEY                             =55;

//Socket types
        final static public int   SOCKET_COMMAND                      =1;
        final static public int   SOCKET_CONSOLE                      =2;
        final static public int   RENEW_SOCKET_COMMAND                =3;

       //Status
	final static public int	STATUS_OK			     =0 ;  
	/**
	 * Status codes run 0 to 18 with no gaps or repeats, and STATUS_OK is the only one equal to 0.
	 */
	final static public int	CONFIG_USER_OVERFLOW	     	     =1;
	final static public int	CONFIG_USER_EXISTS	     	     =2;
 	final static public int	CONFIG_NO_SUCH_USER	     	     =3 ;
 	final static public int	CONFIG_CANNOT_DELETE		     =4;
 	final static public int	IN_PROGRESS			     =5;
  	final static public int	NO_SUCH_FILE			     =6;
 	final static public int	CANNOT_CONNECT		     	     =7;
  	final static public int	ALREADY_CONNECTED	     	     =8;
 	final static public int	ACCESS_DENIED                        =9;
 	final static public int	TOO_MANY_USERS		    	     =10;
 	final static public int	NO_SUCH_USER		    	     =11;
 	final static public int	LOGIN_FAILED		    	     =12;
 	final static public int	CONNECT_FAILED		    	     =13;
 	final static public int	STATUS_FAILED		    	     =14;
 	final static public int	NEED_RESET			     =15;
 	final static public int	CONFIG_LOGIN_EXISTS	    	     =16;
 	final static public int	CONFIG_LOCKED		    	     =17;
 	final static public int	ECHO_RQ                              =18;

 //Security Level
        final static public int	USER_ADMIN			     =1;
 	/**
 	 * Levels are not ordered by privilege: USER_STD is 0, USER_ADMIN 1 and USER_OBSERVER 2, so a
 	 * test such as level > USER_STD accepts observers as well as admins.
 	 */
 	final static public int	USER_STD			     =0;
 	final static public int	USER_OBSERVER		    	     =2;

//Connexion type
        final static public int	FIRST_TIME_LOGIN                     =1;
	/**
	 * FIRST_TIME_LOGIN is 1 and NORMAL_LOGIN 0, so a zero value reads as a normal login.
	 */
	final static public int	NORMAL_LOGIN                         =0;

//Authetification scheme
        final static public int	USER_AUTHLPWD		             =0;
	/**
	 * The two schemes use 0 and 2, leaving 1 unused here.
	 */
	final static public int	USER_AUTHSC 		             =2;

// dataCom baud rate 
        final static public int[] DATACOM_BAUDRATE = {1200,1800,2400,4800,9600,19200};
        /**
         * Both baud tables hold the same six rates, 1200 to 19200, in ascending order, so only
         * indexes 0 to 5 are valid and any other throws ArrayIndexOutOfBoundsException. final
         * fixes only the array reference, so any code can still change the elements.
         */
        final static public int[] DATACOM_BAUDRATE_X16 = {1200,1800,2400,4800,9600,19200};
        /**
         * Parity codes 0 to 4 match positions in DATACOM_PARITY_BITS: DATACOM_PARITY_ODD7 is 2,
         * and DATACOM_PARITY_BITS[2] is "Odd/7".
         */
        final static public int	  DATACOM_PARITY_NONE8	             =0;
        final static public int	  DATACOM_PARITY_07	             =1;
        final static public int	  DATACOM_PARITY_ODD7	             =2;
        final static public int	  DATACOM_PARITY_17	             =3;
        final static public int	  DATACOM_PARITY_EVEN7               =4;
        /**
         * All three of these hold 1, so their values do not distinguish the options; each must be
         * read through its own field.
         */
        final static public int	  DATACOM_CHK_PARITY                 =1;
        final static public int	  DATACOM_CSCB	                     =1;
        final static public int	  DATACOM_XONXOFF_PACE               =1;
	
// modem baud rate
	final static public int[] MODEM_BAUDRATE = {1200,1800,2400,4800,9600,19200,28800,38400,57600};

//user operations
	final static public int	USER_INFO			     =1;
	/**
	 * Many INTERNAL_ values repeat the last digit of the matching GET_ value, such as GET_HW 27
	 * and INTERNAL_HW 277, but not all (GET_NETWORK 5 and INTERNAL_NETWORK 56), so never compute
	 * one from the other.
	 */
	final static public int	INTERNAL_USER_INFO		     =111;
	final static public int	RESET				     =2;
	final static public int	INTERNAL_RESET			     =222;
	final static public int	RESET_WARN			     =223;
 	final static public int	UPGRADE				     =3;
	final static public int	SET_NETWORK			     =4;      
	/**
	 * Holds 44, the same number as GET_CERTIFICATE further down.
	 */
	final static public int	INTERNAL_STATUS_EVENT		     =44;                 
 	final static public int	GET_NETWORK			     =5;
	final static public int	INTERNAL_NETWORK		     =56;
	final static public int SET_USER                             =8;
 	final static public int	GET_USER			     =9;
 	final static public int	INTERNAL_USER			     =99;
 	/**
 	 * USER_ID_NONE is -1; every other operation code in this class is positive, so it cannot equal
 	 * any of them.
 	 */
 	final static public int	USER_ID_NONE			     =-1;
       	final static public int	DEL_USER			     =10;
	final static public int SET_DATACOM_AND_SYSTEM               =11;
 	final static public int	GET_DATACOM_AND_SYSTEM		     =12;
 	final static public int	INTERNAL_DATACOM_AND_SYSTEM	     =122;
 	final static public int	LOGIN_INFO			     =13;
	final static public int	UPGRADE_REPORT			     =14;
	final static public int	GET_CONFIG_LOCK			     =15;
	// Lock get result
 	final static public int	RELEASE_LOCK			     =1;
 	/**
 	 * Lock results 1 to 5 and 51 reuse numbers that are also operation codes (RELEASE_LOCK and
 	 * USER_INFO are both 1), so they must be read as a separate group.
 	 */
 	final static public int	RESTORE_CONFIG			     =2;
 	final static public int	CHECK_SAVE			     =3;
 	final static public int	SAVE				     =4;
 	final static public int	SAVE_STATUS                          =5;
        final static public int COMMIT_STATUS                        =51;

 	/**
 	 * These continue the operation codes after the lock results; FACTORY_RESET (21) and
 	 * INTERNAL_USER_LIST (22) are declared out of numeric order.
 	 */
 	final static public int	RELEASE_CONFIG_LOCK		     =16;
 	final static public int	KILL				     =17;
 	final static public int	VERSION_REPORT			     =18;
 	final static public int	CONFIGURATION_REPORT		     =19;
 	final static public int	GET_USER_LIST		             =20;
 	final static public int INTERNAL_USER_LIST                   =22;
 	final static public int	FACTORY_RESET                        =21;

//xmux operation
        final static public int  CHAT                                =1501;
	/**
	 * The xmux codes are consecutive from 1501 to 1506, far above the configuration operations;
	 * AUTHENTICATE sits at 2000 and BREAK at 3000.
	 */
	final static public int	NEW_MASTER			     =1502;
 	final static public int	CLIENT_LIST			     =1503;
	final static public int	QUIT				     =1504;
	final static public int	ECHO				     =1505;
	final static public int	FATAL_ERROR			     =1506;
	final static public int AUTHENTICATE                         =2000;
	final static public int BREAK                                 =3000;
//session
  	final static public int	HISTORIC                             =3001;       
  	/**
  	 * LOGOUT is 177, a value no other operation code in this class uses.
  	 */
  	final static public int	LOGOUT                               =177;

//Hardware and ping
	final static public int SET_HW                               =26;
 	final static public int	GET_HW                               =27;
 	final static public int	INTERNAL_HW                          =277;
  	final static public int	SET_PING                             =28;
 	final static public int	GET_PING			     =29;
 	final static public int	INTERNAL_PING			     =299;

//tcl 
	final static public int HALT_TCLI			     =4500;
	/**
	 * TCL codes run consecutively from 4500 to 4504.
	 */
	final static public int GET_LOADER_STATUS		     =4501;
	final static public int SEND_TCL_COMMAND		     =4502;
	final static public int RESPONSE_FROM_TCL		     =4503;
	final static public int PRINT_FROM_TCL			     =4504;

//IP ACL and flash file system
 	final static public int ADD_IPACL_ENTRY			     =23;
  	final static public int DELETE_IPACL_ENTRY		     =24;
	final static public int GET_IPACL_LIST			     =25;  
	final static public int INTERNAL_IPACL_LIST		     =255; 
  
	final static public int FFS_SNAPSHOT			     =30;
  	final static public int FFS_RESTORE			     =31;
 	final static public int FFS_PUT_FILE			     =32;
 	final static public int FFS_GET_FILE			     =33;      

//subscription
 	final static public int ADD_SUBSCRIPTION		     =34;
 	final static public int DEL_SUBSCRIPTION		     =35; 
 	final static public int GET_SUBSCRIPTIONS		     =36; 
 	final static public int INTERNAL_SUBSCRIPTIONS		     =366;
 
//SMTP
	final static public int SET_SMTP_SERVER			     =37; 
  	final static public int GET_SMTP_SERVER		             =38; 
  	final static public int INTERNAL_SMTP_SERVER	             =388;
  
//SNMP
	final static public int SET_SNMP_AGENT			     =39; 
  	final static public int GET_SNMP_AGENT		             =40; 
  	final static public int INTERNAL_SNMP_AGENT	             =400;
  
	/**
	 * REQUEST_SESSION_ID is 500, and SESSION_AUTHENTICATE is 2001, next to AUTHENTICATE at 2000.
	 */
	final static public int REQUEST_SESSION_ID                   =500;
  	final static public int SESSION_AUTHENTICATE                 =2001;
	final static public int SET_CERTIFICATE                      =43;
 	final static public int GET_CERTIFICATE                      =44;    
  	final static public int INTERNAL_CERTIFICATE                 =444;
	/**
	 * In this block GET precedes SET numerically (GET_MODEM_STATUS 60, SET_MODEM_STATUS 61;
	 * GET_RADCLIENT 49, SET_RADCLIENT 50; GET_TIME 47, SET_TIME 48), while elsewhere SET comes
	 * first (SET_HW 26, GET_HW 27), so the order cannot be assumed.
	 */
	final static public int SET_MODEM_STATUS                     =61;  
  	final static public int GET_MODEM_STATUS                     =60; 
	final static public int INTERNAL_MODEM_STATUS	             =600;
	final static public int INIT_MODEM			     =62; 
	final static public int SET_RADCLIENT                        =50; 
  	final static public int GET_RADCLIENT                        =49; 
	
	final static public int INTERNAL_RADCLIENT                   =499;
     	final static public int GET_CERTSTATE                        =45; 
	final static public int INTERNAL_CERTSTATE                   =455;

	final static public int DELETE_USER_CERT                     =46; 

  	final static public int SET_TIME                              =48; 
   	final static public int GET_TIME                              =47; 
  	final static public int INTERNAL_TIME                         =477;

// logging
 	final static public String PREDEFINED_EVENTS[] = {
         	"event.amp",
         	"event.amp.notice",
         	"event.amp.notice.boot",
         	"event.amp.notice.reboot",
         	"event.amp.notice.upgrade",
         	"event.amp.notice.config",
         	"event.amp.notice.config.info",
         	"event.amp.notice.config.user", 
         	"event.amp.notice.config.version",
         	"event.amp.notice.config.system",
         	"event.amp.notice.config.network",
         	"event.amp.notice.config.datacom",
         	"event.amp.notice.config.users", 
         	"event.amp.notice.config.ipacl",
         	"event.amp.notice.config.ping",
         	"event.amp.notice.config.serial",
         	"event.amp.notice.config.notif",
         	"event.amp.notice.config.snmp",
         	"event.amp.notice.config.smtp",
         	"event.amp.notice.hostNotResponding",
            	"event.amp.notice.hostNotResponding.ping",
         	"event.amp.notice.hostNotResponding.serial",
         	"event.amp.notice.hostResponding",
         	"event.amp.notice.hostResponding.ping",
         	"event.amp.notice.hostResponding.serial",
         	"event.amp.error",
         	"event.amp.error.taskInit",
         	"event.amp.error.httpExit",
         	"event.amp.error.outOfMemory",
         	"event.amp.error.loggingTaskAlreadyDefined",
         	"event.amp.error.ftpReadFailed",
         	"event.amp.error.messagePipeFailed",
         	"event.amp.error.internalError",
         	"event.amp.error.flashUpgradeFailed",
         	"event.amp.error.smtp",
         	"event.amp.error.smtp.serverNotResponding",
         	"event.amp.error.snmp",
         	"event.amp.error.snmp.serverNotResponding"
 	} ;
   
	/**
	 * DATACOM_PARITY_BITS has five entries, one per parity code 0 to 4. DATACOM_PARITY_BITS_X has
	 * only three, so those codes do not index it: DATACOM_PARITY_ODD7 (2) gives "Even/7" there,
	 * and DATACOM_PARITY_17 (3) is out of range.
	 */
	final static public String[] DATACOM_PARITY_BITS            ={"None/8", "0's/7", "Odd/7", "1's/7", "Even/7"};
	final static public String[] DATACOM_PARITY_BITS_X          ={"None/8", "Odd/7", "Even/7"};

	/**
	 * These follow the same pairing of a value with an INTERNAL_ value: 64 with 644, 66 with 666
	 * and 68 with 688.
	 */
	final static public int CSR_REQUEST                         =64;
	final static public int INTERNAL_CSR_REQUEST                =644;
	final static public int ACTIVATE_CERT                       =65;
	final static public int GET_AVAIL_APPS_LIST                 =66;
	final static public int INTERNAL_GET_AVAIL_APPS_LIST        =666;
	final static public int SET_XML_MENU                        =67;
	final static public int GET_XML_MENU                        =68;
	final static public int INTERNAL_GET_XML_MENU               =688;
}
