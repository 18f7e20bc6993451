/*
 * Loads the two KCD resource bundles through ResourceBundle and checks sample texts, the total key
 * count and that a message exists for every KcdIds constant. It also checks that both bundles
 * register with BundleManager under their names and report and compare versions.
 */
package candle.kcd.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import candle.kjr.resource.BundleManager;
import candle.kjr.util.IntegerVersion;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import org.junit.jupiter.api.Test;

class ResourcesTest {

	@Test
	void docBundleGivesTextsOfEveryPiece() {
		ResourceBundle rb = ResourceBundle.getBundle("candle.kcd.resources.DocKcdBundle");
		assertEquals("KCD MONITORED APPLICATION NODES", rb.getString("TABLE.KCDCSMDS.OBJECT"));
		assertEquals("KCD POOLS", rb.getString("TABLE.KCDPOOLS.OBJECT"));
		assertEquals("KCD SERVICEMONITOR", rb.getString("TABLE.KCDSERVIC2.OBJECT"));
		// The key ends with the smallest long value, which the bundle maps to its own text.
		assertEquals("Value Exceeds Minimum", rb.getString("KCDPROBL16.DURATION.ENUM.-9223372036854775808"));
		assertEquals("KCD DBSTATEMENTMONITOR", rb.getString("TABLE.KCDDBSTAT0.OBJECT"));
		assertEquals("KCD CSM REGISTERED MONITORS", rb.getString("TABLE.KCDREGCSM.OBJECT"));
		// The exact count of 1136 catches keys that have been added or dropped.
		assertEquals(1136, Collections.list(rb.getKeys()).size());
		assertThrows(MissingResourceException.class, () -> rb.getString("TABLE.NOSUCH.OBJECT"));
	}

	@Test
	void kcdBundleGivesMessageForEveryId() throws Exception {
		ResourceBundle rb = ResourceBundle.getBundle("candle.kcd.resources.KcdBundle");
		Field[] ids = KcdIds.class.getFields();
		// Each public field of KcdIds holds a key string, and each key must give a non-empty
		// message.
		for (Field id : ids) {
			assertTrue(rb.getString((String) id.get(null)).length() > 0, id.getName());
		}
		assertEquals(112, ids.length);
		assertEquals("JMX Monitors", rb.getString(KcdIds.KCD1111));
	}

	@Test
	void bundlesRegisterWithHostAndAnswerVersion() {
		// BundleManager returns the same instance as the bundle's static getter, under the names
		// dockcd and kcd.
		assertSame(DocKcdBundle.getBundle(), BundleManager.getBundle("dockcd"));
		assertSame(KcdBundle.getBundle(), BundleManager.getBundle("kcd"));
		assertSame(KcdBundle.getBundle(), KcdBundle.getBundle());
		DocKcdBundle doc = new DocKcdBundle();
		// Both bundles report version 100, so they compare equal. 101 is higher, so the comparison
		// is negative, and 99 is lower, so it is positive.
		assertEquals(100, doc.getVersion());
		assertEquals(0, doc.compareVersion(new KcdBundle()));
		assertTrue(new KcdBundle().compareVersion(new IntegerVersion(101)) < 0);
		assertTrue(doc.compareVersion(99) > 0);
	}
}
