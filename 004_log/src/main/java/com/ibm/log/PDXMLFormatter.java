package com.ibm.log;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

/**
 * The PDXMLFormatter class converts a LogEvent to an XML string.
 * <p>
 * Each <code>LogEvent</code> is formatted as an individual XML element,
 * formatted either as a Message or Trace, depending on how the
 * <code>LogEvent</code> would best be represented.
 * <p>
 * The following properties can be specified in a logging configuration file.
 * Only the class name is required; other properties are optional.
 *
 * <ul>
 * <li><code>formatName</code> - Specifies the class name of the Formatter to
 * use. For PDXMLFormatter, this is "com.ibm.log.PDXMLFormatter".</li>
 * <li><code>singleComponent</code> - A boolean value of whether to only output
 * the Component data in the first logRecord. All subsequent logRecords will not
 * generate the Component information.</li>
 * <li><code>singleProductId</code> - A boolean value of whether to only output
 * the ProductId data in the first logRecord. All subsequent logRecords will not
 * generate the ProductId information.</li>
 * <li><code>singleProductInstance</code> - A boolean value of whether to only
 * output the ProductInstance data in the first logRecord. All subsequent
 * logRecords will not generate the ProductInstance information.</li>
 * <li><code>singleServer</code> - A boolean value of whether to only output the
 * Server data in the first logRecord. All subsequent logRecords will not
 * generate the Server information.</li>
 * <li><code>forceAsMessage</code> - A boolean value of whether to force all
 * logRecords to be treated as a message.</li>
 * <li><code>forceAsTrace</code> - A boolean value of whether to force all
 * logRecords to be treated as a trace.</li>
 * </ul>
 * <p>
 * Note that the output has no root element, so that multiple little xml
 * representations can be concatenated together without the need for a separate
 * root element.
 * <p>
 * <pre>
 * <code>
 * logging.CloudscapeHandler.formatName=com.ibm.log.PDXMLFormatter<br>
 * logging.CloudscapeHandler.singleComponent=true<br>
 * </code>
 * </pre>
 *
 * @see com.ibm.log.Formatter
 * @see com.ibm.log.LogEvent
 * @see com.ibm.log.FormatterFactory
 */
public class PDXMLFormatter extends Formatter {

    private static final String CR = "(C) Copyright Sample Vendor 2001.";

    // default serial version uid, for the serializable types
    static final long serialVersionUID = 1448798864185043580L;

    /**
     * A boolean value of whether to only output the Component data in the first
     * logRecord. All subsequent logRecords will not generate the Component
     * information.
     */
    private boolean singleComponent = false;
    /**
     * A boolean value of whether to only output the ProductId data in the first
     * logRecord. All subsequent logRecords will not generate the ProductId
     * information.
     */
    private boolean singleProductId = false;
    /**
     * A boolean value of whether to only output the ProductInstance data in the
     * first logRecord. All subsequent logRecords will not generate the
     * ProductInstance information.
     */
    private boolean singleProductInstance = false;
    /**
     * A boolean value of whether to only output the Server data in the first
     * logRecord. All subsequent logRecords will not generate the Server
     * information.
     */
    private boolean singleServer = false;

    /**
     * The next call to .format() should output the additional keywords
     */
    private boolean isFirstRecord = true;

    /**
     * Controls whether or not the logEvent is formatted as a message. Setting
     * this forces the output to be as a message. Must be used in conjunction
     * with <code>forceAsTrace</code>, or the value of this is ignored. ONLY set
     * the value of <code>forceAsMessage</code> to be the same as
     * <code>forceAsTrace</code> to allow default behavior.
     */
    private boolean forceAsMessage = false;
    /**
     * Controls whether or not the logEvent is formatted as a trace. Setting
     * this forces the output to be as a trace. Must be used in conjunction with
     * <code>forceAsMessage</code>, or the value of this is ignored. ONLY set the
     * value of <code>forceAsMessage</code> to be the same as
     * <code>forceAsTrace</code> to allow default behavior.
     */
    private boolean forceAsTrace = false;

    /**
     * Default constructor for the Formatter definition class.
     */
    public PDXMLFormatter() {
        super();
    }

