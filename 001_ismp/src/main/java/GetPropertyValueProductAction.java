/*
 * At install, reads a Java properties file whose path is resolved through installer variables and
 * looks up propertyName. If the key is missing or the file cannot be read, it falls back to the
 * resolved valueIfNotFound. Values read from the file then have each pair of backslashes collapsed
 * to one. The result is kept in propertyValue, where other beans can read it through
 * getPropertyValue; uninstall does nothing.
 */
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.log.LogService;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class GetPropertyValueProductAction extends ProductAction
{
	/**
	 * Always true, so every log line is also printed to the console.
	 */
	final static boolean consoleoutput=true;

	// Design properties	
	private String propertiesFile		=null;
	private String propertyName			=null;
	/**
	 * Output of install rather than a design input; any value set beforehand is overwritten.
	 */
	private String propertyValue		=null;
	private String valueIfNotFound		=null;
	
	public void setPropertiesFile(String propertiesFile){this.propertiesFile=propertiesFile;}
	public void setPropertyName(String propertyName){this.propertyName=propertyName;}
	public void setPropertyValue(String propertyValue){this.propertyValue=propertyValue;}
	public void setValueIfNotFound( String valueIfNotFound ){this.valueIfNotFound=valueIfNotFound;}

	public String getPropertiesFile(){return propertiesFile;}
	public String getPropertyName(){return propertyName;}
	public String getPropertyValue(){return propertyValue;}
	public String getValueIfNotFound(){return valueIfNotFound;}

	public GetPropertyValueProductAction(){}

	public void install(ProductActionSupport ps)
	{
		String fName = resolveString( propertiesFile );
		Properties prop = new Properties();
		FileInputStream is = null;
		int found,current;
		found = 0;
		current = 0;
		
		try
		{
			is = new FileInputStream( fName );
			// Properties.load already treats backslash as an escape, so four backslashes in the
			// file arrive here as two, and the loop below reduces them to one.
			prop.load( is );
			propertyValue = prop.getProperty( propertyName );
			if( propertyValue == null )
				propertyValue = resolveString( valueIfNotFound );
				
			// the escape sequence \\ should be treated as \
			String tempStr = new String("");
			writeLog( "propertyValue with escapesequences: "+propertyValue);
			// Copies text up to and including the first backslash of each pair, then skips both.
			// For example, three backslashes become two: the first pair collapses and the third is
			// kept.
			while( (found = propertyValue.indexOf("\\\\", current)) >=0 ){
				tempStr = tempStr + propertyValue.substring(current, found + 1);
				current = found + 2;
				}
			tempStr = tempStr + propertyValue.substring(current);
			propertyValue = tempStr;
			
        }
        catch(IOException e)
        {
        	writeLog("IOException: "+e.getMessage());
    		// A missing file also lands here, since FileNotFoundException is an IOException. The
    		// fallback value is then used without collapsing any backslashes.
    		propertyValue = resolveString( valueIfNotFound );
        }
        finally
        {
        	// Closing in finally releases the file whether or not loading succeeded.
        	if( is != null )
        	{
        		try { is.close(); } catch(IOException e) { writeLog("IOException: "+e.getMessage()); }
        	}
        }

		writeLog("propertyValue="+propertyValue);
	}

	/**
	 * Nothing to undo, since install only reads a file and sets a field.
	 */
	public void uninstall(ProductActionSupport ps)
	{
	
	}

	public void build(ProductBuilderSupport bs)
	{
		// Declares the log service that writeLog looks up at run time.
		bs.putRequiredService("logService");
	}
	

	private void writeLog(String arg)
	{
		String msg = getBeanId()+"-->"+getClass().getName()+"-->"+arg;
	
		try
		{
			((LogService)getServices().getService("logService")).writeToOutput(msg);
			if(consoleoutput) System.out.println(msg);
		}
		catch(ServiceException e)
		{
			System.out.println(e.getMessage());
		}
	}
}
