/*
 * Parses a semicolon-separated JMX mapping string into an ObjectName pattern, an optional
 * attribute QueryExp and an optional notification type filter, which the getters expose. The
 * constructor stores the string and logger and parses at once, so each getter reflects the
 * finished parse, and a malformed name surfaces as a MalformedObjectNameException from the
 * constructor. The first segment must carry the ObjectNamePattern= prefix, and its tagged
 * parameters are expanded from the supplied map before the ObjectName is built. A second segment
 * becomes ANDed numeric comparisons on MBean attributes, and a third becomes a set of enabled
 * notification type prefixes.
 */
package com.ibm.tivoli.monitoring.jat.jmx.impl;

import com.ibm.log.ConsoleHandler;
import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.agentFactory.customProvider.ClientInterface;
import com.ibm.tivoli.monitoring.agentFactory.customProvider.LogFactory;

import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.management.BadAttributeValueExpException;
import javax.management.MalformedObjectNameException;
import javax.management.NotificationFilter;
import javax.management.NotificationFilterSupport;
import javax.management.ObjectName;
import javax.management.Query;
import javax.management.QueryExp;

/**
 * This is a bean that represents a JMX style enumeration mapping string:
 * an object name pattern, an optional query expression and optional
 * notification type prefixes.
 */
public class JmxMappingString
{

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\nCopyright IBM Corp. 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";
    
    private static final String MISSINGCOMP = "*** Enumeration Mapping String is missing a component ***";
    private static final String CLASS = JmxMappingString.class.getName();
    
    /**
     * Key of the required first segment; the parser expects it followed directly by '=', as in
     * ObjectNamePattern=domain:type=x.
     */
    public static final String ON_PATTERN = "ObjectNamePattern";
    
    private String mMappingString_ = null; // original mapping string
    private ObjectName objectName = null; // pattern mbean name
    private QueryExp queryExp = null; // optional query expression
    private NotificationFilterSupport filter = null;// optional notification filters
    
    protected CorporateLevelLogger log = null;

    public JmxMappingString(String mappingString, Map params, CorporateLevelLogger log) throws MalformedObjectNameException
    {
        this.mMappingString_ = mappingString;
        // The logger is assigned before parsing because parseMappingString calls it before doing
        // anything else, so it must not be null here.
        this.log = log;
        parseMappingString(params);
    }
    
    public ObjectName getObjectName()
    {
        return objectName;
    }
    
    public QueryExp getQueryExp()
    {
        return queryExp;
    }

    public NotificationFilter getNotificationFilter()
    {
        return filter;
    }

    private void parseMappingString(Map params) throws MalformedObjectNameException
    {
        if (log.isLoggable(Level.DEBUG_MID))
        {
            log.entry(Level.DEBUG_MID, CLASS, "parseMappingString");
        }
        if (log.isLoggable(Level.DEBUG_MIN))
        {
            log.text(Level.DEBUG_MIN, CLASS, "parseMappingString", "mappingString="+mMappingString_);
        }
        // Delimiters are dropped and StringTokenizer skips empty segments, so 'a;;b' yields two
        // tokens; the second and third non-empty segments are taken by position as query and
        // filter.
        StringTokenizer msTokens = new StringTokenizer(mMappingString_, ";", false);

        // first token should hold the object name pattern
        String onp = msTokens.nextToken();
        // A token that lacks the "ObjectNamePattern=" prefix is rejected here. Every accepted
        // token has its first ON_PATTERN.length()+1 characters cut off below.
        if (!onp.startsWith(ON_PATTERN+"="))
        {
            throw new MalformedObjectNameException(MISSINGCOMP);
        }
        // strip the prefix and expand any parameters in the object name pattern
        String onameStr = onp.substring(ON_PATTERN.length()+1);
        // Expansion happens before ObjectName construction, so the tags and their keys never reach
        // the ObjectName parser.
        onameStr = replaceParams(onameStr, params);
        objectName = new ObjectName(onameStr);
                
        if (msTokens.hasMoreTokens())
        {
            // second token should indicate the query expression
            String exp = msTokens.nextToken(); 
            parseQueryExp(exp);
        }
        
        if (msTokens.hasMoreTokens())
        {
            // third token should indicate the notification type prefixes
            parseNotificationFilters(msTokens.nextToken());
        }
        
        log.exit(Level.DEBUG_MID, CLASS, "parseMappingString");
    }

