package com.ibm.log.util;

import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Wraps a ResourceBundle and formats its entries with MessageFormat after escaping stray single
 * quotes. A missing bundle or key never throws here; a descriptive text is returned instead.
 * debugMode is static, so it applies to every catalog, including the toolkit's own.
 */
public class MessageCatalog 
{
    private static final String CR = "(C) Copyright Example Vendor 1998, 2001.";
    
    // Our own little finite state machine constants...
    private static final int    STATE_INITIAL           = 0;
    private static final int    STATE_SINGLE_QUOTE      = 1;
    private static final int    STATE_LITERAL_BRACE     = 2;
    private static final int    STATE_MSG_ELEMENT       = 3;
    
    private static final char   CURLY_BRACE_LEFT        = '{';
    private static final char   CURLY_BRACE_RIGHT       = '}';
    private static final char   SINGLE_QUOTE            = '\'';
    
    /**
     * Boolean used to indicate whether or not debug formatting should be used in 
     * message output
     */
    private static boolean debugMode = false;

    /**
     * Number of messages formatted by this MessageCatalog object
     */
    private int hitCount = 0;
    
    /**
     * The java.util.Locale associated with this MessageCatalog object
     */
    private Locale locale;

    /**
     * The java.text.MessageFormat associated with this MessageCatalog object
     */
    private MessageFormat msgFormatter = new MessageFormat("");

    /**
     * Synchronization lock used to provide thread safety during
     * message formatting operations.
     */
    private Object formatLock = new Object();

    /**
     * The java.util.ResourceBundle which is the source of all messages for 
     * this MessageCatalog object
     */
    private ResourceBundle msgBundle;

    /**
     * The name of the resource bundle used to populate a given MessageCatalog
     * object.  If the MessageCatalog is initialized based on a ResourceBundle,
     * this value will be set to null.
     */
    private String baseName;
    
    
    /** 
     * Gets the ClassLoader to be used when loading resources, etc.
     *
     * @return   
     *      The ClassLoader used when loading resources, etc.
     */
    public static ClassLoader getClassLoader()
    {
        return com.ibm.log.util.LogUtil.getDefaultResourceClassLoader();
    }

    /** 
     * Sets the ClassLoader to be used when loading the resource file
     *
     * @param	loader   
     *              The java.lang.ClassLoader to use when loading resources
     */
    public static void setClassLoader(ClassLoader loader)
    {
        com.ibm.log.util.LogUtil.setDefaultResourceClassLoader(loader);
    }

    /** 
     * Used to determine whether or not debug formatting is applied to
     * message output.
     *
     * @return   boolean value indicating if debug formatting is used
     */
    public static boolean isDebugMode()
    {
        return debugMode;
    }
    
    /**
     * Allows the user to enlable or disable debug formatting on output 
     * 
     * @param   val       boolean representing if debug formatting should be used
     */
    public static void setDebugMode(boolean val)
    {
        debugMode = val;
    }
    
    /**
     * Constructor used to create a MessageCatalog object which uses the Locale
     * returned by java.util.Locale.getDefault().
     */
    public MessageCatalog(String catName)
    {
        this(catName, (Locale) null);
    }
    
    /**
     * Constructor used to create a MessageCatalog object which uses the specified
     * java.util.Locale.
     */
    public MessageCatalog(String catName, Locale locale)
    {
        // For a name-based catalog, setLocale below loads the bundle and reloads it on every later
        // locale change. msgBundle ends up null if the bundle cannot be found.
        baseName = catName;
        msgBundle = null;
        
        // If none set to use default
        if (locale == null) locale = Locale.getDefault();
        setLocale( locale );
    }
    
     /**
     * Constructor used to create a MessageCatalog object which uses the Locale
     * returned by java.util.Locale.getDefault().
     */
    public MessageCatalog(ResourceBundle catName)
    {
        this(catName, (Locale) null);
    }
    
    /**
     * Constructor used to create a MessageCatalog object which uses the specified
     * java.util.Locale.
     */
    public MessageCatalog(ResourceBundle catBundle, Locale locale)
    {
        // For a bundle-based catalog the bundle is fixed, and setLocale changes only the
        // formatting locale.
        msgBundle = catBundle;
        baseName = null;
               
        // If none set to use default
        if (locale == null) locale = Locale.getDefault();
        setLocale( locale );
    }
    
    /**
     * Returns the java.util.Locale for this MessageCatalog object
     */
    public Locale getLocale()
    {
        return locale;
    }
    
