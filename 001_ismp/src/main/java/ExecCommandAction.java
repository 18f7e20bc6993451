/*
 * Runs an external command as an installer step during install and/or uninstall, as chosen by two
 * independent flags. run_command optionally gates execution on a resolved condition string
 * matching matchString. It then builds an argument vector from command plus either one parameters
 * string or the parameterArray entries, converts slashes, substitutes constants and installer
 * variables, and launches the process with or without a custom environment. Two readStream threads
 * drain stdout and stderr while it waits. If a successCompletionCode is set and the exit code
 * differs, the failure is reported through showMsg, which shows a dialog or writes to the error
 * log in silent mode. run_command overwrites command, parameters, conditionString,
 * messageOnFailure and environmentArray with their processed forms, so a later call on the same
 * instance starts from already substituted values. install can abort with a ProductException when
 * abortOnFailure is set.
 */
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.log.LogService;
import com.syrerio.ismp.InstallUtilities;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ExecCommandAction extends ProductAction
{

    private String command=null;
    private String parameters=null;
    private String messageOnFailure=null;
    private String messageToPanel=null;
    /**
     * True turns backslashes in command into forward slashes; false turns forward slashes into
     * backslashes. One of the two conversions always runs.
     */
    private boolean commandUsesUnixSlashes=false;
    private boolean parametersUseUnixSlashes=false;
    /**
     * installAction and uninstallAction are independent, so the same command can run in both
     * phases.
     */
    private boolean installAction=false;
    private boolean uninstallAction=false;
    /**
     * Only install honours this flag; uninstall ignores the command's result.
     */
    private boolean abortOnFailure=false;
	/**
	 * Used only when parameters is null or blank. Each element becomes its own argument, resolved
	 * and trimmed, but it goes through neither replaceConstants nor replaceSlashes.
	 */
	public String[] parameterArray = new String[0];
	/**
	 * Entries are passed to Runtime.exec as the child's NAME=value environment. An empty array, or
	 * one whose first entry is blank, becomes null, and the child then inherits the installer's
	 * environment.
	 */
	public String[] environmentArray = new String[0];

	public String[] getParameterArray()
	{
		return parameterArray;
	}
	
	public String[] getEnvironmentArray()
	{
		return environmentArray;
	}

	public void setParameterArray( String[] newParameterArray )
	{
		parameterArray = newParameterArray;
	}

	public void setEnvironmentArray( String[] newEnvironmentArray )
	{
		environmentArray = newEnvironmentArray;
	}
        
    public String getCommand(){return command;}
    public String getMessageOnFailure(){return messageOnFailure;}
    public String getMessageToPanel(){return messageToPanel;}
    public String getParameters(){return parameters;}
    public String getConditionString(){return conditionString;}
    public String getMatchString(){return matchString;}
    public String getSuccessCompletionCode(){return successCompletionCode;}
    public boolean getUseCondition(){return useCondition;}
    public boolean getCommandUsesUnixSlashes(){return commandUsesUnixSlashes;}
    public boolean getParametersUseUnixSlashes(){return parametersUseUnixSlashes;}
    public boolean getInstallAction(){return installAction;}
    public boolean getUninstallAction(){return uninstallAction;}
    public boolean getAbortOnFailure(){return abortOnFailure;}

    public void setParametersUseUnixSlashes(boolean b){parametersUseUnixSlashes=b;}
    public void setCommandUsesUnixSlashes(boolean b){commandUsesUnixSlashes=b;}
    public void setCommand(String x){command=x;}
    public void setParameters(String x){parameters=x;}
    public void setInstallAction(boolean b){installAction=b;}
    public void setAbortOnFailure(boolean b){abortOnFailure=b;}
    public void setUninstallAction(boolean b){uninstallAction=b;}
    public void setConditionString(String x){conditionString=x;}
    public void setMatchString(String x){matchString=x;}
    public void setUseCondition(boolean b){useCondition=b;}
    public void setSuccessCompletionCode(String x){successCompletionCode=x;}
    public void setMessageOnFailure(String x){messageOnFailure=x;}
    public void setMessageToPanel(String x){messageToPanel=x;}

    /**
     * When true, the command runs only if the resolved conditionString equals matchString, which
     * is compared literally without resolution.
     */
    private boolean useCondition=false;
    private String conditionString;
    private String matchString;
    /**
     * A decimal exit code expected from the command. When it is null or empty, the exit code is
     * not checked and the run counts as a success.
     */
    private String successCompletionCode;
    final static boolean FAILED=false;

    /**
     * Registers the log and product services and bundles the helper classes that run_command and
     * showMsg load at runtime. Any failure is only logged as an event.
     */
    public void build(ProductBuilderSupport bs)
    {
        try
        {
            bs.putRequiredService("logService");
            bs.putRequiredService("productService");
            bs.putClass("errorLog");
            bs.putClass("readStream");
            bs.putClass("com.syrerio.ismp.InstallUtilities");
        }
        catch(Exception e){logEvent(this, "err",e);}
    }


    /**
     * Prefixes each line with the bean id and class name so output from several instances of this
     * action can be told apart.
     */
    private void writeLog(String msg)
    {
        try
        {
            ((LogService)getServices().getService("logService")).writeToOutput(getBeanId()+"--"+getClass().getName()+"--> "+msg);
        }
        catch(ServiceException e)
        {
            System.out.println(e);
        }
    }

    public void install(ProductActionSupport p) throws ProductException
    {
        // messageToPanel, if set, replaces the default status text. On a first run the default
        // shows command before any substitution.
        p.getOperationState().setStatusDescription( (messageToPanel==null)?"Executing: "+command:resolveString(messageToPanel) );

        // Because of the short-circuit, run_command is called only when installAction is true.
        if(installAction && !run_command())
        {
            p.logEvent(this, "msg1", resolveString(messageOnFailure)+" "+
                InstallUtilities.getResourceBundle().getString("BMWIS0528E") + " " + command);
            // Error code 601 carries the command text, which after run_command is in its
            // substituted form.
            if(abortOnFailure) throw new ProductException(601,command);
        }
        p.getOperationState().setStatusDescription("Please wait...");
    }

    public void uninstall(ProductActionSupport p) throws ProductException
    {
        p.getOperationState().setStatusDescription( (messageToPanel==null)?"Executing "+command:resolveString(messageToPanel) );

        if(uninstallAction)
            run_command();
        p.getOperationState().setStatusDescription("Please wait...");
    }

    /**
     * Returns true when the condition is false, when no exit code is checked, or when the exit
     * code matches. It returns false on a mismatch or when the process cannot be started or waited
     * for.
     */
    public boolean run_command()
    {
        boolean condition=true;
        boolean returnValue=true;
        String saveCommand=null;

        // Defaulting to a single space keeps the later resolveString calls and message
        // concatenation from receiving null.
        if( messageOnFailure == null )
            messageOnFailure = " ";

        // A blank parameters string becomes null, which switches the argument vector to the
        // parameterArray form.
        if( parameters!=null && parameters.trim().length()==0 ) parameters=null;

        String[] aCommand;
        int ixStart;

        // evaluate the condition
        if( useCondition )
        {
            // The resolved value replaces the field. For example, "$W(x.y)" resolving to "yes"
            // with matchString "yes" lets the command run.
            conditionString = resolveString(conditionString);
            if( matchString.equals(conditionString) )
                condition = true;
            else
                condition = false;

            writeLog( "Condition: "+conditionString+"=="+matchString+" result: "+condition );
        }

        if( condition )
        {
            Runtime run = null;

			// With a parameters string the vector has exactly two entries, and that string is one
			// argument that is not split on spaces. For example, parameters "-a -b" gives ["cmd",
			// "-a -b"].
			if( parameters == null )
				aCommand = new String[1 + parameterArray.length];
			else
	            aCommand = new String[2];
			
            // Slashes are converted before constants are substituted, so paths inserted by
            // replaceConstants, such as the install location, keep their own separators.
            replaceSlashes();

            command = replaceConstants(command);
			parameters = replaceConstants(parameters);

            command = resolveString(command);
			parameters = resolveString(parameters);

            aCommand[0] = command.trim();
            // saveCommand is a space-joined copy used only for logging and failure messages; the
            // vector itself is what gets executed.
            saveCommand = aCommand[0];

			if( parameters == null )
			{
				for( int i=0; i<parameterArray.length; i++ )
				{
					aCommand[i+1] = resolveString( parameterArray[i] ).trim();
					saveCommand = saveCommand + " " + aCommand[i+1];
				}
			}
			else
			{
				aCommand[1]=parameters.trim();
	            saveCommand = saveCommand + " " + parameters.trim();
			}
			
			// The environment test looks only at the first entry; later blank entries are still
			// passed on.
			if( ( environmentArray != null ) && 
				( environmentArray.length == 0 || environmentArray[0].trim().length() == 0 ) )
				environmentArray = null;

			for( int i=0; environmentArray != null && i<environmentArray.length; i++ )
			{
				// Each entry is replaced in place by its resolved form and logged unmasked.
				environmentArray[i] = resolveString( environmentArray[i] );
				writeLog( "Env[" + i + "]:" + environmentArray[i] );
			}

            // mask the password before the command line is logged
            saveCommand = maskPassword( saveCommand );

            writeLog("Command=<"+saveCommand+">");

            Vector STDOUT = new Vector();
            Vector STDERR = new Vector();
            Process process;

            try
            {
				// Every argument is logged with any -pwd= value masked.
				for( int i = 0; i < aCommand.length; i++ )
					writeLog( "aCommand[" + i + "]: <" + maskPassword( aCommand[i] ) + ">" );
                            
				if( environmentArray == null )
                    process = Runtime.getRuntime().exec(aCommand);
				else
					process = Runtime.getRuntime().exec(aCommand,environmentArray);
                    
                // Both streams are read at the same time. Otherwise a child that writes a lot
                // could block on a full pipe, and waitFor would never return.
                readStream o      = new readStream(process.getInputStream());
                readStream oErr   = new readStream(process.getErrorStream());
                o.start();	oErr.start();

                int rc;
                rc = process.waitFor();
                // The joins come after waitFor so the captured output is complete before it is
                // inspected.
                o.join(); // wait for the outputs to be read.
                oErr.join();
                STDOUT = o.get_output();
                STDERR = oErr.get_output();

                // Each array has the header at index 0, so a length above 1 means at least one
                // line was captured.
                String[] outputToPrint = printVector( STDOUT,"STDOUT:");
                String[] errorToPrint  = printVector( STDERR,"STDERR:");

                // For example, successCompletionCode "0" with rc 2 gives FAILED and a dialog whose
                // third line is "[2]". The code must parse as an int.
                if( successCompletionCode != null && successCompletionCode.length() != 0 &&
                    rc != new Integer(successCompletionCode).intValue() )
                {
                    returnValue = FAILED;
                    writeLog(InstallUtilities.getResourceBundle().getString("BMWIS0528E")+" "+saveCommand +" Failed status code: "+rc);
                    showMsg(InstallUtilities.getResourceBundle().getString("BMWIS0528E"), resolveString(messageOnFailure),"["+rc+"]");
                    if( outputToPrint.length > 1 ) showMsg( outputToPrint );
                    if( errorToPrint.length > 1 ) showMsg( errorToPrint );
                }
            }
            catch (InterruptedException e)
            {
                showMsg(InstallUtilities.getResourceBundle().getString("BMWIS0528E"),resolveString(messageOnFailure),"InterruptedException: "+e.getMessage());
                // Returns at once and skips the closing log lines.
                return FAILED;
            }
            catch (IOException e)
            {
                // Runtime.exec throws IOException when the program cannot be started, for example
                // when the executable does not exist.
                showMsg(InstallUtilities.getResourceBundle().getString("BMWIS0528E"),resolveString(messageOnFailure),"IOException: "+e.getMessage());
                return FAILED;
            }

        }
        writeLog( "Leaving exec command" );
        writeLog( "#" );
        // command keeps its substituted form; the logged command line is not stored in it.
        return returnValue;

    }

    /**
     * Masks only the first "-pwd=" value, up to the next space. For example, "tool -pwd=abc -v"
     * becomes "tool -pwd=******** -v", and a trailing "-pwd=abc" becomes "-pwd=********".
     */
    private String maskPassword(String s)
    {
        int ix = s.indexOf("-pwd=");
        if( ix == -1 )
            return s;
        int ixtmp = s.indexOf( " ", ix );
        return s.substring(0, ix )+"-pwd=********"+( ixtmp == -1 ? "" : s.substring( ixtmp ) );
    }

    private String[] tokenizeParameters()
    {
        Vector vTokens = new Vector();
        String[] tokens=null;

        StringTokenizer st = new StringTokenizer(parameters,"\"");
        while(st.hasMoreTokens())
            vTokens.add(st.nextToken());
        vTokens.toArray(tokens);
        return tokens;
    }

    /**
     * Same left-to-right, non-overlapping replacement as elsewhere, except that a null input
     * returns null, which lets replaceSlashes pass a null parameters string through.
     */
    private String replaceSubString(String initialString,String searchSubString,String replaceSubString)
    {
        String returnSubString = "";
        int position = 0;
        int position2 = 0;

        if( initialString == null )
            return null;

        position2 = initialString.indexOf(searchSubString);
        while( position2 != -1)
        {
            returnSubString = returnSubString + initialString.substring(position, position2) + replaceSubString;
            position = position2 + searchSubString.length();
            position2 = initialString.indexOf(searchSubString,position);
        }
        returnSubString = returnSubString + initialString.substring(position, initialString.length());
        return returnSubString;
    }

    private void showMsg(String a, String b){showMsg( new String[]{a,b} );}
    private void showMsg(String a, String b, String c){showMsg( new String[]{a,b,c} );}
    /**
     * a[0] becomes the event title and the remaining lines go to the log. In silent mode only a[1]
     * is written to the error log under the temp directory. Otherwise every element is shown as a
     * line of a modal error dialog. For the output arrays, a[0] is the header and a[1] the first
     * captured line.
     */
    private void showMsg(String[] a)
    {
        try
        {
            logEvent(this, "err", a[0]);
            for(int ix=1;ix<a.length;ix++)
                writeLog(a[ix]);

            if( isSilentMode( (ProductService)getServices().getService("productService") ) )
            {
                // in silent mode the error is only written to the error log
                errorLog.Log( a[1], resolveString("$D(temp)") );
            }
            else
            {
                javax.swing.JOptionPane.showMessageDialog(null,a," ",javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        }
        catch(com.installshield.wizard.service.ServiceException e)
        {
            writeLog(e.toString());
        }
    }

    private void writeLog(String[] str)
    {
        for(int i=0;i<str.length;i++)
            writeLog(str[i]);
    }

	/**
	 * Reads the boolean silentMode property of the product tree's root bean in "/product.xml". A
	 * missing root bean, a missing property or a service error all yield false.
	 */
	private boolean isSilentMode( ProductService ps )
	{
		String productRootBeanId = null;
		Boolean silentMode = null;

		try
		{
			if ( (productRootBeanId = ps.getProductTreeRoot("/product.xml")) == null )
			{
				writeLog("Error retrieving rootBeanID... is null");
				return false;
			}
			else
			{
				if( ( silentMode = ((Boolean)ps.getProductBeanProperty("/product.xml", productRootBeanId, "silentMode" ) ) ) == null )
				{
					writeLog("ProductAlreadyInstalled.isSilentMode() ERROR: "+productRootBeanId+".silentMode property doesn't exist");
                    return false;
				}
				else
					writeLog("ProductAlreadyInstalled.isSilentMode() "+productRootBeanId+".silentMode="+silentMode.booleanValue() );
			}
		}
		catch( ServiceException e )
		{
			logEvent( this, "err", "ProductAlreadyInstalledWizCondition().setSilentMode(): Errors setting bean "+productRootBeanId+e.toString() );
			writeLog( "ProductAlreadyInstalledWizCondition().setSilentMode(): Errors setting bean "+productRootBeanId+e.toString());
		}

		// After a ServiceException silentMode may still be null, and this test turns that into
		// false.
		return silentMode != null && silentMode.booleanValue();
	}

    /**
     * Logs the header and every line, and returns them as an array of size()+1 with the header
     * first.
     */
    private String[] printVector(Vector v, String text)
    {
        String[] str = new String[v.size()+1];
        writeLog(text);
        str[0] = text;
        for(int i=0;i<v.size();i++)
        {
            writeLog((String)v.elementAt(i));
            str[i+1] = (String)v.elementAt(i);
        }
        return str;
    }

    /**
     * Plain substring replacement in a fixed order: INSTALL_DIR, then LIB_DIR, then resolveString
     * if a "$" remains, then USER and GROUP. Because it is substring matching, text already
     * substituted from earlier steps, or words such as "USERS", also get USER replaced. For
     * example, "INSTALL_DIR/bin/t" with location "/opt/app" becomes "/opt/app/bin/t".
     */
    private String replaceConstants( String value )
    {
		int index1;

		if( value == null )
			return null;

		if( (index1 = value.indexOf( "INSTALL_DIR" )) != -1 )
		{
			value = replaceSubString( value, "INSTALL_DIR", resolveString("$P(absoluteInstallLocation)"));
		}

		if( (index1 = value.indexOf( "LIB_DIR" )) != -1 )
		{
			value = replaceSubString( value, "LIB_DIR", resolveString("$D(lib)"));
		}

		if( (index1 = value.indexOf("$")) != -1 )
			value = resolveString( value );

		if( (index1 = value.indexOf( "USER" )) != -1 )
		{
			writeLog( "user = " + resolveString("$W(httpserver.user)") );
			value = replaceSubString( value, "USER", resolveString("$W(httpserver.user)"));
		}

		if( (index1 = value.indexOf( "GROUP" )) != -1 )
		{
			String group = resolveString( "$W(httpserver.group)" );
			writeLog( "group = " + group );
			value = replaceSubString( value, "GROUP", group );
		}

        return value;
	}

    /**
     * Converts both strings according to their own flags; a null parameters string stays null.
     */
    private void replaceSlashes()
    {
        if( commandUsesUnixSlashes )
            command = replaceSubString( command,"\\","/" );
        else
            command = replaceSubString( command,"/","\\" );

        if( parametersUseUnixSlashes )
            parameters = replaceSubString( parameters,"\\","/" );
        else
            parameters = replaceSubString( parameters,"/","\\" );
    }

}
