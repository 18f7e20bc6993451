/*
 * Tests DomXmlParserUtil.parseXmlFile with a map from namespace URI to schema file path. A file
 * that fits the schema parses, a stream that breaks it gives null, a document in no mapped
 * namespace parses unchecked, and a missing file throws.
 */
package com.ibm.tivoli.transperf.core.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class DomXmlParserUtilTest {

    @Test
    void parsesAndValidatesAgainstTheMappedSchema() throws Exception {
        // The directory name contains a space, so the file and schema paths are exercised with a
        // space in them.
        Path dir = Files.createDirectories(Path.of("target", "dom xml"));
        Path xsd = Files.writeString(dir.resolve("order.xsd"),
            "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:order'"
            + " elementFormDefault='qualified'><xs:element name='order'><xs:complexType><xs:sequence>"
            + "<xs:element name='qty' type='xs:int'/></xs:sequence></xs:complexType></xs:element></xs:schema>");
        Path valid = Files.writeString(dir.resolve("valid.xml"),
            "<order xmlns='urn:order'>\n  <qty>3</qty>\n</order>");
        HashMap schemas = new HashMap();
        // The key is the schema's target namespace and the value its file path, so a document in
        // urn:order is validated against order.xsd.
        schemas.put("urn:order", xsd.toString());

        Document doc = DomXmlParserUtil.parseXmlFile(valid.toString(), schemas);
        assertEquals("3", doc.getDocumentElement().getElementsByTagNameNS("urn:order", "qty")
            .item(0).getTextContent());
        // "x" is not an xs:int, so validation fails and the stream overload returns null instead
        // of throwing.
        assertNull(DomXmlParserUtil.parseXmlFile(stream("<order xmlns='urn:order'><qty>x</qty></order>"), schemas));
        // No schema is mapped for a document without a namespace, so it is parsed and returned
        // without validation.
        assertEquals("note", DomXmlParserUtil.parseXmlFile(stream("<note>hi</note>"), schemas)
            .getDocumentElement().getNodeName());
        // A missing path surfaces as FileNotFoundException, not as a null result.
        assertThrows(FileNotFoundException.class,
            () -> DomXmlParserUtil.parseXmlFile(dir.resolve("missing.xml").toString(), schemas));
    }

    private static ByteArrayInputStream stream(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }
}
