package com.ibm.log;

import com.ibm.log.util.CBEGlobalInstanceID;
import com.ibm.log.util.CBEMsgID;
import com.ibm.log.util.ISO8601DateFormat;
import com.ibm.log.util.XMLUtil;

import java.text.FieldPosition;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Formats LogEvents as CommonBaseEvent 1.0.1 XML.
 */
public class CBE101Formatter extends Formatter {

    /** String chunks must be at most this size. **/
    private static final int CBE_1024_CHUNK_SIZE = 1024;

    private final ISO8601DateFormat iso8601DateFormat = new ISO8601DateFormat();

    /** Force every event to be formatted as a message or as a trace. **/
    private boolean forceAsMessage = false;
    private boolean forceAsTrace = false;

    /**
     * Creates a new CBE101Formatter instance.
     */
    public CBE101Formatter() {
        super();
    }

    /**
     * Creates a new CBE101Formatter instance.
     *
     * @param name The name of the formatter.
     */
    public CBE101Formatter(String name) {
        super(name);
    }

    /**
     * Formats a CommonBaseEvent.
     *
     * @param event The LogEvent to format.
     *
     * @return Returns a formatted string.
     */
    public String format(LogEvent event) {
        StringBuffer result = new StringBuffer();
        if (null != event) {

            // This is decided once per event and drives every later message-or-trace branch:
            // extensionName, severity, level, exception, thread, msgDataElement and
            // reportCategory.
            boolean cbeAsMessage = treatAsMessage(event);

            String[] logMessageCB1024Chunks = null;
            int msgIdLen = 0;
            String msgIdType = null;
            String msgId = null;

            // The message is escaped and split into chunks of at most CBE_1024_CHUNK_SIZE. Chunk 0
            // becomes the msg attribute, and chunks 1..n become extendedDataElements
            // message_0..message_(n-1). For example, three chunks give msg, message_0 and
            // message_1.
            logMessageCB1024Chunks = XMLUtil.escapeXMLChunks(getMessage(event), CBE_1024_CHUNK_SIZE);
            if ((cbeAsMessage) && (null != logMessageCB1024Chunks) && (logMessageCB1024Chunks.length > 0)) {
                // The message id is only looked for in chunk 0, and only for messages.
                int idLocation = CBEMsgID.getTypeIndex(logMessageCB1024Chunks[0]);
                msgIdLen = CBEMsgID.getIdLen(idLocation);
                msgIdType = CBEMsgID.getIdType(idLocation);
                if (0 != msgIdLen) {
                    // This relies on getIdLen never exceeding the length of chunk 0, or substring
                    // throws. A length of zero means there is no msgId, which leaves msgIdType
                    // unused.
                    msgId = logMessageCB1024Chunks[0].substring(0, msgIdLen);
                }
            }

            String correlationId = XMLUtil.escapeXMLString(event.getCorrelationId());
            String loggingClass = XMLUtil.escapeXMLString(event.getLoggingClass());
            String loggingMethod = XMLUtil.escapeXMLString(event.getLoggingMethod());
            String client = XMLUtil.escapeXMLString(event.getClient());

            //
            // Start filling in the CBE
            //
            result.append("<CommonBaseEvent");

            // CreationTime -- Roughly timestamp of the log stmt. Has to be ISO8601 format.
            appendCBECreationTime(event, result);

            // ExtensionName
            if (cbeAsMessage) {
                result.append(" extensionName=\"ibmcbe:Message-LogXML\"");
            } else {
                result.append(" extensionName=\"ibmcbe:Trace-LogXML\"");
            }

            // GlobalInstanceId
            result.append(" globalInstanceId=\"");
            CBEGlobalInstanceID.appendCBE101GUID(result);
            result.append("\"");

            // Msg = the first 1024 characters of the Message String
            if (logMessageCB1024Chunks.length > 0) {
                result.append(" msg=\"");
                result.append(logMessageCB1024Chunks[0]);
                result.append("\"");
            }

            // Severity = based on the <MSGID>I/W/E suffix for messages
            appendCBESeverity(cbeAsMessage, msgId, result);

            // Version
            result.append(" version=\"1.0.1\">");

            // After the first 1k chunk of the message, there are more chunks.
            if (logMessageCB1024Chunks.length > 1) {
                for (int i = 1; i < logMessageCB1024Chunks.length; i++) {
                    // The names are offset by one, so chunk 1 is written as message_0.
                    appendCBEExtendedDataElements("message_" + Integer.toString(i - 1),
                                                  logMessageCB1024Chunks[i], result);
                }
            }

            if (stringHasValue(correlationId)) {
                appendCBEExtendedDataElements("LogXML:CorrelationId", correlationId, result);
            }
            if (stringHasValue(loggingClass)) {
                appendCBEExtendedDataElements("LogXML:FileName", loggingClass, result);
            }
            if (stringHasValue(loggingMethod)) {
                appendCBEExtendedDataElements("LogXML:Method", loggingMethod, result);
            }
            if (stringHasValue(client)) {
                appendCBEExtendedDataElements("LogXML:Principal", client, result);
            }

            // LEVEL
            if (!cbeAsMessage) {
                Level level = event.getLevel();
                if (null != level) {
                    // The level and stack trace are only written for traces. Messages omit them
                    // even when the event has them.
                    appendCBEExtendedDataElements("LogXML:Level", level.getName(), result);
                }
            }

            // Exception
            if (!cbeAsMessage) {
                String exception = event.getStackTrace();
                if (stringHasValue(exception)) {
                    // The exception is simply the stackTrace, which can potentially be very long. So it is chunked.
                    appendCBEExtendedDataElements("LogXML:Exception",
                                                  XMLUtil.escapeXMLChunks(exception, CBE_1024_CHUNK_SIZE),
                                                  result);
                }
            }

            // Map
            Iterator kavIterator = event.getKeysAndValues();
            if (kavIterator != null) {
                while (kavIterator.hasNext()) {
                    Map.Entry current = (Map.Entry) kavIterator.next();
                    // Keys and values are cast to String, so any other type in the map throws
                    // ClassCastException. Entries whose escaped value is empty are skipped by
                    // appendCBEExtendedDataElements.
                    String key = XMLUtil.escapeXMLString((String) current.getKey());
                    String value = XMLUtil.escapeXMLString((String) current.getValue());
                    appendCBEExtendedDataElements("LogXML:LogAttribs:" + key, value, result);
                }
            }

            // SourceComponentId = product, location = server, subcomponent = component
            appendSourceComponentId(event, cbeAsMessage, result);

            // msgDataElement
            if (cbeAsMessage) {
                appendMsgDataElement(event, msgId, msgIdType, result);
            }

            // Situation Category
            appendSituation(cbeAsMessage, result);

            // Finish it off
            result.append("</CommonBaseEvent>");
        }

        return result.toString();
    }

