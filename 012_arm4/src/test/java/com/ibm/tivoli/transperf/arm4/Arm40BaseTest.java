/*
 * Tests the ARM 4.0 base layer with no JNI library: the loader's Java fallback and the shared
 * reference to it, strings round-tripping through the native byte encoding, and the factory's
 * error messages and error callback. The callback test also covers the callback being handed on to
 * objects the factory registers.
 */
package com.ibm.tivoli.transperf.arm4;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class Arm40BaseTest {

    @Test
    void withoutTheJniLibraryTheJavaFallbackIsUsed() {
        // The JVM runs without the native library, so the loader returns the Java fallback and
        // also stores it as Arm40Common.nativeMethod.
        Arm40NativeInterface impl = Arm40NativeLibraryLoader.getImplementation();
        assertTrue(impl instanceof Arm40NonNativeImplementation);
        assertSame(impl, Arm40Common.nativeMethod);
        // A call on the fallback does no registering and answers the library-loading error code.
        assertEquals(Arm40ErrorCodes.ARM40_MISC_Native_library_loading_failed,
            impl.armRegisterApplication(new byte[0], null, 0, new Object[1], new byte[16]));
    }

    @Test
    void textRoundTripsThroughTheNativeEncoding() {
        String text = "Caf\u00e9 \u2713 #i#k=v";
        byte[] bytes = Arm40Control.convertToNative(text);
        // Each char takes BYTES_PER_CHAR bytes, so the encoded length is the string length times
        // that constant; the text mixes non-ASCII characters with '#' separators.
        assertEquals(text.length() * Arm40Control.BYTES_PER_CHAR, bytes.length);
        assertEquals(text, Arm40Control.convertToString(bytes));
        assertNull(Arm40Control.convertToNative((String) null));
        // A null element stays null in the result, while the elements beside it are still encoded.
        byte[][] many = Arm40Control.convertToNative(new String[] {"a", null});
        assertEquals("a", Arm40Control.convertToString(many[0]));
        assertNull(many[1]);
    }

    @Test
    void errorMessagesAndTheFactoryCallback() {
        Arm40CommonFactory factory = new Arm40CommonFactory();
        assertEquals("ARM40 Arm40Token LENGTH ERROR",
            factory.getErrorMessage(Arm40ErrorCodes.ARM40_Arm40Token_LENGTH_ERROR));
        // An unknown code gives returnCodeNotFound with the number appended.
        assertEquals(Arm40ErrorCodes.returnCodeNotFound + 4711, factory.getErrorMessage(4711));

        List<String> calls = new ArrayList<>();
        factory.setErrorCallback((source, iface, method) ->
            calls.add(iface + "." + method + "=" + source.getErrorCode()));
        // Only the failing code shows up in the expected list, so setting a successful code does
        // not fire the callback.
        factory.setErrorCodeInternal("start", Arm40ErrorCodes.ARM40_SUCCESSFUL);
        factory.setErrorCodeInternal("start", Arm40ErrorCodes.ARM40_MISC_PACKAGING_ERROR);

        // objects a factory creates share its callback
        Arm40CommonFactory child = new Arm40CommonFactory();
        factory.addCallbackableObject(child);
        // The child has no callback of its own; its "stop" entry shows that addCallbackableObject
        // passed on the parent's callback.
        child.setErrorCodeInternal("stop", -1);

        assertEquals(List.of(
            "com.ibm.tivoli.transperf.arm4.ArmCommonFactory.start=-15002",
            "com.ibm.tivoli.transperf.arm4.ArmCommonFactory.stop=-1"), calls);
    }
}
