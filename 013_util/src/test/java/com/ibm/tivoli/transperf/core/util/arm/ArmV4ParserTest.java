/*
 * Tests ArmV4Parser on ARM 4 names: an application name "name##group##instance" and a transaction
 * name, each followed by key=value properties introduced by #i# or #c#.
 */
package com.ibm.tivoli.transperf.core.util.arm;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ArmV4ParserTest {

    @Test
    void splitsApplicationAndTransactionNames() {
        String app = "App##Grp##Inst#i#k=v#c#c=x";
        assertTrue(ArmV4Parser.isArmV4(app));
        assertEquals("App", ArmV4Parser.getApplicationName(app));
        assertEquals("Grp", ArmV4Parser.getApplicationGroup(app));
        assertEquals("Inst", ArmV4Parser.getApplicationInstance(app));
        Hashtable props = ArmV4Parser.getApplicationProperties(app);
        // Application properties map each key to a set of values, so "k" gives {"v"}. Properties
        // from the #i# and #c# parts land in the same table.
        assertEquals(Set.of("v"), props.get("k"));
        assertEquals(Set.of("x"), props.get("c"));

        String tx = "Tx#i#a=1#c#c=3";
        assertEquals("Tx", ArmV4Parser.getTransactionName(tx));
        // The single-value table maps each key to one string instead of a set.
        Hashtable single = ArmV4Parser.getSingleValueTransactionProperties(tx);
        assertEquals("1", single.get("a"));
        assertEquals("3", single.get("c"));
    }

    @Test
    void escapedPatternsMatchTheNamesLiterally() {
        String app = "A.pp##G*##I(1)#i#k=v.1";
        String escaped = ArmV4Parser.escapeArm4ApplicationPattern(app);
        // Regex characters in every part get a backslash while the "##" and "#i#" separators stay.
        // "AXpp..." then fails because the escaped dot no longer matches any character.
        assertEquals("A\\.pp##G\\*##I\\(1\\)#i#k=v\\.1", escaped);
        assertTrue(app.matches(escaped));
        assertFalse("AXpp##G*##I(1)#i#k=v.1".matches(escaped));
        assertEquals("T\\[x\\]\\$#i#a=\\^1", ArmV4Parser.escapeArm4TransactionPattern("T[x]$#i#a=^1"));
    }

    @Test
    void missingPartsAndRepeatedProperties() {
        assertFalse(ArmV4Parser.isArmV4("plain"));
        // With only two parts the second is taken as the instance, and the group is empty.
        assertEquals("", ArmV4Parser.getApplicationGroup("App##Grp"));
        assertEquals("Grp", ArmV4Parser.getApplicationInstance("App##Grp"));
        // A name without "##" parts gets an empty group and instance: "shop" + "##" + "##" +
        // "#i#k=v".
        assertEquals("shop#####i#k=v", ArmV4Parser.escapeArm4ApplicationPattern("shop#i#k=v"));
        String tx = "T#i#a=1#i#a=2";
        // For a repeated key the single-value table keeps the last value, while the set table
        // keeps both.
        assertEquals("2", ArmV4Parser.getSingleValueTransactionProperties(tx).get("a"));
        assertEquals(Set.of("1", "2"), ArmV4Parser.getTransactionProperties(tx).get("a"));
    }
}