    /**
     * Returns a Properties object representing the formatter configuration.
     *
     * @return Returns the Properties object representing the formatter configuration.
     */
    public Properties getConfig() {
        Properties config = super.getConfig();

        if (null == config) {
            config = new Properties();
        }

        // Properties that force every event to be formatted as a message
        // or as a trace.
        config.put("forceAsMessage", new Boolean(forceAsMessage).toString());
        config.put("forceAsTrace", new Boolean(forceAsTrace).toString());

        return config;
    }

    /**
     * Sets the properties of this formatter based on the passed in properties object.
     *
     * @param config The properties object containing the properties to set in this formatter.
     */
    public void setConfig(Properties config) {
        if (null != config) {
            super.setConfig(config);

            String value = config.getProperty("forceAsMessage");
            if (null != value) {
                // new Boolean(String) is true only for "true" in any case, so any other text turns
                // the flag off. Properties that are absent leave the current flag unchanged. A
                // null config is ignored entirely, including by super.setConfig.
                setForceAsMessage(new Boolean(value).booleanValue());
            }

            value = config.getProperty("forceAsTrace");
            if (null != value) {
                setForceAsTrace(new Boolean(value).booleanValue());
            }
        }
    }

    /**
     * Gets the state of the forceAsMessage property of this formatter.
     *
     * @return Returns true if events are formatted as messages.
     */
    public boolean isForceAsMessage() {
        return forceAsMessage;
    }

    /**
     * Sets the forceAsMessage property of this formatter.
     *
     * @param newForceAsMessage if true (and forceAsTrace is false), events are formatted as messages.
     */
    public void setForceAsMessage(boolean newForceAsMessage) {
        forceAsMessage = newForceAsMessage;
    }

    /**
     * Gets the state of the forceAsTrace property of this formatter.
     *
     * @return Returns true if events are formatted as traces.
     */
    public boolean isForceAsTrace() {
        return forceAsTrace;
    }

    /**
     * Sets the forceAsTrace property of this formatter.
     *
     * @param newForceAsTrace if true (and forceAsMessage is false), events are formatted as traces.
     */
    public void setForceAsTrace(boolean newForceAsTrace) {
        forceAsTrace = newForceAsTrace;
    }

