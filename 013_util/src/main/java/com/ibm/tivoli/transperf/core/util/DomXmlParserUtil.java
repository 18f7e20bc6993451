package com.ibm.tivoli.transperf.core.util;

import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.logging.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * This class is not synchronized: please synchronize appropriately.
 */
public class DomXmlParserUtil {

    /**
     * Fixed legal notice text exposed as a public constant; nothing in this class reads it.
     */
    public static final String COPYRIGHT = 
        "OCO Source Materials\n\n" +
        "Licensed Materials - Property of Example Vendor\n\n" +
        "5724-C02\n\n" +
        "(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";    

    private static final String CLASSNAME = DomXmlParserUtil.class.getName();

    // The central trace log
    private static final IExtendedLogger TRC_LOGGER = LogUtil
            .getTraceLogger("BWM.trc.core.util");
    
    private static final String SPACE = " ";
    private static final String SPACE_REGEX = "\\s";
    private static final String SPACE_REPLACEMENT = "%20";
    
    private static final String EXTERNALSCHEMALOCATIONPROPERTY = "http://apache.org/xml/properties/schema/external-schemaLocation";

    private static final int PARSER_FATAL = 4;

    private static final int PARSER_ERROR = 2;

    private static final int PARSER_WARNING = 1;

    private static final int PARSER_NONE = 0;

    /**
     * Shared by every caller because it is static. parseXmlFile resets it before each parse and
     * reads it afterwards, so concurrent parses must be serialized by the caller, as the class
     * comment asks.
     */
    private static int parserErrorCode = PARSER_NONE;

    public static void setErrorcode(int errorcode) {
        parserErrorCode = errorcode;
    }

    /**
     * Each callback records its severity and does not rethrow, so Xerces keeps parsing after
     * errors and warnings. The code holds the severity of the most recent callback, not the
     * highest one seen.
     */
    public static ErrorHandler parserErrorHandler = new ErrorHandler() {
        public void error(SAXParseException exception) {
            final String METHOD = "parserErrorHandler.error()";
            setErrorcode(PARSER_ERROR);
            if (TRC_LOGGER != null) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASSNAME, METHOD,
                        exception);
            }
        }
        public void fatalError(SAXParseException exception) {
            final String METHOD = "parserErrorHandler.fatalError()";
            setErrorcode(PARSER_FATAL);
            if (TRC_LOGGER != null) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASSNAME, METHOD,
                        exception);
            }

        }
        public void warning(SAXParseException exception) {
            final String METHOD = "parserErrorHandler.warning()";
            setErrorcode(PARSER_WARNING);
            if (TRC_LOGGER != null) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASSNAME, METHOD,
                        exception);
                // Warnings are written twice, once through log and once through exception, at the
                // same trace level.
                TRC_LOGGER.exception(LogLevel.DEBUG_MIN, CLASSNAME, METHOD,
                        exception);
            }
        }
    };

    /**
     * A new parser is built on every call, so settings and the error state of one parse never
     * carry into the next.
     */
    private static DOMParser getParser() throws Exception {
        DOMParser parser = null;
        parser = new DOMParser();
        // Dynamic validation validates only documents that have a grammar, such as one mapped
        // through the external schema location. Documents with no grammar still parse without
        // validation errors.
        parser.setFeature("http://apache.org/xml/features/validation/dynamic",
                true);
        parser.setFeature("http://apache.org/xml/features/validation/schema",
                true);
        parser.setFeature(
                "http://apache.org/xml/features/validation/schema-full-checking",
                true);
        // Whitespace the schema marks as ignorable is left out of the DOM, so callers do not see
        // formatting-only text nodes between elements.
        parser
                .setFeature(
                        "http://apache.org/xml/features/dom/include-ignorable-whitespace",
                        false);
        // Do not resolve external entities
        parser.setFeature("http://xml.org/sax/features/external-general-entities",
                false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities",
                false);

        // Without this handler Xerces would only report validation problems and never set
        // parserErrorCode, so parseXmlFile could not tell a valid document from an invalid one.
        parser.setErrorHandler(parserErrorHandler);
        return parser;
    }

    /**
     * This is to resolve any file names that may have spaces in them and get a
     * correct URI out of it
     * 
     * 
     * @param schemaMap -a map of namespaces to the corresponding XML schema
     *            files
     * @return - a string representing the schema locations for the different
     *         namespace in the format required by Xerces
     */
    private static String getExternalSchemaLocation(HashMap schemaMap)
            throws Exception {
        final String METHOD = "getExternalSchemaLocation()";
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, CLASSNAME, METHOD);
        String externalSchemaLocation = "";
        // Produces the Xerces "namespace location" pair list, with each pair followed by a space.
        // For example, {urn:a -> "C:\My Dir\a.xsd"} gives "urn:a file:/C:/My%20Dir/a.xsd ". An
        // empty map gives "". Keys and values must be Strings, or the casts throw.
        Iterator iter = schemaMap.keySet().iterator();
        while (iter.hasNext()) {
            String namespace = (String) iter.next();
            String schemaFileName = (String) schemaMap.get(namespace);
            File schemaFile = new File(schemaFileName);
            String schemaLocationURL = schemaFile.toURL().toString();
            // File.toURL leaves spaces unescaped. A space inside a location would split the
            // space-separated list, so every whitespace character is turned into %20.
            schemaLocationURL = schemaLocationURL.replaceAll(SPACE_REGEX, SPACE_REPLACEMENT);
            externalSchemaLocation += (namespace + SPACE + schemaLocationURL + SPACE);
        }
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, CLASSNAME, METHOD,
                externalSchemaLocation);
        return externalSchemaLocation;
    }

    /**
     * Parses the xml file given by xmlFilename with the schemas of schemaMap
     * 
     * 
     * @param xmlFilename -
     *            the name of the xml file to be parsed
     * @param schemaMap -
     *            the <namespace,schema> mapping
     * @return - the parsed document
     */
    public static Document parseXmlFile(String xmlFilename, HashMap schemaMap)
            throws Exception {

        new File(xmlFilename).toURL().toString();
        FileInputStream fis = new FileInputStream(xmlFilename);

        try {
            return parseXmlFile(fis, schemaMap);
        } finally {
            fis.close();
        }
    }

    /**
     * Parses the xml stream given by inStream with given schema map as the
     * schemas
     * 
     * 
     * @param inStream -
     *            the inputstream of the xml file to be parsed
     * @param schemaMap -
     *            the <namespace,schema> mapping
     * 
     * @return - the parsed document
     */
    public static Document parseXmlFile(InputStream inStream, HashMap schemaMap)
            throws Exception {
        // getParser always returns a new parser or throws, so in practice the else branch is not
        // reached.
        DOMParser parser = getParser();
        Document doc = null;
        if (parser != null) {
            // Must come before parse: the static code may still hold the result of an earlier
            // parse.
            setErrorcode(PARSER_NONE);

            InputSource newIS = new InputSource(inStream);

            parser.setProperty(EXTERNALSCHEMALOCATIONPROPERTY,
                    getExternalSchemaLocation(schemaMap));
            // Fatal errors normally also make parse throw. Errors and warnings only set the code.
            parser.parse(newIS);
            // The result is null, not an exception, when any error or warning was reported, so
            // callers must check for null.
            if (parserErrorCode == PARSER_NONE) {
                doc = parser.getDocument();
            }
        } else {
            throw new Exception("Failed to Get Parser");
        }

        return doc;
    }

}
