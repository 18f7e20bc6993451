/*
 * Supplies the English texts for an installer's panels, menus and numbered BWMIS/BMWIS messages as
 * a list resource bundle. ListResourceBundle calls getContents on the first lookup, builds its key
 * map from the returned rows, and then answers getString by exact, case-sensitive key. A key
 * absent from the table falls to a parent bundle if one is set; otherwise getString throws
 * MissingResourceException. Because the class name carries no locale suffix,
 * ResourceBundle.getBundle with base name TWS_InstallBundle uses it for any locale that has no
 * more specific bundle of that name.
 */
import java.util.ListResourceBundle;

/**
 * Key prefixes must match exactly. "BMWIS0530E" (the ksh message) and "BMWIS0530I" (the IIS port
 * message) are separate keys, as are "BWMIS0540W" and "BMWIS0540I", so a caller asking with the
 * other prefix spelling gets a missing-key failure instead of the nearby text. Every row must be a
 * pair with a String key and a non-null value. A null key or value makes the bundle's map loading
 * throw NullPointerException, and a non-String key fails with ClassCastException.
 */
public class TWS_InstallBundle extends ListResourceBundle
{

	/**
	 * Declared public, which is wider than the protected method it overrides. Code outside the
	 * bundle can therefore read the raw rows in table order, including both copies of a duplicated
	 * key.
	 */
	public Object[][] getContents()
	{
		// Hands back this instance's own array, not a copy, so a caller that changes a row changes
		// what every later call on this instance returns.
		return contents;
	}