    /**
     * Decides whether the event is formatted as a message; unless exactly one
     * of the force flags is set, events with a message file are messages.
     *
     * @param event the event to format
     *
     * @return true if the event is formatted as a message
     */
    private boolean treatAsMessage(LogEvent event) {
        boolean cbeAsMessage = false;

        // Both flags false or both true means the message file decides, and a null file means
        // trace. Exactly one flag set means that flag decides.
        if (forceAsMessage == forceAsTrace) {
            cbeAsMessage = ((null != event) && (null != event.getMessageFile()));
        } else {
            cbeAsMessage = forceAsMessage;
        }

        return cbeAsMessage;
    }

    /**
     * Appends the creationTime attribute.
     *
     * @param event
     * @param stringBuffer
     */
    private void appendCBECreationTime(LogEvent event,
                                       StringBuffer stringBuffer) {
        if ((null != event) && (null != stringBuffer)) {
            Date creationTime = new Date(event.getTimeStamp());
            stringBuffer.append(" creationTime=\"");
            // The field position is required by the format signature and is not read afterwards.
            iso8601DateFormat.format(creationTime, stringBuffer, new FieldPosition(0));
            stringBuffer.append("\"");
        }
    }

    /**
     * Appends the severity attribute.
     *
     * @param cbeAsMessage
     * @param msgId
     * @param result
     */
    private void appendCBESeverity(boolean cbeAsMessage,
                                   String msgId,
                                   StringBuffer result) {
        if (null != result) {

            // CBE severity is 10 for traces; for messages it is taken from
            // the message id suffix (1 char I/W/E) and omitted if the suffix
            // is none of these.
            String cbeLevel = null;
            if ((cbeAsMessage) && (stringHasValue(msgId))) {
                if (msgId.endsWith("I")) {
                    cbeLevel = "10";
                } else if (msgId.endsWith("W")) {
                    cbeLevel = "30";
                } else if (msgId.endsWith("E")) {
                    cbeLevel = "50";
                }
            } else {
                // Traces, and messages with no msgId, get severity 10. Only a message whose msgId
                // ends in something other than I, W or E gets no severity attribute. For example,
                // an id ending in W gives severity="30".
                cbeLevel = "10";
            }

            if (null != cbeLevel) {
                result.append(" severity=\"");
                result.append(cbeLevel);
                result.append("\"");
            }
        }
    }

    /**
     * Appends a single-valued extendedDataElements element.
     *
     * @param name
     * @param value
     * @param result
     */
    private void appendCBEExtendedDataElements(String name,
                                               String value,
                                               StringBuffer result) {
        if ((null != result) && (stringHasValue(value))) {
            result.append("<extendedDataElements name=\"");
            // The name is written unescaped. Callers pass fixed names or keys already escaped with
            // escapeXMLString.
            result.append(name);
            result.append("\" type=\"string\"><values>");
            result.append(value);
            result.append("</values></extendedDataElements>");
        }
    }

    /**
     * Appends a multi-valued extendedDataElements element.
     *
     * @param name
     * @param values
     * @param result
     */
    private void appendCBEExtendedDataElements(String name,
                                               String[] values,
                                               StringBuffer result) {

        // The values are written unescaped, so callers must pass escapeXMLChunks output. An empty
        // array still writes an element with no values.
        if ((null != result) && (null != values)) {
            result.append("<extendedDataElements name=\"");
            result.append(name);
            result.append("\" type=\"string\">");

            for (int i = 0; i < values.length; i++) {
                result.append("<values>");
                result.append(values[i]);
                result.append("</values>");
            }

            result.append("</extendedDataElements>");
        }
    }