    /**
     * Optional constructor for the Formatter definition class.
     * <p>
     * Parameters that are not listed fall back to the default values of
     * com.ibm.log.Formatter. <dl>
     * <dt>param resName</dt>
     * <dd>String containing the name of the Resource Bundle to use for
     * formatting</dd>
     * </dl>
     *
     * @param resName
     */
    public PDXMLFormatter( String resName ) {
        super( resName );
    }

    /**
     * Returns a sequence of name-value pairs representing the current state of
     * this object.
     *
     * @return a Properties object which lists all of the valid configuration
     *         names, and their current values.
     */
    public Properties getConfig() {
        Properties properties = super.getConfig();
        properties.put( "singleComponent", new Boolean( singleComponent ).toString() );
        properties.put( "singleProductId", new Boolean( singleProductId ).toString() );
        properties.put( "singleProductInstance", new Boolean( singleProductInstance ).toString() );
        properties.put( "singleServer", new Boolean( singleServer ).toString() );
        properties.put( "forceAsMessage", new Boolean( forceAsMessage ).toString() );
        properties.put( "forceAsTrace", new Boolean( forceAsTrace ).toString() );

        return properties;
    }

    /**
     * Configures the object with the specified properties.
     *
     * @param config the Properties object which lists all of the configuration
     *            names to set. Each name represents a property of this object,
     *            and the corresponding value represents the value of the
     *            property. The names and values must be valid for this object.
     *            This must not be null.
     */
    public void setConfig( Properties config ) {
        super.setConfig( config ); // override properties locally...

        String prop;
        if ( ( prop = config.getProperty( "singleComponent" ) ) != null ) {
            setSingleComponent( new Boolean( prop ) );
        }
        if ( ( prop = config.getProperty( "singleProductId" ) ) != null ) {
            setSingleProductId( new Boolean( prop ) );
        }
        if ( ( prop = config.getProperty( "singleProductInstance" ) ) != null ) {
            setSingleProductInstance( new Boolean( prop ) );
        }
        if ( ( prop = config.getProperty( "singleServer" ) ) != null ) {
            setSingleServer( new Boolean( prop ) );
        }
        if ( ( prop = config.getProperty( "forceAsMessage" ) ) != null ) {
            forceAsMessage = new Boolean( prop ).booleanValue();
        }
        if ( ( prop = config.getProperty( "forceAsTrace" ) ) != null ) {
            forceAsTrace = new Boolean( prop ).booleanValue();
        }
    }

    /**
     * Get the value of the <code>singleComponent</code> for this formatter
     * instance. Since there is no guarantee that a LogEvent will contain a
     * component id (or product id), the output may not contain this data.
     * Likewise, it is possible to have product id, but no component id.
     *
     * @return Returns true, if the Component is only output in the first
     *         LogEvent for this Formatter instance.
     */
    public boolean isSingleComponent() {
        return singleComponent;
    }

    /**
     * Set the value of the <code>singleComponent</code> for this formatter
     * instance. Since there is no guarantee that a LogEvent will contain a
     * component id (or product id), the output may not contain this data.
     * Likewise, it is possible to have product id, but no component id.
     *
     * @param singleComponent If set TRUE, only the first LogEvent will provide
     *            the Component information (if provided). By default, all
     *            LogEvent instances attempt to output the Component data (if
     *            provided).
     */
    public void setSingleComponent( boolean singleComponent ) {
        this.singleComponent = singleComponent;
    }

    /**
     * Get the value of the <code>singleProductId</code> for this formatter
     * instance. Since there is no guarantee that a LogEvent will contain a
     * component id (or product id), the output may not contain this data.
     * Likewise, it is possible to have product id, but no component id.
     *
     * @return Returns true, if the ProductId is only output in the first
     *         LogEvent for this Formatter instance.
     */
    public boolean isSingleProductId() {
        return singleProductId;
    }

    /**
     * Set the value of the <code>singleProductId</code> for this formatter
     * instance. Since there is no guarantee that a LogEvent will contain a
     * component id (or product id), the output may not contain this data.
     * Likewise, it is possible to have product id, but no component id.
     *
     * @param singleProductId If set TRUE, only the first LogEvent will provide
     *            the ProductId information (if provided). By default, all
     *            LogEvent instances attempt to output the ProductId data (if
     *            provided).
     */
    public void setSingleProductId( boolean singleProductId ) {
        this.singleProductId = singleProductId;
    }

