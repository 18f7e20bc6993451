/*
 * Reads an XML reference file that describes attribute groups and their data sources, then
 * registers configured groups with an agent. The constructor parses the file and records, for each
 * attribute group, its subnode type, whether it is a discovery group and whether it is a
 * pure-event group, plus which source kinds (jmx, jdbc, http, director_rest, director_jms) appear.
 * configProviderFromRefFile then walks the source elements for one agent type and picks the groups
 * that fit the agent's subnode type. For each chosen group it builds query data, a table handler
 * and attribute metadata, and adds them to the agent. configuredAttributeGroups and
 * baseConfigSubnodeTypes grow across calls, so earlier calls change which groups later calls pick
 * and what subnodeUsesBaseConfig answers.
 */
package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.common.director.ActionTemplate;
import com.ibm.tivoli.monitoring.jat.common.director.Group;
import com.ibm.tivoli.monitoring.jat.common.director.JMSQueryData;
import com.ibm.tivoli.monitoring.jat.common.director.RestObjectCache;
import com.ibm.tivoli.monitoring.jat.common.director.RestQueryData;
import com.ibm.tivoli.monitoring.jat.http.common.HttpQueryData;
import com.ibm.tivoli.monitoring.jat.http.common.HttpVariable;
import com.ibm.tivoli.monitoring.jat.http.common.RequestMeta;
import com.ibm.tivoli.monitoring.jat.jdbc.common.JdbcQueryData;

