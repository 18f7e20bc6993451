/*
 * Checks how ArmTransactionPattern serializes its names and filters, that missing names raise
 * ArmGenericException, and how ArmTransactionUUID compares and prints.
 */
package com.ibm.tivoli.transperf.arm.plugin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/** The plug-in API's pattern serialization and transaction UUIDs. */
class ArmTransactionPatternTest {

  @Test
  void serializesPatternsAndRefusesNullNames() throws Exception {
    ArmTransactionPattern plain = new ArmTransactionPattern(1, "h", "u", "shop", "buy");
    assertEquals("shop", plain.getSerializedApplicationPattern());
    assertEquals("buy", plain.getSerializedTransactionPattern());

    Hashtable tx = new Hashtable();
    tx.put("a", "1");
    ArmTransactionPattern full = new ArmTransactionPattern(2, "h", "u", "shop", "buy", "grp", null, null, tx);
    // Group grp fills the second slot and the null third slot becomes .*; the transaction filter
    // a=1 follows the name after #i#.
    assertEquals("shop##grp##.*", full.getSerializedApplicationPattern());
    assertEquals("buy#i#a=1", full.getSerializedTransactionPattern());

    ArmTransactionPattern noName = new ArmTransactionPattern(3, "h", "u", null, null);
    // A null application name fails with error code -1 rather than yielding a string.
    assertEquals(-1, assertThrows(ArmGenericException.class, noName::getSerializedApplicationPattern).getErrorCode());
    assertThrows(ArmGenericException.class, noName::getSerializedTransactionPattern);
  }

  @Test
  void uuidEqualsWithWildcardAndPrintsHex() {
    byte[] bytes = new byte[24];
    bytes[23] = 0x1F;
    ArmTransactionUUID uuid = new ArmTransactionUUID(bytes);
    // toString gives two uppercase hex digits per byte, which is 48 characters for 24 bytes.
    assertEquals("00".repeat(23) + "1F", uuid.toString());
    assertEquals(uuid, ArmTransactionUUID.ANYTRANSACTION);
    assertEquals(ArmTransactionUUID.ANYTRANSACTION, uuid);
    assertNotEquals(uuid, new ArmTransactionUUID(new byte[24]));
    // Equality compares byte contents, so a cloned array gives an equal UUID; ANYTRANSACTION
    // matches in either order.
    assertEquals(uuid, new ArmTransactionUUID(bytes.clone()));
  }
}
