import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.log.LogService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

import javax.swing.JOptionPane;

/**
 *  Set Product install location on win32 or unix endpoint from registry value or from unix init script
 */

public class SetInstallLocation
    extends WizardAction
{
    // CONSTANTS
    private static final String PRODUCT_URL = "/product.xml";
    private static final boolean consoleOutputEnabled = true;
    // Properties
    private String key = "SOFTWARE\\Tivoli\\TWxM\\Endpoint";
    private String valueName = "INSTALL_BASEDIR";
    private String unixFile = null;
    private String unixSuffix = null;

    // Get/set operations
    public SetInstallLocation()
    {
    }

    public String getKey()
    {
        return key;
    }

    public String getValueName()
    {
        return valueName;
    }

    public String getUnixFile()
    {
        return unixFile;
    }

    public String getUnixSuffix()
    {
        return unixSuffix;
    }

    public void setValueName (String valueName)
    {
        this.valueName = valueName;
    }

    public void setKey (String key)
    {
        this.key = key;
    }

    public void setUnixFile(String unixFile)
    {
        this.unixFile = unixFile;
    }

    public void setUnixSuffix (String unixSuffix)
    {
        this.unixSuffix = unixSuffix;
    }

    // Services
    private ProductService prodService = null;

    /*
    *  Drive the setting of the install location in product.xml from the registry or the unix init script
    */
    public void execute(WizardBeanEvent evt)
    {
        String registryKey   = null;
        String productLocation = null;
        String installLocation = null;

        writeLog("SetInstallLocation.execute()........");

        try
        {
            this.prodService = (ProductService)getService("productService");
            String osname = System.getProperty("os.name");
            // Only these exact os.name strings are accepted; any other Windows release reaches the
            // unsupported branch.
            if (osname.equals("Windows NT") || osname.equals("Windows 2000") || osname.equals("Windows XP")){

                registryKey = key;

                Win32RegistryService win32RegService = (Win32RegistryService)getService("win32RegistryService");

                String hive = "HKEY_LOCAL_MACHINE";

                writeLog("SetInstallLocation hive: " + hive);
                writeLog("Key      : " + key);
                writeLog("valueName: " + valueName);
                // 4 selects HKEY_LOCAL_MACHINE
                productLocation = win32RegService.getStringValue (4, key, valueName, false).trim();

                writeLog("Registry key value: " + productLocation);

                File tiveLoc = new File(productLocation);

                // The registry value points one level below the install location; for
                // "C:\\Tivoli\\lcf" the parent is "C:\\Tivoli". A value with no parent directory
                // yields null.
                installLocation = tiveLoc.getParent();

                writeLog("Win32 Install Location: " + installLocation);

            } else if (osname.equals("SunOS") || osname.equals("Linux") || osname.equals("AIX") ){

                String InitLocation = null;

                // SunOS and Linux keep init scripts in /etc/init.d/, while AIX uses /etc/rc.d/.
                if (osname.equals("SunOS") ||  osname.equals("Linux"))
                    InitLocation = "/etc/init.d/";
                else
                    InitLocation = "/etc/rc.d/";

                writeLog ("Unix init in: " + InitLocation);

                installLocation = retrieveUnixLocation(InitLocation);
            } else {

            /* Unknown Operating system, issue warning */
                showMsg("Unsupported OS version", osname);
                // Returns before product.xml is touched, so installLocation keeps whatever value
                // it already had.
                return;
            } // of (osname)

            String procucTreeRoot = this.prodService.getProductTreeRoot(PRODUCT_URL);

            writeLog("Setting installLocation in: " + procucTreeRoot + "to: " + installLocation);

            // Skipped when installLocation is null, as on a failed unix lookup, so the default
            // location in the product bean is kept.
            if (installLocation != null)
                this.prodService.setProductBeanProperty(PRODUCT_URL, procucTreeRoot, "installLocation", installLocation);

        } catch (ServiceException e) {
            // registryKey is set only on the Windows branch, so on unix this message shows "null"
            // as the source.
            showMsg ("WARNING: Install can not read Product Location from: " + registryKey,
                     "An exception occurred: " + e.getMessage());
        }

        // Runs after both success and a ServiceException, warning whenever no usable location was
        // found.
        if (installLocation == null || installLocation.trim().length() == 0)
            showMsg("Make sure that a valid installation of the Tivoli Internet Management Servier", "Is available on this machine");
    } // of execute (event)


    /*
     *  This method extracts the Product Location from the TME Unix init file
     */
    private String retrieveUnixLocation(String InitLocation){

        FileReader inputFile = null;
        String unixinstallLocation = null;
        String cmdLine = null;

        int firstPosit = -1;
        int position = 0;

        try {
            // The file opened is the init directory joined directly with unixFile, so the
            // directory string must end in a separator, as both "/etc/init.d/" and "/etc/rc.d/"
            // do.
            inputFile = new FileReader(InitLocation + unixFile);
            LineNumberReader lnr = new LineNumberReader( inputFile );

            while( null != (cmdLine = lnr.readLine()) ) {

                cmdLine = cmdLine.trim();
               /*  We are only looking for lines in this file that are executable lines; ignore comments */
               if (cmdLine.startsWith("#")) continue;

               // unixSuffix must be non-null here; indexOf(null) throws NullPointerException,
               // which neither catch clause handles.
               firstPosit = cmdLine.indexOf(unixSuffix);

               if (firstPosit == -1) continue;

                // Scans left from the character before the suffix to the nearest space; that
                // space, or the line start, marks where the path begins.
                for (position = firstPosit - 1; position >= 0; position--){
                    if (cmdLine.charAt(position) == ' ') break;
                }

                // no space before the suffix means the path starts the line
                unixinstallLocation = cmdLine.substring(Math.max(position, 0), firstPosit - 1);

                unixinstallLocation = unixinstallLocation.trim();

                // Only the first non-comment line containing the suffix is used; later matches are
                // ignored.
                break;
            } // end of loop for finding cmdLine

            inputFile.close();

        } catch (FileNotFoundException fne ) {
            showMsg("WARNING: Install can not read Product Location", "Init file: " + InitLocation + unixFile);
        } catch (IOException ioe ){
            showMsg("WARNING: IOException while reading file: " + InitLocation + unixFile, ioe.getMessage());
            try {
                if (inputFile != null) inputFile.close();
            } catch (IOException ce) {
            }
            return null;
        }

     writeLog("Unix InstallLocation=" + unixinstallLocation);
     return unixinstallLocation;
    } // of retrieveUnixLocation

    public void build(WizardBuilderSupport support)
    {
      try
      {
         support.putRequiredService("logService");
         support.putRequiredService("productService");
         // The registry service is always required at build time, even for installs that will only
         // run on unix.
         support.putRequiredService("win32RegistryService");
      }
      catch(Exception e)
      {
         logEvent( this, "err", e );
      }
    }

    /**
     * Write a message to the log and standard out (if console output enabled).
     * @param msg java.lang.String
     */
    private void writeLog(String msg)
    {
      try
      {
         // A failure to get the log service is printed to stdout and the message itself is
         // dropped.
         LogService lsvc = (LogService)getServices().getService("logService");
         lsvc.writeToOutput(msg);

         if (consoleOutputEnabled)
            System.out.println(msg);
      }
      catch(ServiceException e)
      {
         System.out.println(e.toString());
      }
    }

  /*
   * Display message to user in a separate window
  */
    private void showMsg(String error, String text)
    {
        String[] errText =  { error, text };

        logEvent(this, "err", error + " " + text);

        // A null parent centers the modal dialog on the screen and blocks until the user closes
        // it.
        JOptionPane.showMessageDialog(null, errText, " ", JOptionPane.ERROR_MESSAGE);
    } // of showMsg

}