    /**
     * Plain tags are expanded first, then quoted tags. Each pass runs only when the original
     * string contains that tag's opening marker, and the quoted pass works on the output of the
     * plain pass.
     */
    private String replaceParams(String oname, Map params)
    {
    	log.entry(Level.DEBUG_MID, CLASS, "replaceParams", oname);
    	String ret = oname;
    	int index = oname.indexOf("<EXPAND_PARAM>");
        if(index >= 0)
        {
        	ret = replaceParams(ret, params, "<EXPAND_PARAM>", "</EXPAND_PARAM>");
        }
        index = oname.indexOf("<QEXPAND_PARAM>");
        if(index >= 0)
        {
        	ret = replaceParams(ret, params, "<QEXPAND_PARAM>", "</QEXPAND_PARAM>");
        }
    	log.exit(Level.DEBUG_MID, CLASS, "replaceParams", ret);
    	return ret;
    }
    
    /**
     * Replaces each startKey...stopkey pair from left to right, using the enclosed text as the map
     * key; a missing key yields an empty value. Scanning resumes after the inserted value, so text
     * brought in by a substitution is not expanded again. Example: with test2=qhello,
     * 'type=<EXPAND_PARAM>test2</EXPAND_PARAM>' becomes 'type=qhello'.
     */
    private String replaceParams(String oname, Map params, String startKey, String stopkey)
    {
    	final String METHOD = "replaceParams";
    	if (log.isLoggable(Level.DEBUG_MID))
        {
            log.entry(Level.DEBUG_MID, CLASS, "replaceParams", oname);
        }
    	String ret = oname;
    	int start = 0;
    	
        while((start = ret.indexOf(startKey, start)) > -1)
        {
        	int y = ret.indexOf(stopkey, start + startKey.length());
            if(y > -1)
            {
                String key = ret.substring(start + startKey.length(), y);
                // params must be non-null whenever a complete tag is present, and the value is
                // cast to String.
                String value = (String)params.get(key);
                if(value == null)
                {
                	value = "";
                }
                if("<QEXPAND_PARAM>".equals(startKey))
                {
                	// Backslashes are escaped before quotes so the escapes added for quotes are
                	// not doubled; a value hello becomes hello wrapped in double quotes, and an
                	// embedded quote gets a preceding backslash.
                	value = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                }
                ret = ret.substring(0, start) + value + ret.substring(y + stopkey.length());
                start += value.length();
            }
            else
            {
            	// An opening tag without a closing tag is left as literal text; moving past it
            	// lets the loop look for later opening tags instead of finding the same one again.
            	start += startKey.length();
            	log.text(Level.DEBUG_MID, CLASS, METHOD, "start = " + start);
            }
        }
        if (log.isLoggable(Level.DEBUG_MID))
        {
            log.exit(Level.DEBUG_MID, CLASS, "replaceParams", ret);
        }
    	return ret;
    }
    
    /**
     * The token is a comma-separated list whose valid expressions are ANDed together. Only
     * expressions that getQuery rejects with BadAttributeValueExpException are skipped. A
     * non-numeric value from Float.parseFloat propagates. A comma starts a new expression only
     * where attribute.op.value follows, so the comma of a range such as "Heap.bt.1,5" stays in it.
     */
    private void parseQueryExp(String token)
    {
        log.entry(Level.DEBUG_MID, CLASS, "parseQueryExp", token);
        // The lookahead requires two dots before the next comma, so 'A.gt.1,B.lt.2' splits into
        // 'A.gt.1' and 'B.lt.2'.
        String[] exprs = token.split(",(?=[^,]*\\.[^,]*\\.)");
        int numTokens = exprs.length;
        for (int i=0; i<numTokens; i++)
        {
            String expr = exprs[i];
            QueryExp q;
            try
            {
                q = getQuery(expr);
            }
            catch (BadAttributeValueExpException e)
            {
                continue;
            }
            if (queryExp != null)
            {
                // Each new expression is ANDed with those collected so far; if every expression is
                // rejected, or none is given, queryExp stays null.
                queryExp = Query.and(q,queryExp);
            }
            else
            {
                queryExp = q;
            }
        }
        log.exit(Level.DEBUG_MID, CLASS, "parseQueryExp");
    }
    