    /**
     * Get the value of the <code>singleProductInstance</code> for this
     * formatter instance. Since there is no guarantee that a LogEvent will
     * contain a product instance, the output may not contain this data.
     * Likewise, it is possible to have product id, but no product instance.
     *
     * @return Returns true, if the ProductInstance is only output in the first
     *         LogEvent for this Formatter instance.
     */
    public boolean isSingleProductInstance() {
        return singleProductInstance;
    }

    /**
     * Set the value of the <code>singleProductInstance</code> for this
     * formatter instance. Since there is no guarantee that a LogEvent will
     * contain a product instance, the output may not contain this data.
     * Likewise, it is possible to have product id, but no product instance.
     *
     * @param singleProductInstance If set TRUE, only the first LogEvent will
     *            provide the ProductInstance information (if provided). By
     *            default, all LogEvent instances attempt to output the
     *            ProductInstance data (if provided).
     */
    public void setSingleProductInstance( boolean singleProductInstance ) {
        this.singleProductInstance = singleProductInstance;
    }

    /**
     * Get the value of the <code>singleServer</code> for this formatter
     * instance. Since there is no guarantee that a LogEvent will contain server
     * information, the output may not contain this data.
     *
     * @return Returns true, if the Server information is only output in the
     *         first LogEvent for this Formatter instance.
     */
    public boolean isSingleServer() {
        return singleServer;
    }

    /**
     * Set the value of the <code>singleServer</code> for this formatter
     * instance. Since there is no guarantee that a LogEvent will contain server
     * information, the output may not contain this data.
     *
     * @param singleServer If set TRUE, only the first LogEvent will provide
     *            the Server information (if provided). By default, all LogEvent
     *            instances attempt to output the Server data (if provided).
     */
    public void setSingleServer( boolean singleServer ) {
        this.singleServer = singleServer;
    }