import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class RefFileParser {

    /**
     * Class name passed to every trace call as the source class.
     */
    private final static String CLASS = "RefFileParser";

    /**
     * Element and attribute names read from the appl element by readAppl.
     */
    private static final String APPL_TAG = "appl";
    private static final String AGENT_VERSION_TAG = "agentVersion";
    private static final String INTERNAL_VERSION_TAG = "internalAgentVersion";

    /**
     * Used both as the tag name of attribute group definitions and as the attribute on source
     * elements that names the group they feed.
     */
    private static final String AG_TAG = "ag";
    private static final String HANDLER_TAG = "handler";
    private static final String APP_TAG = "app";
    private static final String TYPE_TAG = "type";
    /**
     * The generic "name" attribute: it holds a group's name, a source element's query text, an
     * action or cache name, a column name and a metric's column label.
     */
    private static final String OBJECT_TAG = "name";
    private static final String VERSION_TAG = "version";
    /**
     * Same string as SUBNODE_TYPE_TAG; this one is read from ag and discovery source elements, the
     * other from subnode_naming elements.
     */
    private static final String SUBNODE_TAG = "subnode_type";
    private static final String SUBNODE_AFFINITY_TAG = "subnode_affinity_value";
    private static final String FILTER_TAG = "filter";
    private static final String DISCOVERY_AG_TAG = "discovery_attribute_group";
    /**
     * Source-kind tags; initTypes sets a type flag when any of them appears anywhere in the
     * document.
     */
    private static final String JMX_TAG = "jmx";
    private static final String JDBC_TAG = "jdbc";
    private static final String DIRECTOR_REST_TAG = "director_rest";
    private static final String DIRECTOR_JMS_TAG = "director_jms";
    private static final String HTTP_TAG = "http";

    private static final String METRIC_TAG = "metric";
    private static final String METRICNAME_TAG = "metricName";
    private static final String TIME_TAG = "timestamp";

    private static final String SERVER_INFO = "server_info";

    private static final String HTTP_REQUEST_HEADERS_TAG = "requestHeader";

    private static final String HTTP_REQUEST_TYPE = "request_type";

    private static final String HTTP_REQUEST_PROP_NAME = "key";

    private static final String HTTP_REQUEST_PROP_VALUE = "value";

    private static final String HTTP_POST_DATA_NODE = "postData";

    private static final String HTTP_XPATH = "xpath";

    private static final String HTTP_NAMESPACE = "namespace";

    private static final String HTTP_NAMESPACE_PREFIX = "prefix";

    private static final String HTTP_REQUEST_URI = "uri";

    private static final String HTTP_SUB_REQUEST = "httpRequest";

    private static final String HTTP_REQUEST_VARIABLE = "httpVariable";

    private static final String HTTP_REQUEST_NAME_FOR_ROWS = "request_name_for_rows";
    
    /**
     * Configuration key read by getPostData to pick the Transformer output method for serialised
     * POST bodies.
     */
    public static final String CDP_HTTP_OUTPUT_METHOD = "CDP_HTTP_OUTPUT_METHOD";

    private static final String DIRECTOR_REST_PROPERTY_TAG = "property";

    private static final String DIRECTOR_GROUP_TAG = "director_group";

    private static final String DIRECTOR_OPTIONS_TAG = "director_options";

    private static final String DIRECTOR_GROUP_NAME_TAG = "group_name";

    private static final String DIRECTOR_GROUP_ID_TAG = "group_id";

    private static final String DIRECTOR_GROUP_IS_STATIC_TAG = "isStatic";

    private static final String DIRECTOR_GROUP_CRITERIA_TAG = "group_criteria";

    private static final String DIRECTOR_GROUP_PARENT_TAG = "parent";

    private static final String DIRECTOR_GROUP_TYPE_TAG = "member_type";

    private static final String DIRECTOR_GROUP_COLUMN_ELEMENT_TAG = "column";

    private static final String DIRECTOR_DYNAMIC_METRIC_QUERY = "dynamic_metrics_query";

    private static final String SUBNODE_NAMING_TAG = "subnode_naming";

    private static final String SUBNODE_TYPE_TAG = "subnode_type";

    private static final String SUBNODE_SYNTAX_TAG = "syntax";

    private static final String INVENTORY_PROFILE_TAG = "inventory_profile";

    private static final String INVENTORY_PROFILE_NAME_TAG = "profile_name";

    private static final String INVENTORY_OBJECT_TYPE_TAG = "object_type";

    private static final String ACTION_TEMPLATES_TAG = "action_template";

    private static final String ACTION_URI_TAG = "rest_uri";

    /**
     * Holds the same attribute name as HTTP_REQUEST_TYPE, applied here to action_template
     * elements.
     */
    private static final String ACTION_TYPE_TAG = "request_type";

    private static final String ACTION_POST_DATA_TAG = "post_data";

    private static final String CACHE_TAG = "object_cache";

    /**
     * Holds the same attribute names as ACTION_URI_TAG and HTTP_REQUEST_PROP_NAME, applied here to
     * object_cache elements.
     */
    private static final String CACHE_URI_TAG = "rest_uri";

    private static final String CACHE_KEY_TAG = "key";

    private static final String ISD_API_TAG = "isd_api";

    /**
     * Handler class names used by CreateHandler when a source element's handler attribute is empty
     * or "NO_HANDLER_SPECIFIED".
     */
    private static final String JMX_DEFAULT_HANDLE = "com.ibm.tivoli.monitoring.jat.jmx.JmxDataCollector";
    private static final String JDBC_DEFAULT_HANDLE = "com.ibm.tivoli.monitoring.jat.jdbc.JdbcDataCollector";
    private static final String HTTP_DEFAULT_HANDLE = "com.ibm.tivoli.monitoring.jat.http.HttpDataCollector";
    private static final String DIRECTOR_REST_DEFAULT_HANDLE = "com.ibm.tivoli.monitoring.jat.director.RestDataCollector";
    private static final String DIRECTOR_JMS_DEFAULT_HANDLE = "com.ibm.tivoli.monitoring.jat.director.JMSDataCollector";

    /**
     * Set once by the constructor; each lookup calls getElementsByTagName on it, which matches
     * elements at any depth below the root.
     */
    private Element rootElem = null;

    /**
     * Group name to its subnode_type attribute; DOM getAttribute gives "" for an absent attribute,
     * so groups without one map to "".
     */
    private HashMap subnodeMap = new HashMap();

    /**
     * Discovery group names; the value starts as "" and becomes "JMX", "JDBC" or "HTTP" when a
     * source element of that kind names the group, which lets containsValue test whether any
     * discovery group uses a given kind.
     */
    private HashMap discoveryTypesList = new HashMap();

    /**
     * Groups already registered with an agent; it only grows, so a group added in one call is
     * skipped by the empty-subnode-type test in later calls.
     */
    private ArrayList configuredAttributeGroups = new ArrayList();

    /**
     * Names of groups whose ag element has pure="true".
     */
    private ArrayList pureEventList = new ArrayList();

    /**
     * Overwritten by each ConfigAttributeGroup call, so it holds the app attribute of the last
     * group configured.
     */
    protected String appName;

    /**
     * Both versions stay null unless the document has exactly one appl element; getCustomQuery
     * copies them into discovery query data.
     */
    protected String agentVersion = null;

    protected String internalVersion = null;

    /**
     * Subnode types of source elements whose handler name contains "Discovery", filled as
     * getCustomQuery runs; sorted and without duplicates.
     */
    protected TreeSet baseConfigSubnodeTypes = new TreeSet();

    /**
     * Set at the start of initDirectorOptions so that configProviderFromRefFile reads the director
     * options at most once per parser.
     */
    protected boolean directorOptionsInited = false;

    /**
     * Each director structure stays null when the document has no matching element, and
     * configProviderFromRefFile passes on only the non-null ones.
     */
    protected List directorGroups = null;

    protected List directorObjectCache = null;

    protected Map directorSubnodeMap = null;

    protected Map directorActionsMap = null;

    protected Map directorInventoryMap = null;

    protected String director_api_version = null;

    /**
     * Set by initTypes; the constructor may clear isJDBC or isJMX again depending on the agent
     * type.
     */
    boolean isJDBC = false;

    boolean isJMX = false;

    boolean isDirector = false;
    
    boolean isHttp = false;

    protected CorporateLevelLogger trace;

    public static final String COPYRIGHT = "Licensed Materials - Property of Example \n\nCopyright Example Corp. 2006, 2009 " +
        "All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by " +
        "GSA ADP Schedule Contract with \nExample Corp.";

    /**
     * Stored-procedure index attribute on jdbc and server_info elements, parsed to an int by
     * getCustomQuery.
     */
    private static final String SP_INDEX_TAG = "sp_index";

    /**
     * Parses the file and fills the group tables; parse and configuration errors leave the
     * constructor as exceptions, so no partly built parser is returned.
     */
    public RefFileParser(String agentType, String xmlCfgFileName, CorporateLevelLogger trace) throws Exception {
        // parse the document
        this.trace = trace;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Turns off external general and parameter entities; a parser that rejects either
            // feature keeps its defaults and parsing continues.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // parser does not support these features; keep its defaults
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        // DocumentBuilder.parse(String) treats the argument as a URI, so a plain file path has to
        // resolve as one.
        Document document = builder.parse(xmlCfgFileName);
        rootElem = document.getDocumentElement();

        // readAppl, initTypes and readAttributeGroupMetaData each read only rootElem and fill
        // separate fields, so they do not depend on each other's results.
        readAppl();

        initTypes();

        readAttributeGroupMetaData();

        // With agentType "JMX" the JDBC flag is cleared, and with "JDBC" the JMX flag is cleared,
        // so a file holding both tags reports only the requested kind; other agent types keep both
        // flags as initTypes set them.
        if ("JMX".equals(agentType))
        {
            isJDBC = false;
        }
        if ("JDBC".equals(agentType))
        {
            isJMX = false;
        }
    }

    /**
     * Reads versions only when exactly one appl element exists anywhere; with none or several,
     * both fields stay null.
     */
    private void readAppl() {
        NodeList nodes = rootElem.getElementsByTagName(APPL_TAG);
        if (nodes.getLength() == 1) {
            Element applElement = (Element) nodes.item(0);
            agentVersion = applElement.getAttribute(AGENT_VERSION_TAG);
            internalVersion = applElement.getAttribute(INTERNAL_VERSION_TAG);
        }
    }

    /**
     * Two passes: the first records every ag element's subnode type and its discovery and pure
     * flags, and the second labels each discovery group with the kind of source element that names
     * it.
     */
    private void readAttributeGroupMetaData() {
        NodeList nodes = rootElem.getElementsByTagName(AG_TAG);
        for (int i = 0; i < nodes.getLength(); i++) {
            Element attrGroup = (Element) nodes.item(i);
            String subnodeName = attrGroup.getAttribute(SUBNODE_TAG);
            if (subnodeName == null) {
                subnodeName = "";
            }
            String groupName = attrGroup.getAttribute(OBJECT_TAG);
            subnodeMap.put(groupName, subnodeName);

            // Compares with the literal "true" only, so "TRUE" or "yes" does not mark a discovery
            // or pure group.
            if ("true".equals(attrGroup.getAttribute("discovery_attribute_group"))) {
                discoveryTypesList.put(groupName, "");
            }
            if ("true".equals(attrGroup.getAttribute("pure"))) {
                pureEventList.add(groupName);
            }
        }

        // Director source tags are not in this list, so a discovery group fed only by director
        // elements keeps the value "". Kinds are scanned in this order, so a group named by both a
        // jmx and an http element ends up labelled "HTTP".
        String[] metaTypes = { JMX_TAG, JDBC_TAG, HTTP_TAG };
        for (int i = 0; i < metaTypes.length; ++i) {
            nodes = rootElem.getElementsByTagName(metaTypes[i]);
            for (int j = 0; j < nodes.getLength(); j++) {
                Element attrGroup = (Element) nodes.item(j);
                String groupName = attrGroup.getAttribute(AG_TAG);
                if (discoveryTypesList.containsKey(groupName)) {
                    discoveryTypesList.put(groupName, metaTypes[i].toUpperCase());
                }
            }
        }
    }

    /**
     * Fills the director structures from the first director_options element only, reading its
     * descendants at any depth; config supplies variable substitution for names, criteria and
     * similar values.
     */
    protected void initDirectorOptions(ConfigData config) {
        Group g;

        // Set before any parsing, so a later call from configProviderFromRefFile is skipped even
        // if this pass found no options.
        directorOptionsInited = true;

        NodeList nodes = rootElem.getElementsByTagName(DIRECTOR_OPTIONS_TAG);
        if (nodes.getLength() > 0) {
            Element options = (Element) nodes.item(0);
            
            // Subnode type to naming syntax; a later subnode_naming element with the same
            // subnode_type replaces the earlier syntax.
            NodeList namingList = options.getElementsByTagName(SUBNODE_NAMING_TAG);
            for (int i=0; i<namingList.getLength(); i++) {
                Element subnodeNaming = (Element) namingList.item(i);
                String key = subnodeNaming.getAttribute(SUBNODE_TYPE_TAG);
                String value = subnodeNaming.getAttribute(SUBNODE_SYNTAX_TAG);
                if (directorSubnodeMap == null) {
                    directorSubnodeMap = new HashMap();
                }
                directorSubnodeMap.put(key, value);
            }
            
            NodeList groupList = options.getElementsByTagName(DIRECTOR_GROUP_TAG);
            // Builds a fresh list, so groups appear in document order; when there are no
            // director_group elements the list keeps its previous value.
            if (groupList.getLength() > 0) {
                directorGroups = new ArrayList();
                for (int i=0; i<groupList.getLength(); i++) {
                    Element groupElem = (Element) groupList.item(i);
                    g = initDirectorGroup(groupElem, config);
                    directorGroups.add(g);
                }
            }
            // Profile name, after substitution, maps to the name attributes of its object_type
            // elements; a profile with no object_type elements maps to null rather than to an
            // empty list.
            NodeList profiles = options.getElementsByTagName(INVENTORY_PROFILE_TAG);
            List objectTypeList = null;
            for (int i=0; i<profiles.getLength(); i++) {
                Element profile = (Element) profiles.item(i);
                objectTypeList = null;
                String name = profile.getAttribute(INVENTORY_PROFILE_NAME_TAG);
                NodeList objectTypes = profile.getElementsByTagName(INVENTORY_OBJECT_TYPE_TAG);
                if (objectTypes.getLength() > 0) {
                    objectTypeList= new ArrayList();
                }
                for (int j=0; j<objectTypes.getLength(); j++) {
                    Element objectType = (Element) objectTypes.item(j);
                    String type = objectType.getAttribute(OBJECT_TAG);
                    objectTypeList.add(type);
                }
                if (directorInventoryMap == null) {
                    directorInventoryMap = new HashMap();
                }
                directorInventoryMap.put(config.substituteVariables(name), objectTypeList);
            }
            NodeList actionTemplates = options.getElementsByTagName(ACTION_TEMPLATES_TAG);
            for(int i=0; i<actionTemplates.getLength(); i++) {
                Element actionElement = (Element) actionTemplates.item(i);
                String name = actionElement.getAttribute(OBJECT_TAG);
                String type = actionElement.getAttribute(ACTION_TYPE_TAG);
                String uri = actionElement.getAttribute(ACTION_URI_TAG);
                String postData = null;
                // The body is taken only when there is exactly one post_data element and its first
                // child is a text node; otherwise it stays null.
                NodeList postList = actionElement.getElementsByTagName(ACTION_POST_DATA_TAG);
                if (postList.getLength() == 1) {
                    Node postItem = postList.item(0);
                    Node postText = postItem.getFirstChild();
                    if (postText != null && postText instanceof Text) {
                        postData = postText.getNodeValue();
                    }
                }

                ActionTemplate temp = new ActionTemplate();
                temp.setBody(postData);
                temp.setRequestType(type);
                temp.setUri(uri);
                if (directorActionsMap == null) {
                    directorActionsMap = new HashMap();
                }
                // Keyed by the template name, so a duplicate name keeps only the last template.
                directorActionsMap.put(name,temp);
                
            }
            // Cache definitions are kept in document order, with name, key and URI taken as
            // written, without substitution.
            NodeList cacheElements = options.getElementsByTagName(CACHE_TAG);
            for (int i=0; i<cacheElements.getLength(); i++) {
                Element cacheElement = (Element) cacheElements.item(i);
                RestObjectCache cache = new RestObjectCache();
                cache.setName(cacheElement.getAttribute(OBJECT_TAG));
                cache.setKey(cacheElement.getAttribute(CACHE_KEY_TAG));
                cache.setUri(cacheElement.getAttribute(CACHE_URI_TAG));
                if (directorObjectCache == null) {
                    directorObjectCache = new ArrayList();
                }
                directorObjectCache.add(cache);

            }
            // The API version is set only when exactly one isd_api element exists.
            NodeList apiList = options.getElementsByTagName(ISD_API_TAG);
            if (apiList.getLength() == 1) {
                Element apiElement = (Element) apiList.item(0);
                director_api_version = apiElement.getAttribute(VERSION_TAG);
            }
            
        }
    }

    /**
     * Builds a Group from a director_group element; each attribute is applied only when non-empty,
     * and all but isStatic go through variable substitution.
     */
    private Group initDirectorGroup(Element groupElem, ConfigData config) {
        Group g = new Group();
        String s;

        s = groupElem.getAttribute(DIRECTOR_GROUP_CRITERIA_TAG);
        if(s != null && s.length() > 0) {
            g.setCriteria(config.substituteVariables(s));
        }
        s = groupElem.getAttribute(DIRECTOR_GROUP_ID_TAG);
        if(s != null && s.length() > 0) {
            g.setGroupID(config.substituteVariables(s));
        }
        s = groupElem.getAttribute(DIRECTOR_GROUP_NAME_TAG);
        if(s != null && s.length() > 0) {
            g.setName(config.substituteVariables(s));
        }
        // isStatic is true only for a case-insensitive "true"; a missing or other value gives
        // false.
        s = groupElem.getAttribute(DIRECTOR_GROUP_IS_STATIC_TAG);
        if(s != null && s.length() > 0) {
            g.setStatic(s.equalsIgnoreCase("true"));
        } else {
            g.setStatic(false);
        }
        s = groupElem.getAttribute(DIRECTOR_GROUP_PARENT_TAG);
        if(s != null && s.length() > 0) {
            g.setParent(config.substituteVariables(s));
        }
        s = groupElem.getAttribute(DIRECTOR_GROUP_TYPE_TAG);
        if(s != null && s.length() > 0) {
            g.setMemberType(config.substituteVariables(s));
        }
        // Column names come from nested column elements in document order and are set only when at
        // least one exists.
        NodeList columnList = groupElem.getElementsByTagName(DIRECTOR_GROUP_COLUMN_ELEMENT_TAG);
        if (columnList.getLength() > 0) {
            ArrayList columns = new ArrayList();
            for (int c=0; c<columnList.getLength(); c++) {
                Element columnElem = (Element) columnList.item(c);
                columns.add(columnElem.getAttribute(OBJECT_TAG));
            }
            g.setDefaultColumns(columns);
        }
        return g;
    }

    public boolean isTypeJMX() { return isJMX; }

    public boolean isTypeJDBC() { return isJDBC; }

    public boolean isTypeDirector() { return isDirector; }
    
    public boolean isTypeHttp() {
        return isHttp;
    }

    /**
     * Each flag turns true when at least one element of its tag exists; either of the two director
     * tags sets isDirector.
     */
    private void initTypes() {
        NodeList nodes = rootElem.getElementsByTagName(JMX_TAG);
        if (nodes.getLength()>0){
            isJMX = true;
        }
        nodes = rootElem.getElementsByTagName(JDBC_TAG);
        if (nodes.getLength()>0){
            isJDBC = true;
        }
        nodes = rootElem.getElementsByTagName(DIRECTOR_REST_TAG);
        if (nodes.getLength()>0){
            isDirector = true;
        }
        nodes = rootElem.getElementsByTagName(DIRECTOR_JMS_TAG);
        if (nodes.getLength()>0){
            isDirector = true;
        }
        nodes = rootElem.getElementsByTagName(HTTP_TAG);
        if (nodes.getLength()>0) {
            isHttp = true;
        }
    }

    /**
     * Registers the groups of one source kind with the agent; agentType must match "JMX", "JDBC",
     * "HTTP" or "REST" exactly and the matching type flag must be set. The agent's subnode type
     * must not be null, since equals is called on it.
     */
    public void configProviderFromRefFile(String agentType, Agent agent, ConfigData configParms)
        throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        String subnodeType = agent.getSubnodeType();
        final String METHOD = "configProviderFromRefFile";
        trace.text(Level.DEBUG_MID, CLASS, METHOD, "Discovery groups: " + discoveryTypesList);
        trace.text(Level.DEBUG_MID, CLASS, METHOD, "Subnode Map: " + subnodeMap);
        trace.text(Level.DEBUG_MID, CLASS, METHOD, "Pure Event Groups: " + pureEventList);

        if (isJMX && agentType.equals("JMX"))
        {
            NodeList nodes = rootElem.getElementsByTagName(JMX_TAG);
            for (int i=0;i<nodes.getLength();i++){
                Element element = (Element)nodes.item(i);
                String groupName = element.getAttribute(AG_TAG);
                // A group is configured when it belongs to the agent's subnode type and no
                // discovery group is JMX-sourced, or when the agent's subnode type is "" and the
                // group is neither pure-event nor already configured. Example: subnode type "",
                // group "Servers" not pure and not yet configured, so it is configured and
                // recorded.
                if ((!(subnodeType.equals(subnodeMap.get(groupName)) && !discoveryTypesList.containsValue("JMX")))
                    && (!("".equals(subnodeType)
                          && !(pureEventList.contains(groupName) || configuredAttributeGroups.contains(groupName))))) {
                    continue;
                }
                ConfigAttributeGroup(element, agent, JMX_DEFAULT_HANDLE, configParms);
                configuredAttributeGroups.add(groupName);
            }
        }
        if (isJDBC && agentType.equals("JDBC"))
        {
            NodeList nodes = rootElem.getElementsByTagName(JDBC_TAG);
            for (int i=0;i<nodes.getLength();i++) {
                Element element = (Element)nodes.item(i);
                String groupName = element.getAttribute(AG_TAG);
                trace.text(Level.DEBUG_MID, CLASS, METHOD, "Analysing group: " + groupName);
                // Same test as for JMX except that pure-event groups are not excluded in the
                // empty-subnode-type case.
                if ((subnodeType.equals(subnodeMap.get(groupName)) && !discoveryTypesList.containsValue("JDBC"))
                    || ("".equals(subnodeType)
                        && !configuredAttributeGroups.contains(groupName))) {
                    trace.text(Level.DEBUG_MID, CLASS, METHOD, "Adding group: " + groupName);
                    ConfigAttributeGroup(element, agent, JDBC_DEFAULT_HANDLE, configParms);
                    configuredAttributeGroups.add(groupName);
                }
            }
        }
        if (isHttp && agentType.equals("HTTP")) {
            NodeList nodes = rootElem.getElementsByTagName(HTTP_TAG);
            for (int i=0; i<nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                String groupName = element.getAttribute(AG_TAG);
                // Same selection rule as JDBC, using the HTTP discovery label.
                if ((subnodeType.equals(subnodeMap.get(groupName)) && !discoveryTypesList.containsValue("HTTP"))
                        || ("".equals(subnodeType) && !configuredAttributeGroups.contains(groupName))) {
                        ConfigAttributeGroup(element, agent, HTTP_DEFAULT_HANDLE, configParms);
                        configuredAttributeGroups.add(groupName);
                }
            }
        }

        // Director options are read lazily on the first REST call, then passed to the agent as
        // global options under fixed keys; empty maps and lists are not passed.
        if (isDirector && agentType.equals("REST")) {
            if (!directorOptionsInited) {
                initDirectorOptions(configParms);
            }
            if (directorGroups != null) {
                agent.setGlobalOption("director_global_groups", directorGroups);
            }
            if (directorSubnodeMap != null && !directorSubnodeMap.isEmpty()) {
                agent.setGlobalOption("director_global_subnode_syntax", directorSubnodeMap);
            }
            if (directorActionsMap != null && !directorActionsMap.isEmpty()) {
                agent.setGlobalOption("director_global_actions", directorActionsMap);
            }
            if (directorInventoryMap != null && !directorInventoryMap.isEmpty()) {
                agent.setGlobalOption("director_global_inventory", directorInventoryMap);
            }
            if (directorObjectCache != null && !directorObjectCache.isEmpty()) {
                agent.setGlobalOption("director_object_cache", directorObjectCache);
            }
            if (director_api_version != null) {
                agent.setGlobalOption("director_api_version", director_api_version);
            }
            // parse REST queries
            NodeList nodes = rootElem.getElementsByTagName(DIRECTOR_REST_TAG);

            for (int i=0;i<nodes.getLength();++i){
                Element element = (Element)nodes.item(i);
                String groupName = element.getAttribute(AG_TAG);
                String handler = element.getAttribute(HANDLER_TAG);
                Object subnode = subnodeMap.get(groupName);
                // A REST group is configured when it belongs to the agent's subnode type, or when
                // its handler name contains "Subnode" and its subnode type was recorded by an
                // earlier discovery query. REST and JMS groups are not added to
                // configuredAttributeGroups.
                if (!subnodeType.equals(subnode)
                    && (!(handler != null
                          && handler.indexOf("Subnode") >= 0
                          && baseConfigSubnodeTypes.contains(subnode)))) {
                    continue;
                }
                ConfigAttributeGroup(element, agent, DIRECTOR_REST_DEFAULT_HANDLE, configParms);
            }

            // parse JMS queries
            nodes = rootElem.getElementsByTagName(DIRECTOR_JMS_TAG);
            for (int i=0;i<nodes.getLength();++i){
                Element element = (Element)nodes.item(i);
                String handler = element.getAttribute(HANDLER_TAG);
                String groupName = element.getAttribute(AG_TAG);
                Object subnode = subnodeMap.get(groupName);
                // Same selection rule as the REST loop above.
                if (!subnodeType.equals(subnodeMap.get(groupName))
                    && (!(handler != null
                          && handler.indexOf("Subnode") >= 0
                          && baseConfigSubnodeTypes.contains(subnode)))) {
                    continue;
                }
                ConfigAttributeGroup(element, agent, DIRECTOR_JMS_DEFAULT_HANDLE, configParms);
            }

        }
    }


    /**
     * Returns the name attributes of the named group's attr descendants, skipping the first one;
     * for attrs A, B, C the result is [B, C]. The group needs at least one attr element, and null
     * is returned when no ag element has that name.
     */
    private String[] getAttrColumns(String ag)
    {
        NodeList nodes = rootElem.getElementsByTagName(AG_TAG);
        for (int i=0; i<nodes.getLength();i++) {
            Element element = (Element)nodes.item(i);
            String agName = element.getAttribute(OBJECT_TAG);
            if (ag.equals(agName)) {
                NodeList nl = element.getElementsByTagName("attr");
                String[] ret = new String[nl.getLength()-1];
                for (int j=1; j<nl.getLength(); j++) {
                    Element attr = (Element)nl.item(j);
                    ret[j-1] = attr.getAttribute(OBJECT_TAG);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Builds and registers one attribute group: query data first, then the handler and a column
     * per metric. The table ID returned by the agent is set on the handler before init receives
     * the query and metadata.
     */
    private void ConfigAttributeGroup(Element elem, Agent agent, String defaultHandler, ConfigData configParms)
        throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        final String METHOD = "ConfigAttributeGroup";

        String ag = elem.getAttribute(AG_TAG);
        String handler = elem.getAttribute(HANDLER_TAG);
        this.appName = elem.getAttribute(APP_TAG);

        QueryData queryData = getCustomQuery(elem, configParms, agent, handler);

        AttributeGroupMeta mt = new AttributeGroupMeta(appName, ag, trace);
        trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Creating table: " + appName + "," + ag );
        Vector attrs = new Vector();
        JMXTableHandler table = CreateHandler(handler, defaultHandler);
        String[] attrColumns = getAttrColumns(ag);
        NodeList metricNL= elem.getElementsByTagName(METRIC_TAG);
        int k=0;
        // Each visible metric takes the next column name in order and a metric with
        // visible="false" gets null. Example: metrics m1, m2 (hidden), m3 with columns [B, C] give
        // m1→B, m2→null, m3→C. The visible metrics must not outnumber the columns.
        for (int j=0; j < metricNL.getLength(); j++) {
            Element metricElem = (Element)metricNL.item(j);
            String visible = metricElem.getAttribute("visible");
            AttributeMeta attr;
            if ("false".equals(visible)) {
                attr = ConfigAttribute(metricElem, ag, table, configParms, null);
            }
            else {
                // k advances before ConfigAttribute runs, so a visible derived metric that returns
                // null still uses up a column name.
                attr = ConfigAttribute(metricElem, ag, table, configParms, attrColumns[k++]);
            }
            if (attr != null) {
                attrs.add(attr);
            }
        }
        trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Number of metrics in table: " + attrs.size());
        mt.updateColumns( attrs);
        mt.setDataSource(table);
        String tableID = agent.AddMetaAttributeGroup(mt);
        table.setTableID(tableID);
        table.init(queryData, mt, agent);
    }

    /**
     * Chooses the query data type: director_rest and director_jms by element name, then JDBC and
     * HTTP by agent type, otherwise a plain QueryData holding the substituted name attribute.
     */
    private QueryData getCustomQuery(Element elem, ConfigData config, Agent agent, String handler)
    {

        final String METHOD = "getCustomQuery";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);

        DiscoveryQueryData discoveryData = null;

        String value = elem.getAttribute(OBJECT_TAG);

        // For handlers whose name contains "Discovery", records the element's subnode type for
        // later REST/JMS selection and subnodeUsesBaseConfig. The discovery data itself is read
        // only by the director_rest branch below; every other branch returns its own object.
        if (handler.indexOf("Discovery") >= 0) {
            DiscoveryQueryData queryData = new DiscoveryQueryData();

            queryData.setQuery(config.substituteVariables(value));
            queryData.setAgentVersion(agentVersion);
            queryData.setInternalVersion(internalVersion);
            queryData.setSubnodeAffinity(elem.getAttribute(SUBNODE_AFFINITY_TAG));
            queryData.setSubnodeType(elem.getAttribute(SUBNODE_TAG));
            baseConfigSubnodeTypes.add(elem.getAttribute(SUBNODE_TAG));
            trace.exit(Level.DEBUG_MID, CLASS, METHOD, value);
            discoveryData = queryData;
        }

        if (DIRECTOR_REST_TAG.equals(elem.getNodeName())) {
            RestQueryData queryData = new RestQueryData();
            queryData.setQuery(config.substituteVariables(value));
            String prop = elem.getAttribute(DIRECTOR_REST_PROPERTY_TAG);
            if(prop != null && prop.length() > 0) {
                queryData.setProperty(config.substituteVariables(prop));
            }
            String metricsQuery = elem.getAttribute(DIRECTOR_DYNAMIC_METRIC_QUERY);
            if (metricsQuery != null && metricsQuery.length() > 0) {
                queryData.setDynamicMetricsQuery(config.substituteVariables(metricsQuery));
            }
            queryData.setVersion(elem.getAttribute(VERSION_TAG));
            // The subnode type comes from the group definition but is replaced by the element's
            // own subnode_type attribute when a discovery handler is used.
            queryData.setSubnodeType((String) subnodeMap.get(elem.getAttribute(AG_TAG)));

            // Only the first nested director_group element is turned into the query's group.
            NodeList groupNodes = elem.getElementsByTagName(DIRECTOR_GROUP_TAG);
            if (groupNodes.getLength() > 0) {
                Element group = (Element) groupNodes.item(0);
                queryData.setGroup(initDirectorGroup(group, config));
            }

            if (discoveryData != null) {
                queryData.setAgentVersion(discoveryData.getAgentVersion());
                queryData.setInternalVersion(discoveryData.getInternalVersion());
                queryData.setSubnodeAffinity(discoveryData.getSubnodeAffinity());
                queryData.setSubnodeType(discoveryData.getSubnodeType());
            }
            return queryData;
        }

        if (DIRECTOR_JMS_TAG.equals(elem.getNodeName())) {
            JMSQueryData queryData = new JMSQueryData();
            queryData.setQuery(config.substituteVariables(value));
            // The filter is substituted even when the attribute is absent, so it is set from "".
            queryData.setFilter(config.substituteVariables(elem.getAttribute(FILTER_TAG)));
            queryData.setSubnodeType((String) subnodeMap.get(elem.getAttribute(AG_TAG)));
            return queryData;
        }

        if ("JDBC".equals(agent.getType())) {
            JdbcQueryData queryData = new JdbcQueryData();
            queryData.setQuery(config.substituteVariables(value));
            // An absent sp_index leaves the index unset, and an unparsable one sets it to 0.
            String index = elem.getAttribute(SP_INDEX_TAG);
            if (index != null && index.length() > 0) {
                try
                {
                    queryData.setSpIndex(Integer.parseInt(index));
                } catch (NumberFormatException nfe)
                {
                    queryData.setSpIndex(0);
                }
            }

            // Only direct filter_query children are read; when several exist, each overwrites the
            // filter query and suffix set by the one before.
            NodeList filterChild =   elem.getChildNodes();
            for (int i = 0; i< filterChild.getLength(); i++)
            {
               Node n =  filterChild.item(i);
               if (n.getNodeName().equals("filter_query"))
               {
                 Element e = (Element)n;
                 queryData.setFilterQuery(config.substituteVariables(e.getAttribute("query")));
                 queryData.setFilterSuffix(config.substituteVariables(e.getAttribute("query_suffix")));
               }
            }

            // for each item in the config file find a match for the user selected database
            String serverType = config.get("KQZ_JDBC_DATABASE_TYPE");
            // Takes the first server_info element whose type exactly matches the configured
            // database type and adds its query, index and direct filter_query children as
            // server-specific entries. If the database type is not set, no element matches and
            // only the generic query remains.
            NodeList dbInfo = elem.getElementsByTagName(SERVER_INFO);
            for (int i=0; i<dbInfo.getLength();i++){
                Element info = (Element)dbInfo.item(i);
                String type = info.getAttribute(TYPE_TAG);
                if (type.equals(serverType))
                {
                    value = config.substituteVariables(info.getAttribute(OBJECT_TAG));
                    index = info.getAttribute(SP_INDEX_TAG);
                    int spIndex = 0;
                    if (index != null && index.length() > 0) {
                        try
                        {
                            // On an unparsable index the error is logged and the index stays 0.
                            spIndex = Integer.parseInt(index);
                        } catch (NumberFormatException nfe)
                        {
                            trace.exception(Level.ERROR, CLASS, METHOD, nfe);
                        }
                    }
                    queryData.addServerQuery(type, value, spIndex);
                    if (trace.isLoggable(Level.INFO))
                    {
                        trace.text(Level.INFO, CLASS, METHOD, "Using server type " + type + " specific query "+ value);
                    }
                
                    filterChild =   info.getChildNodes();
                    for (int j = 0; j< filterChild.getLength(); j++)
                    {
                       Node n =  filterChild.item(j);
                       if (n.getNodeName().equals("filter_query"))
                       {
                         Element e = (Element)n;
                         value = config.substituteVariables(e.getAttribute("query"));
                         String suffix = config.substituteVariables(e.getAttribute("query_suffix"));
                         queryData.addServerFilter(type, value, suffix);
                         if (trace.isLoggable(Level.INFO))
                         {
                           trace.text(Level.INFO, CLASS, METHOD, "Using server filter query "+ value + " and suffix "+ suffix);
                         }
                       }
                    }
                    break;
                }
            }
            trace.exit(Level.DEBUG_MID, CLASS, METHOD, queryData);
            return queryData;
        }

        if ("HTTP".equals(agent.getType())) {
            return parseHTTPDataSource(elem, config, value);
        } else
        {
            QueryData queryData = new QueryData();
            queryData.setQuery(config.substituteVariables(value));
            trace.exit(Level.DEBUG_MID, CLASS, METHOD, value);
            return queryData;
        }
    }

    /**
     * Returns the first direct child with the given node name, or null; deeper descendants are not
     * searched.
     */
    private Node getChildNode(Element elem, String name) {
        NodeList nodes = elem.getChildNodes();
        Node node = null;
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeName().equals(name)) {
                node = n;
                break;
            }
        }
        return node;
    }

    /**
     * Serialises the first element child of the first direct postData child and then substitutes
     * variables, using the given variable names when a set is passed. Returns null when there is
     * no postData, when postData holds only text, or when the transform fails.
     */
    private String getPostData(Element elem, ConfigData config, Set variables) {

        final String METHOD = "getPostData";
        String postit = null;
        Node postData = getChildNode(elem, HTTP_POST_DATA_NODE);
        if (postData != null) {

            NodeList postDataChildren = postData.getChildNodes();
            Node dataNode = null;
            if (postDataChildren.getLength() > 0) {
            	// lets loop through and only try to plug in the first child element...skip over any text nodes
                for (int i = 0; i < postDataChildren.getLength();i++) {
                	if (postDataChildren.item(i) instanceof Element) {
                		dataNode = postDataChildren.item(i);
                		break;
                	}
                }
            }
            // by using the transformer we can serialise the child element out
            if (dataNode != null) {

                DOMSource source = new DOMSource(dataNode);

                // Create transformer
                TransformerFactory factory = TransformerFactory.newInstance();

                try {
                    Transformer transformer = factory.newTransformer();
                    StringWriter writer = new StringWriter();
                    
                    String outputMethod = config.get(CDP_HTTP_OUTPUT_METHOD);
                    
                    // The output method comes from configuration and falls back to "html" when it
                    // is unset or empty.
                    if (outputMethod == null || outputMethod.length() == 0){
                    	// If not set, default to the html output method
                    	outputMethod = "html";                    	
                    }
                    
                    transformer.setOutputProperty(OutputKeys.METHOD, outputMethod);
                    transformer.transform(source, new StreamResult(writer));
                    if (variables == null) {
                        postit = config.substituteVariables(writer.getBuffer().toString());
                    } else {
                        postit = config.substituteVariables(writer.getBuffer().toString(),variables);
                    }
                    trace.text(Level.DEBUG_MID, CLASS, METHOD, "Parsed Post Data: " + postit);
                } catch (TransformerException te){
                    trace.exception(Level.ERROR, CLASS, METHOD, te);
                }
            } else {
                // No POST content.
                trace.text(Level.ERROR, CLASS, METHOD, "Error: No post data is available");
            }
        }
        return postit;
    }

    /**
     * Builds HTTP query data from an http element: the URI and xpath are substituted, and headers,
     * namespaces, POST data, the row reference name and nested httpRequest children are attached.
     */
    private QueryData parseHTTPDataSource(Element elem, ConfigData config, String value) throws TransformerFactoryConfigurationError {
        final String METHOD = "parseHTTPDataSource";

        value = config.substituteVariables(value);
        String xpath = elem.getAttribute(HTTP_XPATH);
        if (xpath != null) {
            xpath = config.substituteVariables(xpath);
        }
        HttpQueryData queryData = new HttpQueryData(value,xpath, config, trace);
        String type = elem.getAttribute(HTTP_REQUEST_TYPE);
        if (type != null && type.length() > 0) {
            queryData.setRequestType(config.substituteVariables(type));
        }
       
        // getElementsByTagName searches at any depth, so requestHeader elements inside nested
        // httpRequest elements are also added here; header keys and values are used without
        // substitution.
        NodeList nodes = elem.getElementsByTagName(HTTP_REQUEST_HEADERS_TAG);

        // Extract all the request headers.
        if (nodes.getLength() > 0) {
            for (int i = 0; i < nodes.getLength(); i++) {
                Element request = (Element) nodes.item(i);
                queryData.addRequestProperty(request.getAttribute(HTTP_REQUEST_PROP_NAME), request.getAttribute(HTTP_REQUEST_PROP_VALUE));
            }
        }


        String postit = getPostData(elem, config, null);
        if (postit !=null && postit.length() > 0) {
            queryData.setPostData(postit);
        }

        // Get the name spaces specified.
        nodes =  elem.getElementsByTagName(HTTP_NAMESPACE);
        if (nodes.getLength() > 0) {
            for (int i=0; i<nodes.getLength(); i++) {
                Element namespace = (Element) nodes.item(i);
                queryData.addNamespace(config.substituteVariables(namespace.getAttribute(HTTP_NAMESPACE_PREFIX)),
                    config.substituteVariables(namespace.getAttribute(HTTP_REQUEST_PROP_VALUE)));
            }
        }


        String requestRow = elem.getAttribute(HTTP_REQUEST_NAME_FOR_ROWS);
        if(requestRow != null && requestRow.length() > 0) {
            queryData.setXpathReferenceSet(requestRow);
        }

        // Only direct httpRequest children become child requests; deeper ones are reached through
        // parseHTTPSubRequest's own recursion.
        nodes = elem.getChildNodes();
        if(nodes.getLength() > 0) {
            for (int i=0; i<nodes.getLength(); i++) {
                if(nodes.item(i).getNodeName().equals(HTTP_SUB_REQUEST)) {
                    queryData.addChildRequest(parseHTTPSubRequest(nodes.item(i), config));
                }
            }
        }

        trace.exit(Level.DEBUG_MID, CLASS, METHOD, value);
        return queryData;

    }

    /**
     * Builds one request description from an httpRequest element and recurses into its direct
     * httpRequest children, so the result mirrors the element nesting. URI, xpath and name are set
     * only when non-empty and are not substituted.
     */
    private RequestMeta parseHTTPSubRequest(Node httpNode, ConfigData config) {
        final String METHOD = "parseHTTPSubRequest";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);

        RequestMeta meta = new RequestMeta();
        Element httpElem = (Element) httpNode;
        String attr = httpElem.getAttribute(HTTP_REQUEST_URI);
        if (attr != null && attr.length() > 0) {
            meta.setUri(attr);
        }
        attr = httpElem.getAttribute(HTTP_XPATH);
        if (attr != null && attr.length() > 0) {
            meta.setXpath(attr);
        }
        attr = httpElem.getAttribute(OBJECT_TAG);
        if (attr != null && attr.length() > 0) {
            meta.setName(attr);
        }

        NodeList variables = httpElem.getChildNodes();
        // Variable names from the direct httpVariable children are passed to getPostData so that
        // substitution of the POST body can tell them apart.
        TreeSet variableSet = new TreeSet();
        ArrayList variableList = new ArrayList();
        for (int i=0; i<variables.getLength(); i++) {
            if(variables.item(i).getNodeName().equals(HTTP_REQUEST_VARIABLE)) {
                Element varElem = (Element) variables.item(i);
                HttpVariable variable = new HttpVariable();
                variable.setName(varElem.getAttribute(OBJECT_TAG));
                variable.setXpath(varElem.getAttribute(HTTP_XPATH));
                variableSet.add(variable.getName());
                variableList.add(variable);
            }
        }
        meta.setVariables(variableList);

        String postData = getPostData(httpElem, config, variableSet);
        if (postData != null && postData.length() > 0) {
            meta.setPostData(postData);
        }


        NodeList kids = httpNode.getChildNodes();
        List kidList = new ArrayList();
        for (int i=0; i<kids.getLength(); i++) {
            if(kids.item(i).getNodeName().equals(HTTP_SUB_REQUEST)) {
                RequestMeta kid = parseHTTPSubRequest(kids.item(i), config);
                kidList.add(kid);
            }
        }
        // Child requests are set only when at least one nested httpRequest exists.
        if (kidList.size() > 0) {
            meta.setChildRequests(kidList);
        }
        trace.exit(Level.DEBUG_MID, CLASS, METHOD, meta);
        return meta;
    }

    /**
     * Loads the handler class with the thread's context class loader; a missing class propagates
     * as ClassNotFoundException.
     */
    private JMXTableHandler CreateHandler(String newHandler, String defaultHandler)
    	throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        final String METHOD = "CreateHandler";
        String handlerClassName = newHandler;
        JMXTableHandler tableHandler = null;

        if (handlerClassName == null || "".equals(handlerClassName) || handlerClassName.equals("NO_HANDLER_SPECIFIED"))
            handlerClassName = defaultHandler;

        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        Class c = cl.loadClass(handlerClassName);

        Class[] constructorArgClasses = { com.ibm.log.CorporateLevelLogger.class };

        try
        {
            Constructor constructor;
            Object[] constructorArgs;

            try
            {
                // Try to call constructor with logger output
                constructor = c.getConstructor(constructorArgClasses);
                constructorArgs = new Object[] { trace };
            }
            catch (NoSuchMethodException e)
            {
                // That failed, try to call constructor with no parameters
                trace.text(Level.WARN, CLASS, METHOD, "Error calling constructor " + handlerClassName +
                             "(CorporateLevelLogger).  Trying empty constructor.");
                constructorArgClasses = new Class[] {};
                constructor = c.getConstructor(constructorArgClasses);
                constructorArgs = new Object[] {};
            }

            constructor = c.getConstructor(constructorArgClasses);
            Object o = constructor.newInstance(constructorArgs);

            // Check if we got a new style class
            try
            {
                // Objects implementing AttributeGroupDataSource are wrapped in
                // AttributeGroupCollector; any other object is cast to JMXTableHandler directly.
                AttributeGroupDataSource handler = (AttributeGroupDataSource)o;
                tableHandler = new AttributeGroupCollector(handler, trace);
            }
            catch (ClassCastException e)
            {
                // It is an old style table handler
                tableHandler = (JMXTableHandler)o;
            }
        }
        catch (Throwable e)
        {
            // Any failure while constructing or wrapping is logged and leaves tableHandler null,
            // which triggers the fallback below.
            trace.text(Level.ERROR, CLASS, METHOD, "Failed to call constructor for " + handlerClassName);
            trace.exception(Level.ERROR, CLASS, METHOD, e);
        }

        // The fallback uses the no-argument constructor; a failure or wrong type here propagates
        // to the caller.
        if (tableHandler == null)
        {
            // Backup - call the default constructor
            tableHandler = (JMXTableHandler)c.newInstance();
        }

        return tableHandler;
    }

    /**
     * Turns one metric element into an AttributeMeta and registers the metric with the handler
     * under the given column, or null when the metric is derived.
     */
    private AttributeMeta ConfigAttribute(Element metricElem, String ag, JMXTableHandler table, ConfigData configParms, String columnID)
    {
        final String METHOD = "ConfigAttribute";

        String metricName = metricElem.getAttribute(METRICNAME_TAG);
        String formula = metricElem.getAttribute("formula");
        String arg1 = metricElem.getAttribute("arg1");
        // A non-empty formula or arg1 marks a derived metric, which is neither registered with the
        // handler nor returned.
        if ((formula!=null && formula.length() > 0) ||
            (arg1 != null && arg1.length() > 0)) {
            trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Ignoring derived metric: "
                       + metricName);
            return null;
        }

        metricName = configParms.substituteVariables(metricName);
        String type = metricElem.getAttribute(TYPE_TAG);
        AttributeMeta attr = new AttributeMeta();
        trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Adding metric: "+ metricName +
                    " type: "+ type + " column: " + columnID);

        // Every listed numeric type maps to 0; for example DELTA_64BIT_DATA gives 0 and
        // STRING_DATA with timestamp="TRUE" gives 2.
        if (type.equals("NUMERIC_DATA") || type.equals("DELTA_DATA") || type.equals("RATE_DATA") || type.equals("PERCENT_DELTA_DATA") ||
            type.equals("PERCENT_RATE_DATA") || type.equals("PREVIOUS_NUMERIC_DATA") || type.equals("VALUE_CHANGED") || type.equals("NUMERIC_64BIT_DATA") ||
            type.equals("DELTA_64BIT_DATA") || type.equals("RATE_64BIT_DATA") || type.equals("PERCENT_DELTA_64BIT_DATA"))   // Treat Value_changed as Numeric
        {
            // numeric attribute
            attr.attrType = 0;
        }

        else if (type.equals("STRING_DATA") || type.equals("PREVIOUS_STRING_DATA"))
        {
            String time = metricElem.getAttribute(TIME_TAG);
            if (time != null && time.equalsIgnoreCase("true"))
                attr.attrType = 2;  // timestamp attribute
            else
                attr.attrType = 1;  // string attribute
        }

        else     // Unknown attribute type
        {
            // An unrecognised type is logged but still registered with the handler as -1.
            attr.attrType = -1;
            trace.text(Level.ERROR, CLASS, METHOD, "metric type not recognized: "+ type);
        }
        table.addMetric(metricName, attr.attrType, columnID, metricElem.getAttribute(OBJECT_TAG));
        return attr;
    }


    /**
     * True only for a subnode type recorded while a discovery query was parsed, so the answer
     * depends on configProviderFromRefFile having run before; null gives false.
     */
    public boolean subnodeUsesBaseConfig(String subnodeType)
    {
        if (subnodeType == null)
            return false;
        return baseConfigSubnodeTypes.contains(subnodeType);
    }
}