    /**
     * Sets the java.util.Locale for this MessageCatalog object
     */
    public void setLocale(Locale loc)
    {
        if(loc != null) 
        {
            locale = loc;
            // The formatter locale is updated even if reloading the bundle fails below.
            msgFormatter.setLocale( locale );
            
            // The baseName will be non-null if a ResourceBundle name was specified
            // when the MessageCatalog was constructed.  In that case, (re)load
            // the bundle for the new locale.
            if( baseName != null )
            {
                try
                {
                    // Uses a loader registered for this bundle name, or else the default resource
                    // loader. With neither, getBundle is called without a loader argument.
                    ClassLoader loader = com.ibm.log.util.LogUtil.getClassLoaderForResource(baseName);
                    // Lock on something which we know won't change...ever.
                    synchronized (MessageCatalog.class)
                    {
                        // The lock is the class object, so bundle loading is serialized across all
                        // catalogs, not per instance.
                        if (loader == null)
                        {
                            msgBundle = ResourceBundle.getBundle(baseName, getLocale());
                        }
                        else
                        {
                            msgBundle = ResourceBundle.getBundle(baseName, getLocale(), loader);
                        }
                    }
                }
                catch( MissingResourceException e )
                {
                    // We are opposed to throwing exceptions from this method,
                    // so null out the bundle here; getMessage() will then
                    // report the missing bundle.
                    msgBundle = null;
                }
            }
        }
        else
        {
            // A null locale is reported, and the current locale and bundle are kept.
            LogUtil.errorMsg(
                com.ibm.log.util.LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setLocale"));
        }
    }   
    
    /**
     * Returns the number of messages which have been retrieved via this 
     * MessageCatalog object since it was constructed.  This value representes the
     * number of times formatMessage() has been called.
     */
    public int getHitCount()
    {
        // Counts formatMessage calls on this catalog, made directly or through getMessage when the
        // key is found. Fallback texts for missing keys are not counted here.
        return hitCount;
    }
    
    /**
     * Returns an enumeration of the message keys for this MessageCatalog object
     */
    public Enumeration getKeys()
    {
        if (msgBundle == null)
            return new Vector().elements();
        return msgBundle.getKeys();
    }

    /**
     * Returns the unformatted localized text corresponding to the given key.
     *
     * @param key   The key identifying the desired text message
     * @return      The localized text corresponding to the given key, or null if not found.
     */
    public String getUnformattedMessage(String key)
    {
        // Raw bundle text with no quote escaping, no MessageFormat and no debug brackets. Null
        // when the bundle or key is missing.
        String message = null;
        if (msgBundle != null)
        {
            try
            {
                message = msgBundle.getString(key);
            }
            catch (MissingResourceException mse) 
            { 
                // Do nothing...
            }
        }
        
        return message;
    }
    
    /**
     * Returns a String representing the localized text 
     * corresponding to the given key.
     *
     * @param key   The key identifying the desired text message
     * @return      The localized text corresponding to the given key.
     */
    public String getMessage(String key)
    {
        return getMessage(key, (Object[]) null);
    }
    
    /**
     * Returns a String representing the localized text 
     * corresponding to the given key.
     *
     * @param key   The key identifying the desired text message
     * @param p1    Message parameter to be inserted into a message"Blah blah {0} blahblah"
     * @return      The localized text corresponding to the given key.
     */
    public String getMessage(String key, Object p1)
    {
        Object[] params = { p1 };
        return getMessage(key, params);
    }
    
    /**
     * Returns a String representing the localized text 
     * corresponding to the given key.
     *
     * @param key   The key identifying the desired text message
     * @param p1    Message parameter to be inserted into a message"Blah blah {0} blahblah"
     * @param p2    Message parameter to be inserted into a message"Blah blah {1} blahblah"
     * @return      The localized text corresponding to the given key.
     */
    public String getMessage(String key, Object p1, Object p2)
    {
        Object[] params = { p1, p2 };
        return getMessage(key, params);
    }

    /**
     * Returns a String representing the localized text 
     * corresponding to the given key.
     *
     * @param key       The key identifying the desired text message
     * @param params    An array of Objects which will be converted to Strings and
     *                  inserted into the message corresponding to the given key
     * @return          The localized text corresponding to the given key.
     */
    public String getMessage(String key, Object[] params)
    {
        // Never returns null. A missing bundle or key produces a fallback built from the toolkit's
        // ERR_MISSING_* messages plus the parameters.
        String message = null;
        if (msgBundle != null)
        {
            try
            {
                message = formatMessage(msgBundle.getString(key), params);
            }
            catch (MissingResourceException mse) 
            { 
                // Do nothing...
            }
        }
        
        if (message == null)
        {
            StringBuffer msgBld = new StringBuffer(256);
            if (msgBundle == null)
            {
                // baseName is null for a bundle-based catalog, so the _NO_FILE texts, which name
                // no bundle, are used.
                if (baseName == null)
                    msgBld.append( LogUtil.getLogMsg("ERR_MISSING_BUNDLE_NO_FILE", key) );
                else
                    msgBld.append( LogUtil.getLogMsg("ERR_MISSING_BUNDLE", baseName, key) );
            }
            else
            {
                if (baseName == null)
                    msgBld.append( LogUtil.getLogMsg("ERR_MISSING_KEY_NO_FILE", key) );
                else
                    msgBld.append( LogUtil.getLogMsg("ERR_MISSING_KEY", key, baseName) );
            }

            // In debug mode the toolkit text was already wrapped in "[...]" by formatMessage.
            // Dropping the closing bracket lets the parameter list go inside it, and the bracket
            // is added back below.
            if (isDebugMode())
                msgBld.deleteCharAt(msgBld.length() - 1);
            
            if (params != null)
            {
                // Example: params {"x", null} appends ", p1=x, p2=" followed by the NULL_OBJECT
                // text. Without params the text ends with ".".
                Object[] msgGen = LogUtil.checkNullObjects(params);
                for( int i=0; i < msgGen.length; i++ ) 
                    msgBld.append( ", p" + (i+1) + "=" + msgGen[i].toString());         
            }
            else
            {
                msgBld.append(".");
            }
                
            if(isDebugMode())
                msgBld.append("]");
            
            message = msgBld.toString();
        }
        
        return message;
    }
    
    /**
     * Formats the given message pattern, filling in any of the
     * {0}, {1}, {2} type fields necessary.
     *
     * @param msgPat    the message pattern
     * @param params    the message parameters
     * @return          A message with any necessary arguments (message parameters) filled in.
     */
    public String formatMessage(String msgPat, Object[] params)
    {
        // With null params, msgPat is returned as is, with no escaping and no MessageFormat, so
        // quotes and braces stay literal. Either way hitCount rises and debug mode adds brackets.
        String finishedMsg = null;
    
        if( params != null )
        {   
            int i = 0;
            StringBuffer msgFinal = new StringBuffer();
           
            Object[] msgGen = LogUtil.checkNullObjects(params);
            try 
            {
                // applyPattern and format share one formatter per catalog, so both run under the
                // same lock.
                synchronized (formatLock)
                {
                    msgFormatter.applyPattern(fixPattern(msgPat));
                    synchronized (formatLock)
                    {
                        msgFinal = msgFormatter.format( msgGen, msgFinal, (FieldPosition) null );
                    }
                }
            }
            catch( StringIndexOutOfBoundsException sioob )
            {
                // On a pattern MessageFormat rejects, any partial output is discarded. The raw
                // pattern is followed by the parameters, e.g. ", p1=a, p2=b".
                msgFinal.setLength(0);
                msgFinal.append( msgPat );
                for( i=0; i < msgGen.length; i++ ) 
                    msgFinal.append( ", p" + (i+1) + "=" + msgGen[i].toString());
            }
            catch( IllegalArgumentException iae )
            {
                msgFinal.setLength(0);
                msgFinal.append( msgPat );
                for( i=0; i < msgGen.length; i++ ) 
                    msgFinal.append( ", p" + (i+1) + "=" + msgGen[i].toString());
            }

            finishedMsg = msgFinal.toString();
        }
        else
        {
            finishedMsg = msgPat;
        }

        // Example: in debug mode "Done" becomes "[Done]".
        if(isDebugMode())
            finishedMsg = "[" + finishedMsg + "]";
        synchronized (formatLock)
        {
            hitCount++;
        }
        return finishedMsg;
    }

    /**
     * Performs the necessary translation to escape single quotes
     * in a message pattern which requires it so that
     * a MessageFormat pattern can be generated.
     */
    protected String fixPattern(String msgPat)
    {
        // Check for any single quotes...
        if (msgPat.indexOf(SINGLE_QUOTE) != -1)
        {
            // We found a single quote, so we need to start making some changes
            int len = msgPat.length();
            // Patterns without a quote are returned unchanged. A quote before a brace opens a
            // literal and a doubled quote is kept, both as MessageFormat expects. A quote before
            // anything else, or at the very end, is doubled. Quotes inside a {...} element are
            // copied as they are. Example: "Don't {0}" becomes "Don''t {0}", while "'{'" and
            // "it''s" stay the same. Twice the length covers every character being doubled.
            StringBuffer tmp = new StringBuffer(len * 2);
            int state = STATE_INITIAL;
            for (int i = 0; i < len; i++)
            {
                // Get the next character and process it...
                char tmpChar = msgPat.charAt(i);

                switch (state)
                {
                    case STATE_INITIAL:
                        {
                            switch (tmpChar)
                            {
                                case SINGLE_QUOTE:
                                    {
                                        state = STATE_SINGLE_QUOTE;
                                        break;
                                    }
                                case (CURLY_BRACE_LEFT): 
                                    {
                                        state = STATE_MSG_ELEMENT;
                                        break;
                                    }
                                default:
                                    {
                                        // Just leave the state alone
                                        break;
                                    }
                            }
                            break;
                        }
                    case STATE_SINGLE_QUOTE:
                        {
                            switch (tmpChar)
                            {
                                case SINGLE_QUOTE:
                                    {
                                        // We ended the text block 
                                        state = STATE_INITIAL;
                                        break;
                                    }
                                case (CURLY_BRACE_LEFT):
                                // Fall-thru
                                case (CURLY_BRACE_RIGHT):
                                    {
                                        // The quote starts a literal brace
                                        state = STATE_LITERAL_BRACE;
                                        break;
                                    }
                                default:
                                    {
                                        // A lone single quote (e.g. a contraction):
                                        // escape it by doubling it and go back
                                        // to the initial state
                                        state = STATE_INITIAL;
                                        // The extra quote goes in before tmpChar is appended
                                        // below, so "n't" becomes "n''t".
                                        tmp.append(SINGLE_QUOTE);
                                    }
                            }
                            break;
                        }
                    case STATE_LITERAL_BRACE:
                        {
                            // Inside a quoted literal; a single quote
                            // ends it and we're back to initial...
                            switch (tmpChar)
                            {
                                case SINGLE_QUOTE:
                                    {
                                        // We ended the text block, go to initial
                                        state = STATE_INITIAL;
                                        break;
                                    }
                                default:
                                    {
                                        // Just keep on truckin'...
                                        break;
                                    }
                            }
                            break;
                        }
                    case STATE_MSG_ELEMENT:
                        {
                            // We just saw what could be a message element (i.e.
                            // a replacement variable); when we see the end
                            // character, we go back to initial.
                            switch (tmpChar)
                            {
                                case (CURLY_BRACE_RIGHT):
                                    {
                                        // It looks legal so far...
                                        state = STATE_INITIAL;
                                        break;
                                    }
                                default:
                                    {
                                        // Just keep on going...
                                        break;
                                    }
                            }
                            break;
                        }
                } // end of the FSM switch()
                
                // Add the character to the output buf...
                tmp.append(tmpChar);

            } // end of the for()
            
            // We need to check the state before we wrap things up
            if (state == STATE_SINGLE_QUOTE)
            {
                // We never ended our quote...
                tmp.append(SINGLE_QUOTE);
            }
        
            msgPat = tmp.toString();
        }

        return msgPat;
    }
            
    /**
     * Returns the character associated with the given key
     * in the format "m"  (m=character value) or "[m]" if isDebugMode() is true.
     * @param key   The key corresponding to the desired character in the message bundle
     */
    public char getChar(String key)
    {
        String charStr = getMessage(key);
        char result;
        if (isDebugMode())
        {
            // In debug mode the text starts with "[", so the wanted character is the second one.
            result = charStr.charAt(1);
        }
        else
        {
            result = charStr.charAt(0);
        }
        
        return result;
    }
   
    /** 
     * Provides information about the MessageCatalog in a textual format.
     * <p> 
     * The MessageCatalog information returned includes the following:
     * <ul>
     *   <li> bundle - the name of the corresponding ResourceBundle
     *   <li> locale - the String representation of the associated java.util.Locale
     *   <li> debugMode - whether or not debug formatting is used 
     * </ul>
     * 
     * <p>
     * The following is an example of the information returned by this method:
     * <blockquote><code>
     * bundle=com.ibm.log.util.Msgs, locale=en_US, debugMode=false
     * </code></blockquote>
     * @return 	the textual description of this MessageCatalog
     *
     */
    public String toString()
    { 
        String tmpBdlName;

        // If the bundle was created based on a name, then its appropriate
        // to display that name.
        if (baseName != null)
        {
            tmpBdlName = baseName;
        }
        else
        {
            // Otherwise use the custom ResourceBundle's own description...
            tmpBdlName = msgBundle.toString();
        }
        
        return 
            "bundle=" + tmpBdlName + ", " + 
            "locale=" + getLocale().toString() + ", " + 
            "debugMode=" + isDebugMode();
    }
}
