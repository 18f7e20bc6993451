/*
 * Installer helpers that check host names, ports, a host/port connection, Unix users and groups,
 * and file paths, and report failures to the user. The validateHost and validatePort methods
 * return int codes, and the *WithMessaging methods turn each failing code into a resource-bundle
 * message shown by showErrorMsg, then return a boolean. Bundles come from getResourceBundle, which
 * tries three bundle names in turn. Every show*Msg method writes to Logger first and opens a modal
 * Swing dialog only when IsSilentMode.get() is false. build packs logging jars into the installer
 * archive, and retrieveLocalizedString and writeLog cover localized text and the install log
 * service.
 */
package com.syrerio.ismp;

import com.ibm.log.Level;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.log.LogService;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InstallUtilities {


	/**
	 * Platform line separator, used by createStringFromArray to put each message of a multi-part
	 * dialog on its own line.
	 */
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	// Validation result codes
	//
	public static final int VALID_HOSTNAME = 0;
	public static final int INVALID_CHARACTER = 1;
	public static final int SIZE_WRONG = 2;
	public static final int UNKNOWN_HOSTNAME = 3;
	public static final int HOSTNAME_NOT_FULLY_QUALIFIED = 4;
	public static final int PROTOCOL_INCLUDED_IN_NAME = 5;

	/**
	 * Port codes form their own numbering that shares values with the host codes; PORT_VALID and
	 * VALID_HOSTNAME are both 0, so a result must only be compared with codes of the method that
	 * returned it.
	 */
	public static final int PORT_VALID = 0;
	public static final int PORT_NOT_A_NUMBER = 1;
	public static final int PORT_OUT_OF_RANGE = 2;
	public static final int PORT_IN_USE = 3;

	/**
	 * CHECK_IF_BUSY and DONT_CHECK_BUSY are passed as bCheckBusy, and NO_ROOT_ALLOWED as testRoot.
	 */
	static final boolean CHECK_IF_BUSY = true;
	static final boolean DONT_CHECK_BUSY = false;
	static final boolean NO_ROOT_ALLOWED = true;

    //
    // Resource bundle
    //
	public static ResourceBundle getResourceBundle(){
		// The bundles are tried in order and the first one found wins; if the last one is also
		// missing, its MissingResourceException reaches the caller.
		ResourceBundle validRB = null;
 		try {
			validRB = ResourceBundle.getBundle("TWS_InstallBundle");
		} catch (MissingResourceException e) {
			try {
				validRB = ResourceBundle.getBundle("com.syrerio.tranperf.TWS_InstallBundle");
			} catch (MissingResourceException ex) {
				validRB = ResourceBundle.getBundle("com.installshield.product.i18n.ProductResources");
			}
		}
		return validRB;
	}

	/**
	 * Resolves the local address to its IP text and then looks that IP up again, so the name comes
	 * from a reverse lookup; getHostName returns the IP literal when that lookup finds no name,
	 * and UnknownHostException gives null.
	 */
	public static String determineLocalHostName(){
		InetAddress localAddr = null;
	    InetAddress myInet = null;
	    String hostName = null;
	    String ipAddress = null;

	    try {
	    	localAddr = InetAddress.getLocalHost();
	    	ipAddress =localAddr.getHostAddress();

	    	myInet = InetAddress.getByName(ipAddress);
	       	hostName = myInet.getHostName();
	    } catch(UnknownHostException e) {
	    	Logger.writeTrace(Level.INFO, e.toString());
	    	hostName = null;
	    }
		return hostName;
	}

	/**
	 * Returns everything after the first dot, e.g. "node.example.com" gives "example.com"; a name
	 * without a dot gives null.
	 */
	public static String getDomain(String hostName) {
		int pos = 0;
		String domain = null;
		if ( (pos = hostName.indexOf(".")) !=  -1) {
			domain = hostName.substring(pos+1);
		}
		return domain;
	}

	/**
	 * Keeps the text before the first dot, e.g. "node.example.com" gives "node"; a name without a
	 * dot is returned whole, and null from the lookup stays null.
	 */
	public static String getNodeName() {
		int pos = 0;
		Logger.writeTrace(Level.INFO, "getNodeName()->Enter");
		String hostName = determineLocalHostName();
		String nodeName = null;
		if (hostName != null && (pos = hostName.indexOf(".")) !=  -1) {
			nodeName = hostName.substring(0,pos);
		} else {
			 nodeName = hostName;
		}
		Logger.writeTrace(Level.INFO, "getNodeName()->Exit nodeName=" + nodeName);
		return nodeName;
	}

	/////////////////////////////////////////////////////////////////////
	/// Checks that the host name has 1 to 3072 chars, no spaces, a domain part,
	/// no http/https prefix, and that it resolves.
	///
	public static int validateHost(String hostName){
		if (hostName.length()==0||hostName.length()>3072){
			return (SIZE_WRONG);
		}

		else {
			if (hostName.indexOf(" ")>-1){
				return(INVALID_CHARACTER);
			}
			else{
				// If it has no domain part...
				if (hostName.indexOf(".") == -1) {
					return HOSTNAME_NOT_FULLY_QUALIFIED;
				}

				// If it's not an http address...
				else if (!hostName.startsWith("http://") && !hostName.startsWith("https://")) {

					try {
						// DNS is asked only after every text check has passed; resolving to any
						// address is enough, and the call may block while the lookup runs.
						InetAddress.getAllByName(hostName);
						return (VALID_HOSTNAME);
					} catch (UnknownHostException e){
						return(UNKNOWN_HOSTNAME);
					}
				}
				else{
					return (PROTOCOL_INCLUDED_IN_NAME);
				}
			}
		}
	}

	/////////////////////////////////////////////////////////////////////
	/// Checks that the port is a number, then validates it as an int.
	///
	public static int validatePort(String port){
		Integer iPort = null;

		try {
			// Parses a decimal string with an optional sign, so "-5" parses and then fails the
			// range test; null and non-digits both end as PORT_NOT_A_NUMBER.
			iPort = new Integer(port);
		} catch (NumberFormatException e) {
			return PORT_NOT_A_NUMBER;
		}

		int intPort = iPort.intValue();

		return validatePort(intPort);
	}
	//
	// Validate by int
	//
	public static int validatePort(int iPort){

		// Accepted range is 1..65535, so 0 and 70000 both return PORT_OUT_OF_RANGE.
		if (iPort < 1 || iPort > 65535) {
			return PORT_OUT_OF_RANGE;
		}

		try {
			// Binding a ServerSocket probes the port, and the socket is closed at once so the
			// probe does not keep the port; any bind failure, including a refused privileged port,
			// is reported as PORT_IN_USE.
			ServerSocket s = new ServerSocket(iPort);
			s.close();
		} catch (IOException e) {
			return(PORT_IN_USE);
		}

		return PORT_VALID;
	}
/////////////////////////////////////////////////////////////////////
	public static boolean validateHostWithMessaging(String hostName){

		ResourceBundle msgBundle = getResourceBundle();
		boolean bReturn = false;

		// Only VALID_HOSTNAME returns true; each failing code shows exactly one error message from
		// the bundle.
		switch (validateHost(hostName)) {

		case VALID_HOSTNAME:
			bReturn = true;
			break;

		case INVALID_CHARACTER:
			showErrorMsg(msgBundle.getString("BWMIS0138E"));
			break;

		case SIZE_WRONG:
			showErrorMsg(msgBundle.getString("BWMIS0137E"));
			break;

		case UNKNOWN_HOSTNAME:
			showErrorMsg(msgBundle.getString("BWMIS0553E"));
			break;

		case HOSTNAME_NOT_FULLY_QUALIFIED:
			showErrorMsg(msgBundle.getString("BWMIS0107E"));
			break;

		case PROTOCOL_INCLUDED_IN_NAME:
			showErrorMsg(msgBundle.getString("BWMIS0157E"));
			break;
		}

		return bReturn;
	}
/////////////////////////////////////////////////////////////////////
	/// Try to connect to the host and port, and issue a message on failure
	/// Messages used :
	/// BWMIS0548E connection failed
	///
	public static boolean validateConnection(String hostName, String portNumber){
		ResourceBundle msgBundle = getResourceBundle();
		String[] aMsg = null;

		try {
			Logger.writeTrace(Level.INFO,"Attempting to contact TIMS host/port");
			// Any IOException, such as an unknown host or a refused connection, shows BWMIS0548E;
			// a non-numeric portNumber throws NumberFormatException, which this catch does not
			// handle, so it reaches the caller.
			Socket s = new Socket(hostName, new Integer(portNumber).intValue());
			s.close();
			return true;
		} catch (IOException e) {
			Logger.writeTrace(Level.INFO,e.getMessage());
			showErrorMsg(msgBundle.getString("BWMIS0548E"));
			return false;
		}
	}
/////////////////////////////////////////////////////////////////////
	/// Validate the port number without checking whether it is busy
	///
	public static boolean validatePortWithMessaging(String portNumber){
		// With DONT_CHECK_BUSY a port that is already bound still counts as valid.
		return validatePortWithMessaging(portNumber, DONT_CHECK_BUSY);
	}
/////////////////////////////////////////////////////////////////////
	/// Validate the port number, and issue messages if necessary
	/// Messages used :
	/// BWMIS0133E must be a number
	/// BWMIS0556E within specified range
	/// BWMIS0154E is not available
	///

	public static boolean validatePortWithMessaging(String portNumber, boolean bCheckBusy){
		ResourceBundle msgBundle = getResourceBundle();
		String[] aMsg = null;

		boolean bReturn = false;

		// validatePort always tries the bind, and bCheckBusy only decides whether PORT_IN_USE is
		// an error, e.g. an already bound "8080" gives false plus BWMIS0154E when checking, and
		// true silently otherwise.
		switch (validatePort(portNumber)) {

		case PORT_VALID:
			bReturn = true;
			break;

		case PORT_NOT_A_NUMBER:
			showErrorMsg(msgBundle.getString("BWMIS0133E"));
			break;

		case PORT_OUT_OF_RANGE:
			showErrorMsg(msgBundle.getString("BWMIS0556E"));
			break;

		case PORT_IN_USE:
			if (bCheckBusy) {
				showErrorMsg(msgBundle.getString("BWMIS0154E"));
			} else {
				bReturn = true;
			}
			break;
		}
		return bReturn;
	}
//
// Show a modal message
//
	public static void showErrorMsg(String msg){
		// The message is always logged; the dialog blocks until the user closes it, and silent
		// mode skips it.
		Logger.writeMsg(Level.ERROR, msg);
		if (!IsSilentMode.get())
			JOptionPane.showMessageDialog(null,createTextArea(msg)," ",JOptionPane.ERROR_MESSAGE);
	}
//
// Show a modal message
//
	public static void showWarningMsg(String msg){
		Logger.writeMsg(Level.WARN, msg);
		if (!IsSilentMode.get())
			JOptionPane.showMessageDialog(null,createTextArea(msg)," ",JOptionPane.WARNING_MESSAGE);
	}
//
// Show a modal message
//
	public static void showInfoMsg(String msg){
		Logger.writeMsg(Level.INFO, msg);
		if (!IsSilentMode.get())
			JOptionPane.showMessageDialog(null,createTextArea(msg)," ",JOptionPane.INFORMATION_MESSAGE);
	}

//
// Show a modal message
//
	public static void showErrorMsg(String msg1, String msg2){
		// Unlike the single-string variant, both parts are logged at INFO even for errors, and the
		// dialog shows them on two lines.
		String[] msg = {msg1, msg2};
		Logger.writeMsg(Level.INFO, msg[0]);
		Logger.writeMsg(Level.INFO, msg[1]);
		if (!IsSilentMode.get())
			JOptionPane.showMessageDialog(null,createTextArea(createStringFromArray(msg))," ",JOptionPane.ERROR_MESSAGE);
	}
//
// Show a modal message
//
	public static void showWarningMsg(String msg1, String msg2){
		String[] msg = {msg1, msg2};
		Logger.writeMsg(Level.INFO, msg[0]);
		Logger.writeMsg(Level.INFO, msg[1]);
		if (!IsSilentMode.get())
			JOptionPane.showMessageDialog(null,createTextArea(createStringFromArray(msg))," ",JOptionPane.WARNING_MESSAGE);
	}
//
// Show a modal message
//
	public static void showInfoMsg(String msg1, String msg2){
		String[] msg = {msg1, msg2};
		Logger.writeMsg(Level.INFO, msg[0]);
		Logger.writeMsg(Level.INFO, msg[1]);
		if (!IsSilentMode.get())
			JOptionPane.showMessageDialog(null,createTextArea(createStringFromArray(msg))," ",JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showErrorMsg(String[] msg){
		// Each element is logged as its own entry, and all of them are joined into a single
		// dialog.
		for (int i=0; i<msg.length;i++){
			Logger.writeMsg(Level.INFO, msg[i]);
		}
		if (!IsSilentMode.get())
			JOptionPane.showMessageDialog(null,createTextArea(createStringFromArray(msg))," ",JOptionPane.ERROR_MESSAGE);
	}

	public static void showWarningMsg(String[] msg){
		for (int i=0; i<msg.length;i++){
			Logger.writeMsg(Level.INFO, msg[i]);
		}
		if (!IsSilentMode.get())
			JOptionPane.showMessageDialog(null,createTextArea(createStringFromArray(msg))," ",JOptionPane.WARNING_MESSAGE);
	}

	public static void showInfoMsg(String[] msg){
		for (int i=0; i<msg.length;i++){
			Logger.writeMsg(Level.INFO, msg[i]);
		}
		if (!IsSilentMode.get())
			JOptionPane.showMessageDialog(null,createTextArea(createStringFromArray(msg))," ",JOptionPane.INFORMATION_MESSAGE);
	}
	//
	// Create a scrollable, auto-wrapping text area from the supplied string
	//
    private static JScrollPane createTextArea(String text) {

         // The read-only, transparent, word-wrapped text area sits in a scroll pane of fixed
         // 500x55 size, so long text wraps and scrolls instead of growing the dialog; caret 0
         // keeps the view at the top.
         JTextArea jta = new JTextArea(text);
         jta.setLineWrap(true);
         jta.setOpaque(false);
         jta.setEditable(false);
         jta.setCaretPosition(0);
         jta.setWrapStyleWord(true);
         JScrollPane jsp = new JScrollPane(jta);
         jsp.setPreferredSize(new Dimension(500, 55));
         return jsp;
	}
        //
        // Create a string from the supplied array
        //

	private static String createStringFromArray(String[] strArray) {

         StringBuffer buffer = new StringBuffer();

         // The separator goes only between elements, e.g. {"a","b","c"} gives "a", sep, "b", sep,
         // "c"; an empty array gives "".
         for (int stringIndex = 0; stringIndex < strArray.length; stringIndex++) {

             buffer.append(strArray[stringIndex]);

             if (stringIndex != (strArray.length - 1)) {
                 buffer.append(LINE_SEPARATOR);
             }
         }
         return buffer.toString();
	}
/////////////////////////////////////////////////////////////////////
	/// Check that unix user and group exist.
	///
	public static boolean validateUnixUserGrp(String pUser, String pGroup){

		// Passes NO_ROOT_ALLOWED (true), so user names containing "root" are refused.
		return validateUnixUserGrp(pUser, pGroup, NO_ROOT_ALLOWED);
	}
/////////////////////////////////////////////////////////////////////
	/// Check that unix user and group exist.
	///
	public static boolean validateUnixUserGrp(String User, String Group, boolean testRoot){
		ResourceBundle msgBundle = getResourceBundle();
		Logger.writeTraceEntry(Level.DEBUG_MID, new InstallUtilities(), "validateUnixUserGrp");

		String cmd = null;

		// Each call creates its own scratch file. It is deleted after the try on every path.
		File testFile = null;
		String stdOutErr ="";
		String sLine = null;
		Process pExec = null;
		boolean bRet = true;
		BufferedReader dbErrOut = null;
		int retVal = 0;

		// These name checks run before any file or process is created; each failure shows one
		// message and returns false.
		if (User.indexOf(" ") > -1) {
			showErrorMsg(msgBundle.getString("BWMIS0140E"));
			Logger.writeTrace(Level.DEBUG_MID, "Class TimsHttpServerPanel, Exiting method queryExit");
			return false;
		}

		if (Group.indexOf(" ") > -1) {
			showErrorMsg(msgBundle.getString("BWMIS0141E"));
			Logger.writeTrace(Level.DEBUG_MID, "Class TimsHttpServerPanel, Exiting method queryExit");
			return false;
		}

		// This is a substring test, so a name such as "myroot" is refused as well as "root".
		if (testRoot && User.indexOf("root") > -1) {
			showErrorMsg(msgBundle.getString("BWMIS0156E"));
			Logger.writeTrace(Level.DEBUG_MID, "Class TimsHttpServerPanel, Exiting method queryExit");
			return false;
		}

		try {
		  //
		  // The real check - creates and chowns a dummy file.
		  //
			testFile = File.createTempFile("testfile", ".install", new File("/tmp"));

			cmd = "chown " + User + " " + testFile.getAbsolutePath();
			// exec(String) splits the command at whitespace, so the space checks above keep each
			// name a single argument.
			pExec = Runtime.getRuntime().exec(cmd);
			// waitFor blocks until the command exits; a nonzero exit means chown failed, and its
			// stderr lines are read afterwards and joined with no separator.
			retVal = pExec.waitFor();



			if ( retVal != 0 ) {
				dbErrOut = new BufferedReader(new InputStreamReader(pExec.getErrorStream()  ));
				while ((sLine=dbErrOut.readLine())!=null) {
					stdOutErr += sLine;
				}
				Logger.writeMsg(Level.ERROR, msgBundle.getString("BWMIS0123E") + " " + stdOutErr);
				showErrorMsg(msgBundle.getString("BWMIS0123E") + " " + stdOutErr);
				dbErrOut.close();
				bRet = false;
			}

			// chgrp runs even when chown failed, so one call can report both problems; once bRet
			// is false it stays false.
			closeProcessStreams(pExec);
			cmd = "chgrp " + Group + " " + testFile.getAbsolutePath();
			pExec = Runtime.getRuntime().exec(cmd);
			retVal = pExec.waitFor();

			if (retVal != 0) {
				dbErrOut = new BufferedReader(new InputStreamReader(pExec.getErrorStream()  ));
				// Cleared so the chown error text is not repeated in the chgrp message.
				stdOutErr = "";
				while ((sLine=dbErrOut.readLine())!=null) {
					stdOutErr += sLine;
				}
				Logger.writeMsg(Level.ERROR, msgBundle.getString("BWMIS0125E") + " " + stdOutErr);
				showErrorMsg(msgBundle.getString("BWMIS0125E") + " " + stdOutErr);
				dbErrOut.close();
				bRet = false;
			}

		} catch (IOException e){
			Logger.writeTrace(Level.INFO,"IOException validatingUserGroup(): " + cmd + ": " + e.getMessage());
			showErrorMsg("IOException validatingUserGroup(): " + cmd + ": " + e.getMessage());
			bRet = false;
		} catch (InterruptedException e) {
			Logger.writeTrace(Level.INFO,"Interrupted exception in process" + cmd + ": " + e.getMessage() );
		    showErrorMsg("Interrupted exception in process" + cmd + ": " + e.getMessage() );
			bRet = false;
		} finally {
			// Closes the streams of the last process started; the first process's streams were
			// closed before chgrp ran.
			closeProcessStreams(pExec);
		}
		if (testFile != null) testFile.delete();

		Logger.writeTrace(Level.DEBUG_MID, "Class TimsHttpServerPanel, Exiting method validateUnixUserGrp");
		return bRet;

	} // validateUnixUserGrp

	private static void closeProcessStreams(Process p) {
		// p is null when exec never ran, e.g. createTempFile failed; each close has its own try so
		// one failure does not skip the others.
		if (p == null) return;
		try { p.getInputStream().close(); } catch (IOException e) {}
		try { p.getOutputStream().close(); } catch (IOException e) {}
		try { p.getErrorStream().close(); } catch (IOException e) {}
	}

	public static boolean validateDirectory(String path) {

		ResourceBundle msgBundle = getResourceBundle();
        File fDir = new File(path);

        if ( !fDir.exists() ) {
        	// A missing path and a path that is not a directory get different messages, each with
        	// the path as its second line.
        	showErrorMsg(msgBundle.getString("BWMIS0565E"), path);
            return false;
        }
        if ( !fDir.isDirectory() ) {
        	showErrorMsg(msgBundle.getString("BWMIS0566E"), path);
            return false;
        }
        return true;

    } // end validateDirectory method

	public static boolean validateFile(String path) {

		ResourceBundle msgBundle = getResourceBundle();
        File fFile = new File(path);

        if ( !fFile.exists() ) {
        	showErrorMsg(msgBundle.getString("BWMIS0567E"), path);
            return false;
        }
        // Only directories are refused, so any existing path that is not a directory passes.
        if ( fFile.isDirectory() ) {
        	showErrorMsg(msgBundle.getString("BWMIS0568E"), path);
            return false;
        }
        return true;

    } // end validateFile method

    //
    // Bundle the Tivoli logging libraries into the install jar file.  When it
    //	installs the JVM will run these logger classes from the jar file, therefore
    //	so logging will also run as part of the install
    //
	public static void build(ArchiveBuilderSupport support) {
		// Both putArchive calls share one try, so if the first throws, the second jar is skipped;
		// the error is only printed and the build goes on.
		try {
			System.out.println("Incorporating jlog.jar classes");
			support.putArchive("jlog.jar", new AllArchiveFilter());
			System.out.println("Incorpoprating TivInstallers.jar classes");
			support.putArchive("TivInstallers.jar", new AllArchiveFilter());
		} catch (Exception e)  {
			System.out.println(e.getMessage());
		}
	}

	public static String retrieveLocalizedString(String defaultValue, String key, String[] args) {
		String returnValue = defaultValue;
		// A missing bundle, a missing key or a bad format falls back to
		// defaultValue.
		ResourceBundle rBundle = null;
		try {
			// The key is looked up in the TivoliLogger bundle and args are filled in by
			// MessageFormat, e.g. a pattern "Copied {0} files" with args {"3"} gives "Copied 3
			// files".
			rBundle = ResourceBundle.getBundle("TivoliLogger");
			returnValue = rBundle.getString(key);
			if (args != null)
				returnValue = MessageFormat.format(returnValue, args);
		} catch (Exception e) {
			returnValue = defaultValue;
		}
		return returnValue;
	}

	public static void writeLog(Service service, String msg){
		try {
			// service must be a LogService or the cast throws ClassCastException, which is not
			// caught; if writeToOutput throws ServiceException, the trace line is skipped and the
			// error goes to stderr.
			LogService logService = (LogService)service;
			logService.writeToOutput(msg);
			Logger.writeTrace(Level.INFO, msg);
		} catch (ServiceException e) {
			System.err.println(e);
		}
	}

} // end InstallUtilities class
