/*
 * Works out whether the installer is running without an interactive UI and records that flag in
 * two places: through IsSilentMode.set and as the silentMode property of the product tree root in
 * /product.xml. evaluateTrueCondition gets the product service through the wizard bean and passes
 * it to setSilentMode, which decides from the type of the wizard's UI. Any failure is only logged,
 * and the condition still returns true. build declares the services and helper class needed at run
 * time.
 */
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.log.LogService;
import com.syrerio.ismp.InstallUtilities;
import com.syrerio.ismp.IsSilentMode;

import java.util.ResourceBundle;

/**
 *  Checks if running in Silent mode or not
 */

public class SetSilentModeWizCondition
    extends WizardBeanCondition
{
  private boolean isSilentMode = false;

  private ResourceBundle rBundle = InstallUtilities.getResourceBundle();
  private ProductService prodService = null;

  public SetSilentModeWizCondition()
  {

  }

  /** Sets the silentMode property of the product root bean; always evaluates to true */
  public boolean evaluateTrueCondition()
  {
    writeLog("SetSilentModeWizCondition.evaluateTrueCondition()...entering...");
     try
     {
       // Any exception here, including a failed service lookup, skips setSilentMode, so neither
       // flag is set.
       prodService = (ProductService)getWizardBean().getServices().getService("productService");

       setSilentMode(prodService);
     }catch(Exception e){
       e.printStackTrace();
       logEvent(this, "err", e.toString());
     }

      return true;
  }

  public String defaultName()
  {
    return "Set Silent Mode Property Wiz Condition";
  }

  public String describe()
  {
    return "This bean will set rootBeanID.silentMode property to true/false";
  }

  public void build(WizardBuilderSupport support)
  {
    try
    {
      support.putRequiredService("logService");
      support.putRequiredService("productService");
      support.putClass("com.syrerio.ismp.InstallUtilities");

    }
    catch(Exception e)
    {
      logEvent( this, "err", e );
    }
  }

  /*
    @param pService ProductService   ---- Product Service to get/set for the root bean
  */
  private void setSilentMode(ProductService pService)
  {
    String beanID = null;
    Object silentModeObject = null;
    WizardUI wizUI = (WizardUI) getWizardBean().getWizard().getUI();

    // Only the AWT and console UIs count as interactive. Any other UI type, or a null UI
    // (instanceof is false for null), is treated as silent.
    if (wizUI instanceof AWTWizardUI) {
      silentModeObject = new Boolean(false);
    }
    else if (wizUI instanceof ConsoleWizardUI) {
      silentModeObject = new Boolean(false);
    }
    else {
      //Default Case
      silentModeObject = new Boolean(true);
    }
    // The flag is set before the bean property is written, so it keeps its value even if the write
    // below fails.
    IsSilentMode.set(((Boolean)silentModeObject).booleanValue());

    try
    {
        // On a ServiceException the error is logged and printed but not rethrown, so the caller
        // still returns true.
        beanID = pService.getProductTreeRoot("/product.xml");
        writeLog("SetSilentModeWizCondition.setSilentMode() setting: " + beanID + "=" + ((Boolean)silentModeObject).booleanValue() );
        pService.setProductBeanProperty("/product.xml", beanID, "silentMode", silentModeObject);
    }
    catch(ServiceException e)
    {
        logEvent(this, "err", "SetSilentModeWizConditionWizCondition().setSilentMode(): Errors setting bean " + beanID + e.toString());
        System.out.println( "SetSilentModeWizConditionWizCondition().setSilentMode(): Errors setting bean " + beanID + e.toString());
    }
  }

  //  Check to see if bean turns on or off Console Output
   private boolean consoleOutputEnabled = false;

   /**
    * consoleOutputEnabled starts as false, so writeLog echoes to standard out only after this
    * setter is called with true.
    */
   public void setConsoleOutputEnabled(boolean value)
   {
      consoleOutputEnabled = value;
   }

   public boolean getConsoleOutputEnabled()
   {
      return consoleOutputEnabled;
   }
   /**
    * Write a message to the log and standard out (if console output enabled).
    * @param msg java.lang.String
    */
   private void writeLog(String msg)
   {
      try {
         // If the log service cannot be obtained, only the exception text reaches standard out and
         // msg itself is dropped.
         LogService lsvc = (LogService)getWizardBean().getServices().getService("logService");
         lsvc.writeToOutput(msg);

         if (consoleOutputEnabled)
            System.out.println(msg);
      }
      catch (ServiceException e)
      {
         System.out.println(e);
      }
   }
}
