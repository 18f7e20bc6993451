package com.syrerio.ismp;

/**
 * Whether the install runs silently, as recorded by SetSilentModeWizCondition. Until a condition
 * records it, the install counts as not silent and messages are shown in dialogs.
 */
public class IsSilentMode {
	private static boolean silentMode = false;

	public static boolean get() {
		return silentMode;
	}

	public static void set(boolean silent) {
		silentMode = silent;
	}
}