	/**
	 * Built per instance as a field initializer, so it already holds its rows when getContents
	 * runs. When a key appears more than once here, the table keeps the value of the later row.
	 * That is the case for "EndpointConfTitle" and "apachelPrimaryHost", so editing
	 * the earlier row of one of those has no effect on lookups. Many values end in a space, ": "
	 * or "\n" because callers append a path, return code or command after them. For example,
	 * "BMWIS0522I" renders as "BMWIS0522I EndpointDriver return code: " followed by the number.
	 * Removing that trailing text joins the two parts together. Some values carry <P> paragraph
	 * tags for panels that render HTML, so those tags must stay balanced when the text is edited.
	 * Spacing inside label texts is kept as written, as in "apachelHostName", "iislHostName" and
	 * the padded button captions. Most message values repeat their own key as a prefix, which is
	 * why the code is still shown after the text is formatted.
	 */
	private Object[][] contents =
	{
		/*
		 *  Global localizations
		 */
		{ "YES",									"Yes" },
		{ "NO",										"No" },
		{ "EndpointConfTitle",						"Endpoint Configuration" },
		{ "EndpointSetupTitle",						"Internet Management Endpoint Setup" },
		{ "EndpointProductName",					"Internet Management Endpoint" },
		{ "EndpointStartMenu",						"Start Internet Management Endpoint" },
		{ "EndpointStopMenu",						"Stop Internet Management Endpoint" },
		{ "EndpointUninstallMenu",					"Uninstall Internet Management Endpoint" },
		{ "EndpointSelectPanelTitle",				"Select the endpoint type you want to install. You can select a single endpoint " +
													"or you can select the Web Component Manager Endpoint in combination " +
													"with one other endpoint type." },
		{ "BMWIS0601E",								"<P>Upgrade can not discover the Endpoint installation location.</P>" +
													"<P>Verify that an upgradable Endpoint is installed on this computer" +
													"...such as:</P><P>- WCM Endpoint v1.1</P>" +
													"<P>Upgrade must be cancelled</P>" },
		{ "NoRegistry",								"No registry key was found. " },
		{ "NoInitFile",								"No initialization file was found. " },
		{ "HttpserverExplain",						"The HTTP Server processes will run as this User and Group." },
                { "installWelcomeTitle",                                "Internet Management Server Setup" },
                { "installWelcomeText",                                 "Welcome to Tivoli Monitoring for Transaction Performance. Follow the " +
                                                                        "instructions in this setup program to install the following Tivoli Monitoring " +
                                                                        "for Transaction Performance product component on your computer: The Internet Management Server. " +
                                                                        "To continue, click Next." },
                { "installLicenseTitle",                                "License Agreement" },
                { "installDestDirTitle",                                "Select Destination Directory" },
                { "installDestDirText",                                 "Click Next to install the Internet Management Server to this folder," +
                                                                        " or click Browse to install to a different folder." },
                { "installHttpserverTitle",                             "Internet Management Server Configuration" },
                { "installOracleTitle",                                 "Database Configuration" },
                { "installCheckTitle",                                  "Checking Installation parameters" },
                { "installCheckText",                                   "Calculating disk space ..." },
                { "installPreviewTitle",                                "Start Installation" },
                { "installPreviewText",                                 "The Internet Management Server will be installed in the following location:" },
                { "installStartTitle",                                  "Start Installation" },
                { "installCompleteTitle",                               "Installation Complete" },
                { "installCompleteText",                                "The setup program has successfully installed the Internet Management Server." +
                                                                        " Click Finish to exit." },
		/*
		 *  TIMS  INSTALLER
		 */
		{ "timsSetupTitle",							"Internet Management Server Setup" },
		{ "timsProductName",						"Internet Management Server" },
		{ "timsHttpserverDescription1",				"The User and Group must already exist for this computer." },
		{ "timsHttpserverDescription2",				"The Internet Management Server will run as this User and Group." },
		{ "timsHttpserverUser",						"User" },
		{ "timsHttpserverGroup",					"Group" },
		{ "timsHttpserverDomain",					"Domain Name" },
		{ "timsHttpserverHostname",					"Hostname (fully qualified)" },
		{ "timsHttpserverPort",						"Port" },
		{ "timsHttpserverProtocol",					"Protocol (https=secure, http=non-secure)" },
		{ "timsOracleDescription",					"Enter information on this dialog about the database to be used for creating the management " +
													"repository" },
		{ "timsOracleHostname",						"Database Hostname" },
		{ "timsOracleUser",							"User ID" },
		{ "timsOraclePassword",						"Password" },
		{ "timsOracleSid",							"SID" },
		{ "timsOraclePort",							"Port" },
                { "Db2DatabaseName",                                    "DB2 Database Name" },
                { "Db2Path",                                            "Path to DB2 Installation Directory" },
                { "Db2Instance",                                        "DB2 Instance" },
		{ "BWMIS0101W",								"BWMIS0101W: There are already tables in the database, please delete them or " +
													"select an empty database." },
		{ "BWMIS0102W",								"BWMIS0102W: TIMS install error, existing tables" },
		{ "BWMIS0103E",								"BWMIS0103E: Unable to connect to the database:" },
		{ "BWMIS0104E",								"BWMIS0104E: TIMS install error, exception" },
		{ "BWMIS0105E",								"BWMIS0105E: You must enter a fully qualified domain name (such as it.yourcompany.com)" },
		{ "BWMIS0106E",								"BWMIS0106E: TIMS install error, faulty domain name" },
		{ "BWMIS0107E",								"BWMIS0107E: You must enter a fully qualified hostname (such as servername.it.yourcompany.com)" },
		{ "BWMIS0108E",								"BWMIS0108E: TIMS install error, faulty hostname)" },
		{ "BWMIS0109E",								"BWMIS0109E: Please specify the correct path name to the lcf_env file. " +
													"The directory name is incorrect or read permission is denied" },
		{ "BWMIS0110E",								"BWMIS0110E: Unable to read file" },
		{ "BWMIS0111E",								"BWMIS0111E: TIMS install error, unsupported Java version. You must cancel the install " +
													"and upgrade to JDK Version 1.3." },
		{ "BWMIS0112E",								"BWMIS0112E: Unsupported Java version" },
		{ "BWMIS0113W",								"BWMIS0113W: TIMS install warning, Java version more recent than recommended" },
		{ "BWMIS0114W",								"BWMIS0114W: Unsupported Java version" },
		{ "BWMIS0115E",								"BWMIS0115E: TIMS install error, unsupported OS version. You must cancel the " +
													"install to exit." },
		{ "BWMIS0116E",								"BWMIS0116E: Unsupported OS version" },
		{ "BWMIS0117W",								"BWMIS0117W: TIMS install warning, OS version more recent than recommended" },
		{ "BWMIS0118W",								"BWMIS0118W: Unsupported OS version" },
		{ "BWMIS0119E",								"BWMIS0119E: Both a name and description are required." },
		{ "BWMIS0120E",								"BWMIS0120E: Endpoint naming error" },
		{ "BWMIS0121E",								"BWMIS0121E: A Tivoli Internet Management Server is already installed on this computer." },
		{ "BWMIS0122E",								"BWMIS0122E: TIMS install error, already installed" },
		{ "BWMIS0123E",								"BWMIS0123E: You must define this user before installing this software." },
		{ "BWMIS0124E",								"BWMIS0124E: TIMS install error, unknown user" },
		{ "BWMIS0125E",								"BWMIS0125E: You must define this group before installing this software." },
		{ "BWMIS0126E",								"BWMIS0126E: TIMS install error, unknown group" },
		{ "BWMIS0127E",								"BWMIS0127E: A valid installation of WMI could not be found. WMI must be present " +
													"on this computer before installation." },
		{ "BWMIS0128E",								"BWMIS0128E: TIMS install error, prerequisite not met" },
                { "BWMIS0129E",                                                         "BWMIS0129E: This computer does not have enough disk space to install the application. " +
                                                                                        "At least 100 MB of free space is required." },
		{ "BWMIS0131E",								"BWMIS0131E: User is not root. This install can only be run as the root user." },
		{ "BWMIS0132E",								"BWMIS0132E: User" },
		{ "BWMIS0133E",								"BWMIS0133E: Invalid Port number. Port must be an integer value." },
		{ "BWMIS0134E",								"BWMIS0134E: Invalid Data" },
		{ "BWMIS0135W",								"BWMIS0135W: TIMS install warning, unsupported OS version. OS version older than " +
													"recommended." },
		{ "BWMIS0136W",								"BWMIS0136W: Unsupported OS version" },
		{ "BWMIS0137E",								"BWMIS0137E: Invalid Data" },
		{ "BWMIS0138E",								"BWMIS0138E: Invalid Data in hostname: may contain spaces." },
		{ "BWMIS0139E",								"BWMIS0139E: Invalid Data in domain: may contain spaces." },
		{ "BWMIS0140E",								"BWMIS0140E: Invalid Data in user: may contain spaces." },
		{ "BWMIS0141E",								"BWMIS0141E: Invalid Data in group: may contain spaces." },
		{ "BWMIS0142I",								"BWMIS0142I: Existing tables were found in this database: this WSC endpoint will " +
													"share those tables." },
		{ "BWMIS0143I",								"BWMIS0143I: Existing tables were found" },
		{ "BWMIS0144E",								"BWMIS0144E: Insufficient temporary space available, restart the install using " +
													"the option \"-Dtemp.dir=\" to specify a location for temporary files " +
													"with more space." },
		{ "BWMIS0145E",								"BWMIS0145E: Insufficient temporary space available" },
		{ "BWMIS0146E",								"BWMIS0146E: There is already an endpoint installed on this computer: " +
		                                            "A new endpoint installation can not be performed." },
		{ "BWMIS0147E",								"BWMIS0147E: Endpoint already exists" },
		{ "BWMIS0148E",								"BWMIS0148E: You must have Administrator privileges to install this software." },
		{ "BWMIS0149E",								"BWMIS0149E: User is not an Administrator" },
		{ "BWMIS0150E",								"BWMIS0150E: The software was not found on this computer: the upgrade cannot be " +
													"performed." },
		{ "BWMIS0151E",								"BWMIS0151E: Software not found" },
		{ "BWMIS0152E",								"BWMIS0152E: Error while writing to the database, see the install log file in the " +
													"base installation directory." },
		{ "BWMIS0153E",								"BWMIS0153E: Unknown hostname." },
		{ "BWMIS0154E",								"BWMIS0154E: Port Busy." },
		{ "BWMIS0155E",								"BWMIS0155E: Local host IP is not the same as hostname." },
		{ "BWMIS0156E",								"BWMIS0156E: Username cannot be root." },
		{ "BWMIS0157E",								"BWMIS0157E: Hostname cannot contain a protocol. Please remove the protocol " +
													"(https:// or http://) from the Hostname field." },
		/*
		 *  Installer driver messages
		 */
		{ "BMWIS0519E",								"BMWIS0519E Endpoint Registration failed with return code: " },
		{ "BMWIS0520E",								"BMWIS0520E Verify Driver log file at: " },
		{ "BMWIS0521I",								"BMWIS0521I Endpoint Registration command: \n" },
		{ "BMWIS0522I",								"BMWIS0522I EndpointDriver return code: " },
		{ "BMWIS0523E",								"BMWIS0523E Exception in call: " },
		{ "BMWIS0524E",								"BMWIS0524E Endpoint Registration Failed. Verify connectivity to Management Server " +
													"and access account parameters before trying the installation again." },
		{ "BMWIS0525E",								"BMWIS0525E Endpoint unable to unregister from Management Server" },
		{ "BMWIS0526E",								"BMWIS0526E Upgrade driver error" },
		{ "BMWIS0527I",								"BMWIS0527I Upgrade command: \n" },
		{ "BMWIS0528E",								"BMWIS0528E Install command failed" },
		/*
		 *  Global Localizations
		 */
		{ "BMWIS0529E",								"BMWIS0529E You must have ksh installed.  Please contact your system administrator " +
													"for additional help." },
		{ "BMWIS0530E",          					"BMWIS0530E You must install bos.acct package for AIX.  Please contact your system " +
													"administrator for additional help." },
		{ "BMWIS0534E",   							"BMWIS0534E You must have administrator privleges to install Tivoli Web Services " +
													"Manager.  Please contact your system administrator for additional help." },
		{ "WelcomeTitle",							"Welcome to Tivoli Monitoring for Transaction Performance" },
		{ "ProductName",							"Tivoli Monitoring for Transaction Performance v5.1" },
		{ "WelcomeInst",							"Follow the instructions in this setup program to install the following " +
													"Tivoli Monitoring for Transaction Performance product component on your computer:" },
		{ "WelcomeUpgInst",							"This setup program will upgrade the following Tivoli Monitoring for Transaction " +
													"Performance product component on your computer:" },
		{ "WelcomeUninst",							"Follow the instructions in this setup program to uninstall the following " +
													"Tivoli Monitoring for Transaction Performance product" },
		{ "Upgrade",								"Upgrade" },
		{ "EndpointConfTitle",						"Endpoint Name and Description" },
		{ "DestinationTitle",						"Destination Directory" },
		{ "DestinationDirText1",					"Click Next to install the " },
		{ "DestinationDirText2",					"to this folder, or click Browse to install to a different folder." },
		{ "ContinueText",							"To continue, click Next." },
		{ "endpointName",							"Endpoint Name" },
		{ "endpointDescription",					"Endpoint Description" },
		{ "timsInfoTitle",							"Internet Management Server Information" },
		{ "timsInfoMgtServer",						"Hostname" },
		{ "timsInfoProtocol",						"Protocol" },
		{ "timsInfoUser",							"User" },
		{ "timsInfoPassword",						"Password" },
		{ "timsInfoDefaultPort",					"Use default Port Number?" },
		{ "timsInfoPortNumber",						"Port Number" },
		{ "timsInfoSSLEnabled",						"SSL Enabled" },
		{ "timsInfoProxyProto",						"Proxy Protocol" },
		{ "timsInfoNoProxy",						"No Proxy" },
		{ "timsInfoSocks",							"Socks" },
		{ "timsInfoProxyHost",						"Proxy Host" },
		{ "timsInfoHttps",							"HTTPS" },
		{ "timsInfoPort",							"Port" },
		{ "BMWIS0540I",								"Required Field: " },
		/*
		 *  QOS ENDPOINT:  QOS-Setup  && QOSCONFIG
		 */
		{ "QOSSetupTitle",							"Quality of Service Monitor Endpoint Setup" },
		{ "QOSProductName",							"Quality of Service Monitor Endpoint" },
		{ "HostPanelTitle",							"Endpoint HTTP Server Configuration" },
		{ "OriginHostPanelTitle",					"Origin HTTP Server Configuration" },
		{ "KeyFileLabel",							"Key database (.kdb) file path" },
		{ "KeyNameLabel",							"Key Name (optional)" },
		{ "CertificateKeyLabel",					"Secure Certificate Key Information" },
		{ "BWMIS0540W",						        "BWMIS0540W Errors occurred while copying files. " },
		{ "BWMIS0541E",						        "BWMIS0541E Install cannot access the following .kbh file " },
		{ "BWMIS0542E",						        "BWMIS0542E You've selected a .kbh file that does not have a matching .sth file." },
		{ "BWMIS0543E",						        "BWMIS0543E You must install patch 108434 for Solaris 8 or 106327 for Solaris7.  Please " +
		                                            "contact your system administrator for more help." },
		/*
		 *  WSI Endpoint Installer
		 */
		{ "WSISetupTitle",							"Web Services Investigator Endpoint Setup" },
		{ "WSIProductName",							"Web Services Investigator Endpoint" },
		{ "WSIStartMenu",							"Start Web Services Investigator Endpoint" },
		{ "WSIStopMenu",							"Stop  Web Services Investigator Endpoint" },
		{ "WSIUninstallMenu",						"Uninstall Web Services Investigator Endpoint" },
		{ "WSIWin32UserTitle",						"Configuration of Windows User to run the Internet Management Endpoint Service" },
		{ "WSIWin32UserOpt1",						"Specify Microsoft Internet Explorer's User" },
		{ "WSIWin32UserOpt2",						"Create TivoliStiPlayback User" },
		{ "WSIWin32ServiceExp",						"If you choose to create TivoliSTIPlayback, install will create it under the " +
													"Administrators Group on this computer. You are required to enter a password " +
													"for the account." },
		{ "WSIWin32WSIExplain",						"TivoliSTIPlayback user will be used to run Tivoli Internet Management Endpoint " +
													"on this computer. You must: " +
													"<P>(i) reboot this computer following the install.</P>" +
													"<P>(ii) Login using the TivoliSTIPlayback user.</P>" +
													"<P>(iii) Configure Microsoft Internet Explorer through " +
													"the Connect to the Internet mechanism.</P>" +
													"<P>(iv) Re-start the Tivoli Internet Management Endpoint</P>" },
		/*
		 * STIR WIN32 ENDPOINT INSTALLER
		 */
		{ "STIRSetupTitle",							"Synthetic Transaction Investigator Recorder Setup" },
		{ "STIRProductName",						"Synthetic Transaction Investigator Recorder" },
		{ "STIRUninstallMenu",						"Uninstall Synthetic Transaction Investigator Recorder" },
		{ "BWMIS0181E",								"<P>BWMIS0181E Software prerequisite failure</P>" +
													"<P>Prior to using this application you must install Microsoft Internet Explorer " +
													"V5.5 or later.</P><P>Installation must be cancelled.</P>" },
		/*
		 *  WSC Endpoint Installer
		 */
		{ "WSCSetupTitle",							"Web Services Courier Endpoint Setup" },
		{ "WSCProductName",							"Web Services Courier Endpoint" },
		{ "wscEndpointTitle",						"Endpoint Name and Description" },
		{ "wscTecTitle",							"Enable Event Forwarding" },
		{ "wscLcfPathText",							"You may optionally enable event forwarding to the Tivoli Enterprise " +
													"Console. If you do not want events forwarded to the Tivoli Enterprise " +
													"Console, click Next to continue. To enable event forwarding, click " +
													"the TEC Enabled checkbox. Then enter the full path to the lcf_env.sh " +
													"file (UNIX) or lcf_env.cmd (Windows). If the path shown is incorrect, " +
													"use the browse button to specify the correct location." },
		{ "wscLcfPath",								"lcf_env File Path" },
		{ "wscWelcomeText",							"Welcome to Tivoli Monitoring for Transaction Performance. Follow the " +
													"instructions in this setup program to install the following Tivoli Web " +
													"Component Manager product component on your computer: The " +
		                                            "Web Services Courier Endpoint. To continue, click Next" },
		{ "wscPreviewText",							"The Web Services Courier Endpoint will be installed in the following location:" },
		{ "wscCompleteText",						"The setup program has successfully installed the Web Services Courier Endpoint. " +
											        "Click Finish to exit." },
		{ "wscBrowse",								"Browse" },
		{ "WSCOptTitle",							"Web Services Courier Options" },
		{ "WSCTecExplain",							"You may optionally enable event forwarding to the Tivoli Enterprise Console " +
													"(TEC). You must enter the full path to the lcf_env.sh " +
													"file (UNIX) or lcf_env.cmd (Windows). If the path shown is incorrect, " +
													"use the browse button to specify the correct location." },
		{ "WSCDwOption",							"Enable data warehouse only." },
		{ "WSCTecOption",							"Enable TEC event forwarding only" },
		{ "WSCDwTecOption",							"Enable both data warehouse and TEC forwarding" },
		{ "WSCUninsDBTitle",						"Data warehouse uninstall action." },
		{ "WSCUninsDBOption1",				        "Preserve data warehouse information," },
		{ "WSCUninsDBOption2",				        "Remove all data warehouse information." },
		{ "BWMIS0550W",						        "BWMIS0550W The especified database is not empty" },
		{ "BWMIS0551I",						        "BMWIS0551I Select the appropiate action for the Install program to perform with the database" },
		{ "BWMIS0548E",						        "BWMIS0548E Unable to connect to the specified host and port." },
		{ "BWMIS0553E",						        "BWMIS0553E Unknown hostname: the hostname cannot be resolved." },
		{ "BWMIS0556E",						        "BWMIS0556E Invalid Port number. Port must be in the range 1 to 65535." },
		{ "BWMIS0565E",						        "BWMIS0565E The directory does not exist:" },
		{ "BWMIS0566E",						        "BWMIS0566E The path is not a directory:" },
		{ "BWMIS0567E",						        "BWMIS0567E The file does not exist:" },
		{ "BWMIS0568E",						        "BWMIS0568E The path is a directory, not a file:" },
		{ "wscSharedOption",						"Data warehouse tables already exist. This is a shared database" },
		{ "wscCreateOption",						"Data warehouse tables does not exist on this database. Create all necessary tables." },
		/*
		 *  WCM Endpoint
		 */
		{ "WCMSetupTitle",                          "Web Component Manager Endpoint Setup" },
		{ "WCMProductName",                         "Web Component Manager Endpoint" },
		{ "WCMSetupTypes",                          "Servers to Configure" },
		{ "WCMNone",                                "None" },
		{ "WCMApacheName",                          "Apache" },
		{ "WCMWASName",                             "WebSphere" },
		{ "WCMIISName",                             "Internet Information Server" },
		{ "WCMSetupSeparator",                      " - " },
		{ "WCMStartMenu",                           "Start Web Component Manager Endpoint" },
		{ "WCMStopMenu",                            "Stop  Web Component Manager Endpoint" },
		{ "WCMUninstallMenu",                       "Uninstall Web Component Manager Endpoint" },
		/*
		 *  Apache Specific
		 */
		{ "BWMIS0501I",                             "BWMIS0501I Virtual Hosts List not empty" },
		{ "BWMIS0502I",                             "BWMIS0502I Please specify Virtual Hosts for Apache Installation on: " },
		{ "BMWIS0503E",                             "BMWIS0503E Install can not open configuration file. Verify: " },
		{ "BMWIS0504E",                             "BMWIS0504E Unexpected Exception " },
		{ "BMWIS0505E",                             "BMWIS0505E Error initializing SystemServices " },
		{ "BMWIS0506I",                             "BMWIS0506I Install will use default port for Virtual Host: " },
		{ "BMWIS0507I",                             "BMWIS0507I Install did not discover any host information" },
		{ "apachelTitle",                           "Apache Server Configuration" },
		{ "apachelListFiles",                       "Apache configuration files" },
		{ "apachelConfFile",                        "Configuration file" },
		{ "apachelPrimaryHost",                     "Virtual Host to be used as Primary Host" },
		{ "apachelLstHosts",                        "Virtual Hosts" },
		{ "apachelHostName",                        "Add Virtual Host                                                 - Port" },
		{ "apachelPrimaryHost",                     "Virtual Host to be used as Primary Host" },
		{ "apachebBrowse",                          "   Browse  " }, 
		{ "apachebAddDir",                          " Add Instance  " },
		{ "apachebDeleteDir",                       "Delete Instance" },
		{ "apachebAddVHost",                        "<  Add/Modify >" },
		{ "apachebDeleteHost",                      "< Delete >" },
		/*
		 *  WebSphere Specific
		 */
		{ "BMWIS0510E",                             "BMWIS0510E WebSphere Version not supported: " },
		{ "BMWIS0511E",                             "BMWIS0511E Install can't open WebSphere product.xml file. Verify the installation directory" },
		{ "waslTitle",                              "WebSphere Application Server Configuration" },
		{ "waslInstallPath",                        "Installation" }, 
		{ "waslAdminDomain",                        "Web Management Domain for WebSphere" },
		{ "waslVersion",                            "WebSphere Version must be: " },
		/*
		 *  IIS Specific
		 */
		{ "iislTitle",                              "Microsoft Internet Information Server Configuration" },
		{ "iislLstHosts",                           "Installed Web Site Names" },
		{ "iislWebSiteName",                        "Web Site Name" },
		{ "iislHostName",                           "Virtual Hostname                                                                      - Port" },
		{ "iisbAddVHost",                           "< Add/Modify >" },
		{ "iisbDeleteHost",                         "<   Delete   >" },
		{ "BMWIS0530I",                             "BMWIS0530I Install will default to TCP port 80 for Web Site: " },
		{ "BMWIS0531E",                             "BMWIS0531E Install encountered an exception discovering Internet Information " +
		                                            "Servers Site Names" },
		{ "BMWIS0532I",                             "BMWIS0532I Install unable to retrieve Internet Information Server Information" },
                { "qosWelcomeTitle",                        "Quality of Service Endpoint Setup" },
                { "qosWelcomeText",                         "Welcome to Tivoli Solutions. Follow the " +
                                                            "instructions in this setup program to install the following Tivoli Solutions " +
                                                            "product component on your computer: The Quality of Service Endpoint. To continue, click Next" },
                { "qosDestDirText",                         "Click Next to install the Quality of Service Endpoint to this folder," +
                                                            " or click Browse to install to a different folder." },
                { "qosPreviewText",                         "The Quality of Service Endpoint will be installed in the following location:" },
                { "qosCompleteText",                        "The setup program has successfully installed the Quality of Service Endpoint." +
                                                            " Click Finish to exit." },
                { "wsiWelcomeTitle",                        "Web Services Investigator Endpoint Setup" },
                { "wsiWelcomeText",                         "Welcome to Tivoli Monitoring for Transaction Performance. Follow the " +
                                                            "instructions in this setup program to install the following Tivoli Solutions " +
                                                            "product component on your computer: The Web Services Investigator Endpoint. To continue, click Next" },
                { "wsiDestDirText",                         "Click Next to install the Web Services Investigator Endpoint to this folder," +
                                                            " or click Browse to install to a different folder." },
                { "wsiPreviewText",                         "The Web Services Investigator Endpoint will be installed in the following location:" },
                { "wsiCompleteText",                        "The setup program has successfully installed the Web Services Investigator Endpoint." +
                                                            " Click Finish to exit." },
        	{ "BMWIS0533E", "Upgrade was unable to delete the following files or directories: "},
        	{ "BMWIS0535E", "Errors occurred while renaming directories. They might be locked by a process."}
	};
}
