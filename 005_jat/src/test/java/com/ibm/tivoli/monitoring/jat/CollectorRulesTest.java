package com.ibm.tivoli.monitoring.jat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.log.PDLogger;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.exception.NotImplementedException;

import java.io.File;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CollectorRulesTest {

    final PDLogger trace = new PDLogger("CollectorRulesTest");

    /** Two resources; the second one's list column explodes into one row per element. */
    class TwoResources implements AttributeGroupDataSource {
        AttributeGroupInfo info;
        Object[] current;

        public void attributeGroupInit(AttributeGroupInfo info) { this.info = info; }
        public void attributeGroupEnd() { }
        public int takeSample(RequestData rd, String subnode) throws AgentException {
            current = new Object[] { "r1", "single" };
            info.nextResource(true);
            AttributeHelper.AttributeDefinition def = new AttributeHelper.AttributeDefinition(
                    "Explode", new String[] { "Explode" }, "list", trace);
            def.nextOp();
            current = new Object[] { "r2", new AttributeHelper(trace).new CollectionExplodeElement(
                    def, def.getCurrentIdentifier(), List.of("a", "b")) };
            info.nextResource(false);
            return 0;
        }
        public Object getAttributeValue(AttributeInfo ai) { return current[ai.getAttributeIndex()]; }
        public String getSubnodeForEvent() { return null; }
        public void shutdown(String reason) { }
    }

    @Test
    void eachResourceGivesARowAndExplodeGivesSeveral() throws Exception {
        TestCollector collector = new TestCollector(new TwoResources(), trace);
        collector.addMetric("Name", 1, "Name", "Name");
        collector.addMetric("Attribute.List.Explode", 1, "Item", "Item");
        AttributeGroupMeta meta = new AttributeGroupMeta("KQZ", "Items", trace);
        List<AttributeMeta> columns = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            AttributeMeta column = new AttributeMeta();
            column.attrType = 1;
            columns.add(column);
        }
        meta.updateColumns(columns);
        collector.init(new QueryData(), meta, null);
        assertEquals(0, collector.takeSample(null, null, null));
        assertEquals(List.of(List.of("r1", "single"), List.of("r2", "a"), List.of("r2", "b")),
                collector.getResults());
    }

    @Test
    void actionParametersDropTheActionNameAndKeepQuotedBlanks() {
        assertEquals(List.of("*:type=A b,*", "Count", "", "5"), BasicCollector.parseParms(
                "COUNTER_METRIC_WATCHER \"*:type=A b,*\"  Count \"\" 5", trace));
        assertEquals(List.of(), BasicCollector.parseParms("DELETE_WATCHER", trace));
    }

    @Test
    void configurationSubstitutesAndDescribesSubnodes() {
        Map<String, String> env = new HashMap<>(Map.of("DOMAIN", "d1", "KQZ_AB_URL_3", "u3",
                "KQZ_AB_INST_LABEL_3", "third"));
        ConfigData config = new ConfigData(
                new com.ibm.tivoli.monitoring.agentFactory.customProvider.ConfigData(env, trace), trace);
        assertEquals("d1:type=${T}", config.substituteVariables("${DOMAIN}:type=${T}"));
        assertEquals("${DOMAIN}:x", config.substituteVariables("${DOMAIN}:x", Set.of("DOMAIN")));
        assertEquals(List.of("AB"), config.getAgentSubnodeTypes());
        ConfigData subnode = config.getSubnodeConfigData("AB", 3);
        assertEquals(ConfigData.class, subnode.getClass());
        assertEquals("u3", subnode.get("KQZ_AB_URL"));
        assertEquals(null, config.get("KQZ_AB_URL"));
    }

    @Test
    void failuresResolveToHostCodes() {
        assertEquals(47, AgentImpl.resolveException(new AgentException(new NotImplementedException("x")), trace));
        assertEquals(13, AgentImpl.resolveException(new AgentException(new ConnectException("refused")), trace));
        assertEquals(1, AgentImpl.resolveException(new IllegalStateException("x"), trace));
    }

    @Test
    void serviceImplementersComeInFileOrder() throws Exception {
        File dir = new File("target/services-test/META-INF/services");
        dir.mkdirs();
        Files.writeString(new File(dir, "test.Iface").toPath(),
                "# implementers\njava.lang.Integer\njava.lang.String # comment\nno.such.Class\n");
        ClassLoader saved = Thread.currentThread().getContextClassLoader();
        try (URLClassLoader cl = new URLClassLoader(new URL[] { new File("target/services-test").toURI().toURL() })) {
            Thread.currentThread().setContextClassLoader(cl);
            assertEquals(List.of(Integer.class, String.class),
                    new ArrayList<>(AgentImpl.getServiceImplementers("test.Iface", trace)));
        } finally {
            Thread.currentThread().setContextClassLoader(saved);
        }
    }
}