    /**
     * Formats a LogEvent into a String.
     *
     * @param event A LogEvent to be formatted.
     * @return A formatted String.
     */
    public String format( LogEvent event ) {
        // Record element with optional product header, Time, LogText, LogAttribs, Source, then
        // Thread and Exception (trace) or TranslationInfo (message), then CorrelationId and
        // Principal. The output has no root element, so records can be concatenated directly.
        StringBuffer sb = new StringBuffer( 256 );

        // The first record after construction or getHeader() gets the product fields whose single*
        // flag is true. The flag is cleared here and again inside getProductInfo.
        if ( isFirstRecord ) {
            getProductInfo( sb, event, singleComponent, singleProductId, singleProductInstance, singleServer );
            isFirstRecord = false;
        }

        // flag for determining message or trace data
        boolean isMessage;
        // When both force flags are equal (both false or both true), the event decides: an event
        // with a message file becomes a Message, otherwise a Trace. Only a mismatched pair forces
        // the choice.
        if ( forceAsMessage == forceAsTrace ) {
            // attempt to choose the output format based on the available
            // data
            isMessage = ( event.getMessageFile() != null );
        } else {
            isMessage = forceAsMessage;
        }

        // The message text is computed once up front because it is used both for message-ID
        // extraction and for LogText.
        String logMsg = getMessage( event );
        Level level = event.getLevel();
        if ( isMessage ) {
            sb.append( "<Message Id=\"" ); //$NON-NLS-1$

            // Use the event's message ID, falling back to one extracted from
            // the message text, or "None"
            String messageId = event.getMessageId();
            // A null ID falls back to extracting one from the text. An empty ID, which
            // cacheMessageId stores when it found nothing, skips extraction and goes straight to
            // "None".
            if (messageId == null) {
                messageId = getMessageId(logMsg);
                if (messageId == null) {
                    messageId = "None";
                }
            }
            else if (messageId.length() == 0) {
                messageId = "None";
            }
            sb.append(messageId);
            if ( level != null ) {
                sb.append( "\" Severity=\"" ); //$NON-NLS-1$
                sb.append( this.getLevel( level.getValue() ) );
            }
            sb.append( "\">\n" ); //$NON-NLS-1$
        } else {
            // A trace with no level still gets an opening tag, just without the Level attribute,
            // so the closing tag below always matches.
            if ( level != null ) {
                sb.append( "<Trace Level=\"" ); //$NON-NLS-1$
                sb.append( this.getLevel( level.getValue() ) );
                sb.append( "\">\n" ); //$NON-NLS-1$
            } else {
                sb.append( "<Trace>\n" ); //$NON-NLS-1$
            }
        }

        // The millisecond value comes first so the record stays machine-sortable; date and time
        // are human-readable renderings of the same instant.
        sb.append( " <Time Millis=\"" ); //$NON-NLS-1$
        long time = event.getTimeStamp();
        sb.append( time );
        sb.append( "\"> " ); //$NON-NLS-1$
        sb.append( getDate( time ) );
        sb.append( " " ); //$NON-NLS-1$
        sb.append( getTime( time ) );
        sb.append( "</Time>\n" ); //$NON-NLS-1$

        // invert the state of all the flags to guarantee data is output
        // when appropriate.
        getProductInfo( sb, event, !singleComponent, !singleProductId, !singleProductInstance, !singleServer );

        // output the log text in a CDATA section
        sb.append( " <LogText><![CDATA[" ); //$NON-NLS-1$
        // The text goes inside CDATA so markup characters in it need no escaping. A message
        // containing "]]>" would still end the section early.
        sb.append( logMsg );
        sb.append( "]]></LogText>\n" ); //$NON-NLS-1$

        // print KeysAndValues, if available
        Iterator kvIter = event.getKeysAndValues();
        // A null iterator omits the LogAttribs element entirely. An empty iterator yields an empty
        // LogAttribs element.
        if ( kvIter != null ) {
            sb.append( " <LogAttribs>" ); //$NON-NLS-1$
            while ( kvIter.hasNext() ) {
                Map.Entry entry = (Map.Entry) kvIter.next();
                sb.append( " <Key>" ); //$NON-NLS-1$
                sb.append( escapeXml( entry.getKey() ) );
                sb.append( "</Key>" ); //$NON-NLS-1$
                sb.append( " <Value>" ); //$NON-NLS-1$
                sb.append( escapeXml( entry.getValue() ) );
                sb.append( "</Value>\n" ); //$NON-NLS-1$
            }
            sb.append( " </LogAttribs>\n" ); //$NON-NLS-1$
        }

        if ( isMessage ) {
            // For messages the Source element is optional and its absence is silent. Traces below
            // substitute a placeholder instead.
            getSource( sb, event );
            getTranslationInfo( sb, event, event.getMessageFile() );
        } else {
            // Traces always carry a Source element so every Trace has the same shape. The
            // placeholder has no trailing newline, unlike the element that getSource writes.
            if ( !getSource( sb, event ) ) {
                // Use strings where data is empty
                sb.append( " <Source FileName=\"None\" Method=\"None\"/>" ); //$NON-NLS-1$
            }
            sb.append( " <Thread>" ); //$NON-NLS-1$
            sb.append( event.getThreadName() );
            sb.append( "</Thread>\n" ); //$NON-NLS-1$
            String stack = event.getStackTrace();
            if ( stack != null ) {
                sb.append( " <Exception><![CDATA[" ); //$NON-NLS-1$
                sb.append( stack );
                sb.append( "]]></Exception>\n" ); //$NON-NLS-1$
            }
        }

        if ( event.getCorrelationId() != null ) {
            sb.append( " <CorrelationId>" ); //$NON-NLS-1$
            sb.append( event.getCorrelationId() );
            sb.append( "</CorrelationId>\n" ); //$NON-NLS-1$
        }
        if ( event.getClient() != null ) {
            sb.append( " <Principal>" ); //$NON-NLS-1$
            sb.append( event.getClient() );
            sb.append( "</Principal>\n" ); //$NON-NLS-1$
        }

        // The closing tag must use the same isMessage value chosen above, or the element would be
        // unbalanced.
        if ( isMessage ) {
            sb.append( "</Message>\n" ); //$NON-NLS-1$
        } else {
            sb.append( "</Trace>\n" ); //$NON-NLS-1$
        }

        return sb.toString();
    }

