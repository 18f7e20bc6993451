package com.ibm.log.util;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class LogUtil 
{
    private static final String CR = "(C) Copyright Example Vendor 1998, 2001.";
    
    /** 
     * The name of the resource bundle containing the Logging Toolkit messages
     */
    public static final String LOG_MSG_CAT = "com.ibm.log.util.Msgs";
    
    /**
     * A message used to identify a problem with the Logging Toolkit's message catalog
     */
    private static final String MISSING_MSG_CAT = 
        "The Logging Toolkit message file, " + LOG_MSG_CAT + ", was not found.  No toolkit messages can be displayed.";
     
    /**
     * A MessageCatalog object used to retrieve Logging Toolkit messages.
     */
    private static MessageCatalog msgs = null;
    /**
     * Codepages are keyed by lowercase language code. getConsoleCodePage tries a
     * "language_country" key first, so a country-specific entry added here would win over the
     * language entry. The OEM table is preferred and the ANSI table is the fallback.
     */
    private static Hashtable winOEMCodePage = null;
    private static Hashtable winANSICodePage = null;

    private static PrintWriter defaultErrWriter = null;
    private static PrintWriter currentErrWriter = null;
    
    /**
     * Static initialization runs in text order and depends on it. The catalog is created first,
     * the codepage tables are filled before getConsoleCodePage reads them, and the error writers
     * are set last; until then errorMsg falls back to System.err.
     */
    static
    {
        // Create a MessageCatalog object and make sure the Toolkit message catalog can be found
        try
        {
            // MessageCatalog absorbs a missing bundle by nulling its own bundle, so this explicit
            // lookup is what raises MissingResourceException and leaves msgs null when the toolkit
            // messages are absent.
            ResourceBundle.getBundle(LOG_MSG_CAT);
            msgs = new MessageCatalog(LOG_MSG_CAT);
        } 
        catch (MissingResourceException e)
        {
            String newLine = System.getProperty("line.separator");
            String sMsg = newLine + MISSING_MSG_CAT + newLine;
            // currentErrWriter is still null at this point, so this goes straight to System.err.
            // While msgs stays null, getLogMsg returns "".
            errorMsg( sMsg );
        }

        // Initialize the Windows console codepage tables
        winOEMCodePage = new Hashtable();
        winANSICodePage = new Hashtable();
        
        winOEMCodePage.put( "cs",     "Cp852" );
        winOEMCodePage.put( "hu",     "Cp852" );
        winOEMCodePage.put( "pl",     "Cp852" );
        winOEMCodePage.put( "sl",     "Cp852" );
        winANSICodePage.put( "cs",    "Cp1250" );
        winANSICodePage.put( "hu",    "Cp1250" );
        winANSICodePage.put( "pl",    "Cp1250" );
        winANSICodePage.put( "sl",    "Cp1250" );

        winOEMCodePage.put( "ru",     "Cp866" );
	    winANSICodePage.put( "ru",    "Cp1251" );
    
        winOEMCodePage.put( "tr",     "Cp857" );
        winANSICodePage.put( "tr",    "Cp1254" );
    
        winOEMCodePage.put( "da",     "Cp850" );
        winOEMCodePage.put( "en",     "Cp850" );
        winOEMCodePage.put( "de",     "Cp850" );
        winOEMCodePage.put( "es",     "Cp850" );
        winOEMCodePage.put( "fi",     "Cp850" );
        winOEMCodePage.put( "fr",     "Cp850" );
        winOEMCodePage.put( "it",     "Cp850" );
        winOEMCodePage.put( "nl",     "Cp850" );
        winOEMCodePage.put( "no",     "Cp850" );
        winOEMCodePage.put( "pt",     "Cp850" );
        winOEMCodePage.put( "sv",     "Cp850" );
        winANSICodePage.put( "da",    "Cp1252" );
        winANSICodePage.put( "en",    "Cp1252" );
        winANSICodePage.put( "de",    "Cp1252" );
        winANSICodePage.put( "es",    "Cp1252" );
        winANSICodePage.put( "fi",    "Cp1252" );
        winANSICodePage.put( "fr",    "Cp1252" );
        winANSICodePage.put( "it",    "Cp1252" );
        winANSICodePage.put( "nl",    "Cp1252" );
        winANSICodePage.put( "no",    "Cp1252" );
        winANSICodePage.put( "pt",    "Cp1252" );
        winANSICodePage.put( "sv",    "Cp1252" );

        // Wrap System.err in an OutputStreamWriter using the console
        // codepage, if one is known, otherwise the JVM default encoding,
        // and wrap that in an auto-flushing PrintWriter.
        try
        {
            // This must follow the table setup above. On a non-Windows OS or for an unlisted
            // language the result is null, and the JVM default encoding is used.
            String sCons = com.ibm.log.util.LogUtil.getConsoleCodePage();
            OutputStreamWriter oStreamWrite;
            if( sCons != null )
                oStreamWrite = new OutputStreamWriter( System.err, sCons );
            else
                oStreamWrite = new OutputStreamWriter( System.err );
            // Autoflush writes each println through without an explicit flush.
            defaultErrWriter = new PrintWriter( oStreamWrite, true );

            // If anything above throws, both writers stay null and errorMsg and errorStack write
            // to System.err directly.
            currentErrWriter = defaultErrWriter;
        }
        catch( Exception e ) { }    // Not much we can do about this
    }
    
    /**
     * The ClassLoader to use in cases where none has been explicitly
     * assigned to a given resource-containing class such as a MessageCatalog
     **/
    private static ClassLoader defaultResourceLoader = null;

    /**
     * Mapping to define the ClassLoader to use for every resource-containing
     * class or object.
     **/
    private static HashMap resourceLoaders = null;
    /**
     * Static fields initialize in text order, so this lock and the two fields above it are set
     * only after the static block has run. Code reached from that block must not synchronize on
     * this lock.
     */
    private static Object resourceLoaderMapLock = new Object();

    /**
     * This method examines each object in the input array.  It it encounters
     * a null object it is replaced by the NULL_OBJECT message text.
     *
     * @param   objects
     *          An array of Objects.
     *
     * @return      
     *          The input object array, or a copy with nulls replaced if neccessary.
     */
    public static Object[] checkNullObjects(Object[] objects)
    {
        // The caller's array is never modified. A null array, or one with no nulls, comes back as
        // the same reference. Otherwise a copy is returned with each null replaced by the
        // NULL_OBJECT text, which is looked up once. Example: {"a", null} gives a new array {"a",
        // <NULL_OBJECT text>}.
        String nullObj = null;
        Object[] tmpObjs = null;
        
        if( objects != null )
        {
            for (int i = 0; i < objects.length; i++) 
            {
                if (objects[i] == null)
                {
                    if( nullObj == null )
                        nullObj = com.ibm.log.util.LogUtil.getLogMsg("NULL_OBJECT");

                    if( tmpObjs == null )
                    {
                        // The copy is made on the first null only; later nulls are written into
                        // the same copy.
                        tmpObjs = new Object[objects.length];
                        for( int j=0; j < objects.length; j++)
                            tmpObjs[j] = objects[j];
                    }
                    tmpObjs[i] = nullObj;
                }
            }
        }

        if( tmpObjs == null )
            return objects;
        else
            return tmpObjs;
    }

    /**
     * This method is used to create a new instance of a class given its name.
     *
     * @param   className
     *          The fully qualified name of the class for which an instance
     *          is desired.
     *
     * @return      
     *          The new instance of the class with the specified name
     */
    public static Object createObject(String className)
    {
        // Returns null for a null name or when loading or instantiation fails. Failures are
        // reported, never thrown. The class needs an accessible no-argument constructor.
        Object newObj = null;
        if (className != null)
        {
            Class tmpClass;
            ClassLoader classLoader = getClassLoaderForResource(className);

            // If no explicit class loader has been established for the given
            // class name, use the class loader which loaded this class.
            if (classLoader == null)
            {						
                classLoader = LogUtil.class.getClassLoader();
            }

            try
            {
                // A null loader here means LogUtil itself has no loader object, so Class.forName
                // is used instead.
                if (classLoader != null)
                    tmpClass = classLoader.loadClass(className);
                else
                    tmpClass = Class.forName(className);

                newObj = tmpClass.newInstance();
            }
            catch (Exception e)
            {
                LogUtil.errorMsg(
                    com.ibm.log.util.LogUtil.getLogMsg("ERR_OBJ_CREATE", className));
                // The stack trace goes to System.err, not to the toolkit error writer.
                e.printStackTrace();
            }
        }
        return newObj;
    }

    /**
     * Prints a message to the toolkit error writer, or to System.err if
     * none is available
     *
     * @param   msg 
     *          The message to be written
     */
    public static void errorMsg(String msg)
    {
        // Null until the static block succeeds, or after setErrWriter restores a null default.
        if( currentErrWriter == null )
            System.err.println(msg);
        else
            currentErrWriter.println( msg );
    }
    

    /**
     * Prints a stack trace to the toolkit error writer, or to System.err if
     * none is available
     *
     * @param   t       
     *          The Throwable for which the stack trace is to be printed
     */
    public static void errorStack(Throwable t)
    {
        if( currentErrWriter == null )
            t.printStackTrace(System.err);
        else
            t.printStackTrace( currentErrWriter );
    }

    /**
     * Determines whether or not a buffer of text can be encoded using the
     * charset of the given name.
     *
     * This method checks a very small buffer ' ' (char space)
     * by attempting to convert it to a byte[] using the desired charset name.
     *
     * @return      
     *          Boolean value indicating if the desired charset name is
     *          indeed supported.
     */
    private static boolean isCharsetSupported(String sCharsetName)
    {
        // A null name, or any exception from getBytes, counts as unsupported. Encoding a single
        // space is enough to make the JVM resolve the charset.
        boolean bSupported = false;
        if ( null != sCharsetName )
        {
            // This is the "buffer"
            String s = " ";
        
            try
            {
                s.getBytes( sCharsetName );
                bSupported = true;
            }
            catch ( Exception _nse )
            {
                // Do nothing...
            }
        }

        return bSupported; 
    }

    /**
     * Determines the appropriate output console codepage for the active 
     * platform and locale.
     *
     * On Windows the OEM codepage for the default locale is preferred,
     * then the ANSI codepage, provided the JVM supports it.
     *
     * @return      
     *          The name of the appropriate codepage to use.  If no appropriate
     *          codepage is known we return null which results in the default
     *          behavior of the JVM.
     * 
     */
    static public String getConsoleCodePage()
    {
        // Only Windows gets a codepage. Every other OS returns null, so the JVM default encoding
        // applies.
        String sOS = System.getProperty( "os.name" );
        
        String sConsoleCP = null;

        if ( null != sOS && sOS.startsWith( "Windows" ) )
        {
            Locale aLoc = Locale.getDefault();
            String sLanguage = aLoc.getLanguage();
            // Example: with default locale pl_PL the lookup tries "pl_PL", which is not in the
            // tables, then "pl". That gives OEM Cp852 and ANSI Cp1250.
            String sCountry = aLoc.getCountry();

            // Start with the most restrictive Language/Country
            String sCP = ( String ) winOEMCodePage.get( sLanguage + "_" + sCountry );

            // Work our way down to just the language
            if ( null == sCP )
            {
                sCP = ( String ) winOEMCodePage.get( sLanguage );
            }

            // Same lookup for the ANSI codepage
            String sAnsiCP = ( String ) winANSICodePage.get( sLanguage + "_" + sCountry );

            if ( null == sAnsiCP )
            {
                sAnsiCP = ( String ) winANSICodePage.get( sLanguage );
            }

            // Test the codepages to make sure we can use one; otherwise
            // go with the JVM defaults
            if ( isCharsetSupported( sCP ) )
            {
                // The OEM codepage wins when the JVM supports it, and the ANSI one is used only
                // otherwise. A null lookup result counts as unsupported.
                sConsoleCP = sCP;
            }
            else if ( isCharsetSupported( sAnsiCP ) )
            {
                sConsoleCP = sAnsiCP;
            }
            else
            {
                sConsoleCP = null;
            }
        }

        return sConsoleCP;
    }
    
    /**
     * Returns a String representing the localized text 
     * message corresponding to the given key.
     *
     * @param key       
     *          The key identifying the desired text message
     * @return      
     *          The localized text corresponding to the given key.
     */
    public static String getLogMsg(String key)
    {
        return getLogMsg(key, (Object[])null);
    }
    
    /**
     * Returns a String representing the localized text 
     * corresponding to the given key.  The key corresponds to a 
     * java.text.MessageFormat message in the form "Blah blah {0} blahblah".
     *
     * @param key       
     *          The key identifying the desired text message  
     * @param p1        
     *          Message parameter to be inserted into a message"Blah blah {0} blahblah".
     * @return      
     *          The localized text corresponding to the given key.
     */
    public static String getLogMsg(String key, Object p1)
    {
        // A null p1 still makes a one-element array, so the text goes through MessageFormat and
        // the null shows as the NULL_OBJECT text. Only the no-argument form skips formatting.
        Object[] params = { p1 };
        return getLogMsg(key, params);
    }
    
    /**
     * Returns a String representing the localized text 
     * corresponding to the given key.  The key corresponds to a 
     * java.text.MessageFormat message in the form "Blah blah {0} blahblah {1}".
     *
     * @param key       
     *          The key identifying the desired text message  
     * @param p1        
     *          Message parameter to be inserted into a message"Blah blah {0} blahblah".
     * @param p2        
     *          Message parameter to be inserted into a message"Blah blah {1} blahblah".
     * @return      
     *          The localized text corresponding to the given key.
     */
    public static String getLogMsg(String key, Object p1, Object p2)
    {
        Object[] params = { p1, p2 };
        return getLogMsg(key, params);
    }

    /**
     * Returns a String representing the localized text 
     * corresponding to the given key.  The key corresponds to a 
     * java.text.MessageFormat message in the form "Blah blah {0} blahblah {1}".
     *
     * @param key       
     *          The key identifying the desired text message  
     * @param params    
     *          An array of Objects which will be converted to Strings and
     *          inserted into the message corresponding to the given key 
     * @return      
     *          The localized text corresponding to the given key.
     */
    public static String getLogMsg(String key, Object[] params)
    {
        // Returns "" when the toolkit catalog failed to load. Otherwise the result is never null,
        // because getMessage builds a fallback text for a missing key.
        String message = "";
        if (msgs != null)
            message = msgs.getMessage(key, params);
            
        return message;
    }


    public static String left( String sWord, int nLen )
    {
        return left( sWord, nLen, " " );
    }


    /**
     * Pads with whole copies of sPadChar until the length reaches nLen, or truncates to nLen.
     * Examples: left("ab", 4) gives "ab  " and left("abcdef", 3) gives "abc". A null word returns
     * null. A multi-character pad can pass nLen: left("a", 4, "xy") gives "axyxy".
     */
    public static String left( String sWord, int nLen, String sPadChar )
    {
        String sNewWord = sWord;

        if ( sWord != null )
        {
            if( sWord.length() < nLen )
            {
                while( sNewWord.length() < nLen )
                {
                    sNewWord += sPadChar;
                }
            
            }
            else if ( sWord.length() > nLen )
            {
                sNewWord = sWord.substring( 0, nLen ); 
            }
        }

        return sNewWord;
    }
    
    /**
     * Converts an array of Objects to a Vector of their String forms
     *
     * @param objArray  
     *          The array of Objects
     * @return         
     *          The corresponding Vector of Strings
     */
    public static Vector arrayToVector(Object[] objArray)
    {
        // A null array gives null, not an empty Vector. Each element is stored as its string
        // form, so a null element is stored as "null".
        Vector newOV = null;
        if(objArray != null)
        {
            newOV = new Vector();
            for(int i = 0; i < objArray.length; i++)
                newOV.addElement( String.valueOf(objArray[i]) );
        }
        return newOV;
    }
    
    /**
     * Splits a String into a Vector of space separated Strings.
     *
     * @param fileNames 
     *          The String to be broken apart
     * @return         
     *          The corresponding Vector of Strings
     */
    public static Vector stringToVector(String fileNames)
    {
        Vector fileNamesV = null;
        if(fileNames != null)
        {
            fileNamesV = new Vector();

            // The default delimiters are space, tab, newline, carriage return and form feed, and a
            // run of them counts as one. So "a  b" gives ["a", "b"], and an empty or blank string
            // gives an empty Vector.
            StringTokenizer tok = new StringTokenizer(fileNames);
            while (tok.hasMoreTokens()) 
                fileNamesV.addElement(tok.nextToken().trim());
        }
        return fileNamesV;
    }
    
    /**
     * Converts a Vector of Objects (such as filenames) to a space 
     * separated string of file names
     *
     * @param Vec       
     *         The Vector of Objects (Mesages,classes, etc)
     * @return         
     *          The space separated string
     */
    public static String vectorToString(Vector Vec)
    {
        // Null gives null and an empty Vector gives "". Elements are joined by single spaces using
        // their string form, so a null element appends "null". The final trim drops the trailing
        // separator, and also any leading whitespace of the first element and trailing whitespace
        // of the last.
        String vs = null;
        Enumeration eelm = null;
        if(Vec != null)
        {
            eelm = Vec.elements();
            StringBuffer temp = new StringBuffer();
            while(eelm.hasMoreElements())
            {
                temp.append(eelm.nextElement());
                temp.append(" ");
            }       
            return temp.toString().trim();
        }
        return vs;
    }

    /**
     * Specifies the ClassLoader to be used when instantiating values found in
     * common resources such as property files, etc.
     *
     * @param	loader   
     *          The ClassLoader for the JVM where the application is running
     * @param	resName   
     *          The unique name of the resource whose values should be resolved using this ClassLoader
     */
    public static void setClassLoaderForResource(ClassLoader loader, String resName)
    {
        // A null loader or name is reported, not thrown, and the map is left unchanged.
        if (loader == null || resName == null)
        {
            LogUtil.errorMsg(
                com.ibm.log.util.LogUtil.getLogMsg(
                    "ERR_NULL_PARM", 
                    "com.ibm.log.util.LogUtil.setClassLoaderForResource"));
        }
        else
        {
            // Map the resource name to the given class loader
            synchronized(resourceLoaderMapLock)
            {
                // The map is created on first use. A later call with the same name replaces the
                // earlier loader.
                if (resourceLoaders == null)
                {
                    resourceLoaders = new HashMap();
                }
                
                resourceLoaders.put(resName, loader);
            }
        }
    }

    /**
     * Returns the ClassLoader to be used when instantiating values found in
     * common resources such as property files, etc.
     *
     * @param	resName   
     *          The unique name of the resource whose values are to be resolved using the returned ClassLoader
     * @return	java.lang.ClassLoader 
     *          The ClassLoader to be used for resolving values found in the 
     *          given resource.  If it has not been explicitly set, 
     *          uses the default class loader.
     */
    public static ClassLoader getClassLoaderForResource(String resName)
    {
        ClassLoader loader = null;

        if (resName == null)
        {
            LogUtil.errorMsg(
                com.ibm.log.util.LogUtil.getLogMsg(
                    "ERR_NULL_PARM", 
                    "com.ibm.log.util.LogUtil.getClassLoaderForResource"));
        }
        else
        {
            // Return the mapped (static) class loader if one has been set...
            if (resourceLoaders != null)
            {
                // Lookup order is the loader mapped to this exact name, then the default loader.
                // The result may still be null, and callers then choose their own fallback.
                synchronized(resourceLoaderMapLock)
                {
                    loader = (ClassLoader)resourceLoaders.get(resName);
                }
            }

            if (loader == null)
            {
                // Otherwise return the default resource loader.
                loader = defaultResourceLoader;
            }
        }

        return loader;
    }

    /**
     * Removes the mapping between the specified resource and any existing
     * ClassLoader.
     *
     * @param	resName   
     *          The unique name of the resource whose ClassLoader mapping is to be removed
     */
    public static void removeClassLoaderForResource(String resName)
    {
        if (resName == null)
        {
            LogUtil.errorMsg(
                com.ibm.log.util.LogUtil.getLogMsg(
                    "ERR_NULL_PARM",
                    "com.ibm.log.util.LogUtil.removeClassLoaderForResource"));
        }
        else
        {
            synchronized(resourceLoaderMapLock)
            {
                if (resourceLoaders != null)
                {
                    resourceLoaders.remove(resName);
                }
            }
        }
    }

    /**
     * Returns the default ClassLoader to be used when instantiating values 
     * in cases where the class loader has not otherwise been explicitly 
     * assigned for the given resources such as property files, etc.
     *
     * @return	java.lang.ClassLoader 
     *          The default ClassLoader to be used for resolving values found 
     *          in a given resource.
     */
    public static ClassLoader getDefaultResourceClassLoader()
    {
        // Return the default class loader...
        return defaultResourceLoader;
    }

    /**
     * Sets the default ClassLoader to be used when instantiating values 
     * in cases where the class loader has not otherwise been explicitly 
     * assigned for specific resources such as property files, etc.
     *
     * @param	loader   
     *          The ClassLoader for the JVM where the application is running
     */
    public static void setDefaultResourceClassLoader(ClassLoader loader)
    {
        // A null loader is rejected, so once set the default can be replaced but not cleared.
        if (loader == null)
        {
            LogUtil.errorMsg(
                com.ibm.log.util.LogUtil.getLogMsg(
                    "ERR_NULL_PARM", 
                    "com.ibm.log.util.LogUtil.setDefaultResourceClassLoader"));
        }
        else
        {
            // Assign a new default class loader which will be used for all
            // resources which do not otherwise have a mapped class loader.
            defaultResourceLoader = loader;
        }
    }

    /**
     * Replaces each substring of this string that matches the literal 
     * <code>oldSubStr</code> with the literal string <code>newSubStr</code>.
     *
     * @param	origStr   
     *          The original string
     * @param	oldSubStr   
     *          The character sequence to be replaced
     * @param	newSubStr   
     *          The replacement character sequence
     * @return	String 
     *          The resulting string
     */
    public static String replace(String origStr, String oldSubStr, String newSubStr)
    {
        // origStr comes back unchanged when any argument is null. Example: replace("a.b.c", ".",
        // "/") gives "a/b/c".
        String tmpStr = origStr;

        // Verify the input parms...
        if (origStr != null && oldSubStr != null && newSubStr != null)
        {
            // Now, we need to find all occurrences, so...
            // Find the first occurrence of the substring
            int ndx = origStr.indexOf(oldSubStr);
            if (ndx == -1)
            {
                // If there are no instances, return the original string...
                tmpStr = origStr;
            }
            else
            {
                // Otherwise, concatenate the data up to the first
                // occurrence of the "old" data, the "new" data, and
                // the results of calling this function with the remaining
                // substring.
                String part1 = origStr.substring(0, ndx);
                part1 += newSubStr;
                String part2 = origStr.substring((ndx + oldSubStr.length()), origStr.length());
                // The recursion works only on the text after the match, so inserted text is never
                // rescanned: replace("aa", "a", "aa") gives "aaaa". There is one nested call per
                // occurrence.
                tmpStr = part1 + LogUtil.replace(part2, oldSubStr, newSubStr);
            }
        }

        return tmpStr;
    }


    /**
     * Allows the user to set a custom writer that the LoggingToolkit
     * will use in place of System.err for all reported error messages
     *
     * @param 	errWriter
     *              Writer to which all reported error messages from the 
     *              LoggingToolkit are to be written
     */
    public static void setErrWriter( PrintWriter errWriter )
    {
        // Null restores the writer built at class load. That writer is itself null if its setup
        // failed, and errorMsg then uses System.err.
        if( errWriter != null )
            currentErrWriter = errWriter;
        else
            currentErrWriter = defaultErrWriter;
    }
    
    /**
     * Allows the user to set a locale to be used in the resolution of messages
     * encountered during operation of the LoggingToolkit.  In short, all toolkit
     * error messages used by the LoggingToolkit will be displayed using the 
     * resource bundle appropriate for the Locale provided here.
     *
     * @param target 	
     *          The java.util.Locale which will be used to resolve error messages
     *          for the LoggingToolkit.
     */
    public static void setErrLocale(Locale target)
    {
        if(target != null && msgs != null)
            msgs.setLocale(target);
    }

}