    private QueryExp getQuery(String expr) throws BadAttributeValueExpException
    {
        // Dots are used only to locate the attribute and operator; the value is cut from the
        // original string so that decimals such as 1.5 survive.
        StringTokenizer st = new StringTokenizer(expr,".");
        if (st.countTokens() < 3)
        {
            throw new BadAttributeValueExpException(expr);
        }
        String attr = st.nextToken();
        String op = st.nextToken();
        // Skips the attribute, the operator and their two dots: 'Heap.gt.1.5' gives attr 'Heap',
        // op 'gt' and val '1.5'.
        String val = expr.substring(attr.length()+op.length()+2);
        // Operator names match case-insensitively, and each comparison converts the value with
        // Float.parseFloat.
        if (op.equalsIgnoreCase("gt")) // >
        {
            return Query.gt(Query.attr(attr), Query.value(Float.parseFloat(val)));
        }
        else if (op.equalsIgnoreCase("ge")) // >=
        {
            return Query.geq(Query.attr(attr), Query.value(Float.parseFloat(val)));
        }
        else if (op.equalsIgnoreCase("lt")) // <
        {
            return Query.lt(Query.attr(attr), Query.value(Float.parseFloat(val)));
        }
        else if (op.equalsIgnoreCase("le")) // <=
        {
            return Query.leq(Query.attr(attr), Query.value(Float.parseFloat(val)));
        }
        else if (op.equalsIgnoreCase("eq")) // ==
        {
            return Query.eq(Query.attr(attr), Query.value(Float.parseFloat(val)));
        }
        else
        {
            // Any other operator is treated as a range: 'Heap.bt.1,5' tests 1 to 5, while
            // 'Heap.bt.3' has no comma and tests 3 up to Float.MAX_VALUE.
            String v1,v2;
            int index = val.indexOf(",");
            if (index != -1)
            {
                v1 = val.substring(0,index);
                v2 = val.substring(index+1);
            }
            else
            {
                v1 = val;
                v2 = String.valueOf(Float.MAX_VALUE);
            }
            return Query.between(Query.attr(attr), Query.value(Float.parseFloat(v1)), Query.value(Float.parseFloat(v2)));
        }
    }

    protected void parseNotificationFilters(String filters)
    {
        String METHOD = "parseNotificationFilters";
        log.entry(Level.DEBUG_MID, CLASS, METHOD, filters);
        // For a null or empty segment, filter stays null, so getNotificationFilter returns null.
        if (filters != null && filters.length()!=0)
        {
            String[] types = filters.split(",");
            filter = new NotificationFilterSupport();
            // Starts with no enabled types so that only the listed prefixes pass;
            // NotificationFilterSupport matches each enabled type as a prefix of a notification's
            // type.
            filter.disableAllTypes();
            for (int i=0; i<types.length; i++)
            {
                // split drops trailing empty strings but keeps leading and inner ones, as in
                // ',,a', so those are skipped here.
                if (types[i] != null && types[i].length() > 0)
                {
                    filter.enableType(types[i]);
                    if (log.isLoggable(Level.DEBUG_MID))
                    {
                        log.text(Level.DEBUG_MID, CLASS, METHOD, "enabling notification type prefix: "+types[i]);
                    }
                }
            }
            log.exit(Level.DEBUG_MID, CLASS, METHOD);
        }
    }
    
    /**
     * Self-test: with test1=hello and test2=qhello, the sample pattern expands test to a quoted
     * "hello" and type and server to qhello, and the resulting ObjectName is logged at INFO.
     */
    public static void main(String[] args)
    {
    	final String METHOD = "main";
    	Properties ps = new Properties();
    	ps.put("test1", "hello");
    	ps.put("test2", "qhello");
    	
    	ClientInterface cpci = new ClientInterface();
    	CorporateLevelLogger logger = LogFactory.getTraceLogger("JmxMappingString","Test", cpci.getConfigData());
    	logger.setLevel(Level.DEBUG_MAX);
    	ConsoleHandler console = new ConsoleHandler();
    	logger.addLogEventListener(console);
    	
    	try
		{
    		String s = "ObjectNamePattern=domain:test=<QEXPAND_PARAM>test1</QEXPAND_PARAM>,name=name1,type=<EXPAND_PARAM>test2</EXPAND_PARAM>,server=<EXPAND_PARAM>test2</EXPAND_PARAM>";
			JmxMappingString ms = new JmxMappingString(s, ps, logger);
			logger.text(Level.INFO, CLASS, METHOD, ms.getObjectName().toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
}