    /**
     * Appends the product information for the LogEvent, as it pertains to a
     * Trace or Message element, in a single text block. This gets the Product
     * ID, Component ID, Product Instance, and Server information.
     *
     * @param sb the StringBuffer to append to
     * @param event the LogEvent being formatted
     * @param includeComponent whether to include the Component data
     * @param includeProductId whether to include the Product ID data
     * @param includeProductInstance whether to include the Product Instance data
     * @param includeServer whether to include the Server data
     */
    private void getProductInfo( StringBuffer sb,
                                 LogEvent event,
                                 boolean includeComponent,
                                 boolean includeProductId,
                                 boolean includeProductInstance,
                                 boolean includeServer ) {

        // Output order is Server, ProductId, Component, ProductInstance. Each field is skipped
        // when its include flag is false or the event value is null.
        if ( includeServer ) {
            // Server is special, in that it MUST export the Format as well
            if ( event.getServer() != null ) {
                // The Format attribute is written with the Server value, even if getServerFormat
                // returns null.
                sb.append( " <Server Format=\"" ); //$NON-NLS-1$
                sb.append( event.getServerFormat() );
                sb.append( "\">" ); //$NON-NLS-1$
                sb.append( event.getServer() );
                sb.append( "</Server>\n" ); //$NON-NLS-1$
            }
        }

        if ( includeProductId ) {
            if ( event.getProduct() != null ) {
                sb.append( " <ProductId>" ); //$NON-NLS-1$
                sb.append( event.getProduct() );
                sb.append( "</ProductId>\n" ); //$NON-NLS-1$
            }
        }

        if ( includeComponent ) {
            if ( event.getComponent() != null ) {
                sb.append( " <Component>" ); //$NON-NLS-1$
                sb.append( event.getComponent() );
                sb.append( "</Component>\n" ); //$NON-NLS-1$
            }
        }

        if ( includeProductInstance ) {
            if ( event.getProductInstance() != null ) {
                sb.append( " <ProductInstance>" ); //$NON-NLS-1$
                sb.append( event.getProductInstance() );
                sb.append( "</ProductInstance>\n" ); //$NON-NLS-1$
            }
        }

        // done writing the first record, and thus the data
        isFirstRecord = false;
    }

    /**
     * Add information to a LogEvent's String when a message file is specified
     * and a message is considered as Java.
     * @param sb StringBuffer to which the information is added
     * @param event LogEvent that was input to be formatted
     * @param catalog the name of the message catalog, translated message should
     *            come from this catalog
     */
    private void getTranslationInfo( StringBuffer sb,
                                     LogEvent event,
                                     String catalog ) {
        // Type is always JAVA. Catalog is the event's message file, which format() only reaches
        // for message output.
        sb.append( " <TranslationInfo Type=\"JAVA\"" ); //$NON-NLS-1$

        sb.append( " Catalog=\"" ); //$NON-NLS-1$
        sb.append( catalog );

        sb.append( "\" MsgKey=\"" ); //$NON-NLS-1$
        sb.append( event.getMessageKey() );
        sb.append( "\">" ); //$NON-NLS-1$

        Object[] inserts = event.getInserts();
        if ( inserts != null ) {
            // wrap the string version of the private data in the arguments
            for ( int i = 0; i < inserts.length; i++ ) {
                // Each insert gets its own Param element in order. A null insert yields an empty
                // CDATA, so parameter positions are preserved.
                sb.append( "<Param><![CDATA[" ); //$NON-NLS-1$
                if ( inserts[i] != null ) {
                    sb.append( inserts[i].toString() );
                }
                sb.append( "]]></Param>" ); //$NON-NLS-1$
            }
        }
        sb.append( "</TranslationInfo>\n" ); //$NON-NLS-1$
    }

    /**
     * Attempt to add the "Source" information for the LogEvent's position in
     * the code when the output was logged. If the class cannot be found, then
     * this will not output any information.
     *
     * @param sb the StringBuffer to add the "Source" information to
     * @param event the LogEvent with possible position information
     * @return Returns true, if "Source" information was appended.
     */
    private boolean getSource( StringBuffer sb,
                               LogEvent event ) {
        // Writing depends only on the logging class. A null method is still written as the text
        // "null".
        boolean wrote = true;

        String cls = event.getLoggingClass();
        if ( cls != null ) {
            sb.append( " <Source FileName=\"" ); //$NON-NLS-1$
            sb.append( cls );
            sb.append( "\" Method=\"" ); //$NON-NLS-1$
            sb.append( event.getLoggingMethod() );
            sb.append( "\"/>\n" ); //$NON-NLS-1$
        } else {
            wrote = false;
        }

        return wrote;
    }