    /**
     * Appends the sourceComponentId element.
     *
     * @param event
     * @param cbeAsMessage
     * @param stringBuffer
     */
    private void appendSourceComponentId(LogEvent event,
                                         boolean cbeAsMessage,
                                         StringBuffer stringBuffer) {
        if ((null != stringBuffer) && (null != event)) {
            String sourceCompId = XMLUtil.escapeXMLString(event.getProduct());
            String subcomponent = XMLUtil.escapeXMLString(event.getComponent());
            String instanceId = XMLUtil.escapeXMLString(event.getProductInstance());

            String location = XMLUtil.escapeXMLString(event.getServer());
            String locationType = event.getServerFormat();
            if (stringHasValue(locationType)) {
                // OTHER and an empty or missing format map to Unknown, and IP maps to IPV4. Any
                // other format is written as given and unescaped.
                if (locationType.equalsIgnoreCase("OTHER")) {
                    locationType = "Unknown";
                } else if (locationType.equalsIgnoreCase("IP")) {
                    locationType = "IPV4";
                }
            } else {
                locationType = "Unknown";
            }

            stringBuffer.append("<sourceComponentId");
            stringBuffer.append(" component=\"");
            stringBuffer.append(sourceCompId);
            stringBuffer.append("\" componentIdType=\"Unknown\" instanceId=\"");
            stringBuffer.append(instanceId);
            stringBuffer.append("\" location=\"");
            stringBuffer.append(location);
            stringBuffer.append("\" locationType=\"");
            stringBuffer.append(locationType);
            stringBuffer.append("\" subComponent=\"");
            stringBuffer.append(subcomponent);
            // Each append starts by closing the previous attribute's quote. This lets threadId be
            // inserted after subComponent, and componentType then closes whichever attribute came
            // last.
            if (!cbeAsMessage) {
                String thread = XMLUtil.escapeXMLString(event.getThreadName());
                if (stringHasValue(thread)) {
                    stringBuffer.append("\" threadId=\"");
                    stringBuffer.append(thread);
                }
            }
            stringBuffer.append("\" componentType=\"");
            stringBuffer.append("http://www.ibm.com/namespaces/autonomic/Tivoli_componentTypes");
            stringBuffer.append("\"/>");
        }
    }

    /**
     * Appends the situation element.
     *
     * @param cbeAsMessage
     * @param stringBuffer
     */
    private void appendSituation(boolean cbeAsMessage,
                                 StringBuffer stringBuffer) {
        if (null != stringBuffer) {
            stringBuffer.append("<situation categoryName=\"ReportSituation\">");
            stringBuffer.append("<situationType");
            stringBuffer.append(" xsi:type=\"ReportSituation\"");
            stringBuffer.append(" reasoningScope=\"INTERNAL\"");
            if (cbeAsMessage) {
                stringBuffer.append(" reportCategory=\"LOG\"");
            } else {
                stringBuffer.append(" reportCategory=\"TRACE\"");
            }
            stringBuffer.append("/></situation>");
        }
    }

    /**
     * Appends the msgDataElement element.
     *
     * @param event
     * @param msgId
     * @param msgIdType
     * @param stringBuffer
     */
    private void appendMsgDataElement(LogEvent event,
                                      String msgId,
                                      String msgIdType,
                                      StringBuffer stringBuffer) {
        if ((null != stringBuffer) && (null != event)) {

            String msgCatalog = XMLUtil.escapeXMLString(event.getMessageFile());
            String msgCatalogId = XMLUtil.escapeXMLString(event.getMessageKey());
            Object[] inserts = event.getInserts();

            stringBuffer.append("<msgDataElement>");

            if (null != inserts) {
                // Every insert writes one token, null ones included, so token order matches the
                // insert index.
                for (int i = 0; i < inserts.length; i++) {
                    String param = null;
                    if (null != inserts[i]) {
                        param = inserts[i].toString();
                    }
                    stringBuffer.append("<msgCatalogTokens value=\"");
                    stringBuffer.append(XMLUtil.escapeXMLString(param));
                    stringBuffer.append("\"/>");
                }
            }

            // msgId and msgIdType are written together or not at all.
            if ((stringHasValue(msgId)) && (stringHasValue(msgIdType))) {
                stringBuffer.append("<msgId>");
                stringBuffer.append(msgId);
                stringBuffer.append("</msgId>");
                stringBuffer.append("<msgIdType>");
                stringBuffer.append(msgIdType);
                stringBuffer.append("</msgIdType>");
            }
            if (stringHasValue(msgCatalogId)) {
                stringBuffer.append("<msgCatalogId>");
                stringBuffer.append(msgCatalogId);
                stringBuffer.append("</msgCatalogId>");
            }

            if (stringHasValue(msgCatalog)) {
                stringBuffer.append("<msgCatalogType>JAVA</msgCatalogType>");
                stringBuffer.append("<msgCatalog>");
                stringBuffer.append(msgCatalog);
                stringBuffer.append("</msgCatalog>");
            }

            stringBuffer.append("</msgDataElement>");
        }
    }

    /**
     * @param s
     *
     * @return true if the string is neither null nor empty
     */
    private static boolean stringHasValue(String s) {
        return ((null != s) && (s.length() > 0));
    }
}