    /**
     * Returns a header that can be put at the front of the logfile. For
     * logfile types that do not support headers (or trailers), null will be
     * returned.
     * <p>
     * For this PDXMLFormatter, the header is simply to indicate that the first
     * record header will be generated.
     *
     * @return Returns null
     */
    public String getHeader() {
        // Resetting here makes the next format() emit the first-record product header again, for
        // example at the start of a new file.
        isFirstRecord = true;
        return null;
    }

    /**
     * Returns a trailer that can be put at the end of the logfile. For
     * logfile types that do not support headers (or trailers), null will be
     * returned.
     *
     * @return Returns null
     */
    public String getTrailer() {
        return null;
    }

    /**
     * Returns the message ID (as extracted from the message text),
     * if message ID is present.
     * @param msg The message text
     * @return A String whose value is the message ID. If message ID is not
     * present, null is returned.
     */
    public String getMessageId(String msg){
        String messageID = null;

        // if message ID presents
        // message ID should be 8-10 characters length

        if ((msg == null) || (msg.length() < MIN_MSG_ID_LEN)){
            // no msg Id is present
           return messageID;
        }
        // Only the first 10 characters are scanned. Scanning stops at the first character outside
        // A-Z, a-z and 0-9, leaving the remaining slots as type 0 and char 0.
        char[] chars = new char[MAX_MSG_ID_LEN];
        int[]  types = new int[MAX_MSG_ID_LEN];
        boolean tooLong = false;
        for (int i = 0; (i < msg.length()) && (i < MAX_MSG_ID_LEN) && !tooLong; i++) {
            char c = msg.charAt(i);
            // if a character outside of the A-Z, a-z, 0-9 range is found,
            // then just give up...
            if ((c >= 'A') && (c <= 'Z')) {
                chars[i] = c;
                types[i] = 1;
            } else if ((c >= 'a') && (c <= 'z')) {
                chars[i] = c;
                types[i] = 2;
            } else if ((c >= '0') && (c <= '9')) {
                chars[i] = c;
                types[i] = 4;
            } else {
                // a break character was found
                tooLong = true;
            }
        }
        // An ID must start with A-Z. Text starting with any other character, for example
        // "1ABC0001I", yields null.
        if ((chars[0] < 'A') || (chars[0] > 'Z')){
            // the first character must be upper case
            return messageID;
        }
        boolean isAU = false;
        // An ID needs three leading upper-case letters, then a run of digits ending in one of I,
        // W, E, A, D or F. For example, "ABC1234I" gives 8 characters, "ABC12345W" gives 9, and
        // "ABC123456E" gives 10. The checks below test each of these lengths using the digit
        // positions.
        if ((types[1] == 1) && (types[2] == 1)){
            // second and third chars must be UPPER case
            // check msg ID further to determine the msg ID's length
            if ((types[3] == 4)&&((types[4] != 4)||(types[5] != 4))){
                // the 4th char is a digit but the 5th or 6th 
                // is not a digit, no msg ID is present
                return messageID;
            }
            else if((types[4] == 4)&&(types[5] != 4)){
                // the 5th char is a digit but the 6th
                // is not a digit, no msg ID is present
                return messageID;
            }
            else if(types[6] != 4){
                // the 7th char is a not a digit, no msg ID is present
                return messageID;
            }
            else if((types[4] != 4)&&(types[7] != 4)){
                // the 5th char is not a digit and the 8th
                // is not a digit, no msg ID is present
                return messageID;
            }
            else if((types[5] != 4)&&(types[8] != 4)){
                // the 6th char is not a digit and the 9th
                // is not a digit, no msg ID is present
                return messageID;
            }
            else if(types[7] != 4) {
                // if 8th char is not a digit
            	char onechar = chars[7];
            	// Only these six letters are accepted as the final character of an 8-character ID.
            	if ("IWEADF".indexOf(onechar) != -1){
                	isAU = true;
                }else {
                	return messageID;
                }
            	// 8-char msg ID is present
            	messageID = new String (chars, 0, 8);
            	if (isAU){
            		return messageID;
            	}
            }
            else if (types[8] != 4){
                // if 9th char is not a digit
                char onechar = chars[8];
                if ("IWEADF".indexOf(onechar) != -1){
                	isAU = true;
                }else {
                	return messageID;
                }
                // 9-char msg ID is present
                messageID = new String (chars, 0, 9);
                if (isAU){
                    return messageID;
                }          	
            } else {
                // The 10th character is read even though the text may be only 8 or 9 characters
                // long. In that case slot 9 is still zero and matches none of the letters, so the
                // result is null.
                char onechar = chars[9];
                if ("IWEADF".indexOf(onechar) != -1){
                    isAU = true;
                } else {
                	return messageID;
                }
                // 10-char msg ID is present
                messageID = new String (chars, 0, 10);
                if (isAU) {
                	return messageID;
                }
            }
        }            	
     return messageID;
    }

    /**
     * Returns the string form of an object with XML markup characters
     * replaced by entity references.
     *
     * @param o the object to convert
     * @return Returns the escaped text.
     */
    private static String escapeXml( Object o ) {
        String s = String.valueOf( o );
        StringBuffer out = new StringBuffer( s.length() );
        for ( int i = 0; i < s.length(); i++ ) {
            char c = s.charAt( i );
            if ( c == '&' ) {
                out.append( "&amp;" ); //$NON-NLS-1$
            } else if ( c == '<' ) {
                out.append( "&lt;" ); //$NON-NLS-1$
            } else if ( c == '>' ) {
                out.append( "&gt;" ); //$NON-NLS-1$
            } else {
                out.append( c );
            }
        }
        return out.toString();
    }

    /**
     * Returns the name of a level, given its numeric value.
     *
     * @param level the numeric value of a level
     * @return Returns a String representing the level name.
     */
    private String getLevel( int level ) {
        // Values not listed, including intermediate numbers such as 4500, print as OTHER. 6000 and
        // 7000 both print as ERROR.
        switch ( level ) {
            case Level.DEBUG_MAX_INDEX:
                return "MAX"; //$NON-NLS-1$
            case Level.DEBUG_MID_INDEX:
                return "MID"; //$NON-NLS-1$
            case Level.DEBUG_MIN_INDEX:
                return "MIN"; //$NON-NLS-1$
            case Level.INFO_INDEX:
                return "INFO"; //$NON-NLS-1$
            case Level.WARNING_INDEX:
                return "WARN"; //$NON-NLS-1$
            case Level.ERROR_INDEX:
                return "ERROR"; //$NON-NLS-1$
            case Level.FATAL_INDEX:
                return "ERROR"; //$NON-NLS-1$
            default:
                return "OTHER"; //$NON-NLS-1$
        }
    }

    /**
     * These bounds tie the length check, the array size and the highest index read (9) together.
     * Changing one requires revisiting getMessageId.
     */
    private static final int MIN_MSG_ID_LEN = 8;
    private static final int MAX_MSG_ID_LEN = 10;

    private static final String timeZone = TimeZone.getDefault().getDisplayName( false, TimeZone.SHORT );

    /**
     * This resolves and stores a message ID on the event so the catalog lookup runs at most once
     * per event. A non-null stored ID, including the empty string, is returned as is.
     */
    public String cacheMessageId( LogEvent event ) {
        // If it already has a messageId set, return it.
    	// Otherwise, try extracting a messageId pattern
        // from the catalog's unformatted message text
        String messageId = event.getMessageId();
        if ( messageId != null )
        {
            return messageId;
        }
        
        // Only possible when the event refers to a message catalog
        String messageKey = event.getMessageKey();
        String messageFile = event.getMessageFile();
        if( messageKey==null || messageFile==null )
        {
            messageId = null;
        }
        else
        {
            Object messageBundle = null;
            // getMessageId scans the catalog's unformatted text, so inserts cannot disturb the
            // leading ID pattern.
            String msgText = getMessageCatalog( messageFile ).getUnformattedMessage( messageKey );
            if( msgText != null )
            {
                messageId = getMessageId( msgText );
            }
        }

        // Caching the messageId back to the LogEvent object for later usage
        // If no messageId was found, store the empty string, to avoid
        // repeating this process for the same LogEvent object.
        if ( messageId == null)
        {
            // The empty string marks "looked, found none", so a later call returns at once instead
            // of repeating the lookup. The method still returns null this time.
            event.setMessageId( "" ); //$NON-NLS-1$
        }
        else
        {
            // Set a valid messageID back into LogEvent object for later use
            event.setMessageId( messageId );
        }

        return messageId;
    }
}
