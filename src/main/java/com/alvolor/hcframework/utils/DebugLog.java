/*
 * Logging shim with Android-style v, d, i, w and e levels, all switched off by the ENABLED
 * constant: each logging method returns at once, getStackTraceString returns an empty string, and
 * printStackTrace prints only when ENABLED is true and the throwable is non-null.
 */
package com.alvolor.hcframework.utils;

public class DebugLog {
	/**
	 * Compile-time constant; while it is false, every call here does nothing beyond this check.
	 */
	final static private boolean ENABLED = false;

	public static void v(String tag, final String msg) {
		if(!ENABLED) {
			return;
		}
	}

	public static void v(String tag, final String msg, Throwable throwable) {
		if(!ENABLED) {
			return;
		}
	}

	public static void d(String tag, final String msg) {
		if(!ENABLED) {
			return;
		}
	}

	public static void i(String tag, final String msg) {
		if(!ENABLED) {
			return;
		}
	}

	public static void w(String tag, final String msg) {
		if(!ENABLED) {
			return;
		}
	}

	public static void w(String tag, final String msg, Throwable throwable) {
		if(!ENABLED) {
			return;
		}
	}

	public static void e(String tag, final String msg) {
		if(!ENABLED) {
			return;
		}
	}

	public static void e(String tag, final String msg, Throwable throwable) {
		if(!ENABLED) {
			return;
		}
	}

	public static String getStackTraceString(Throwable tr) {
		if(!ENABLED || tr == null) {
			return "";
		}
		return "";
	}

	public static void printStackTrace(Throwable tr) {
		if(!ENABLED || tr == null) {
			return;
		}
		tr.printStackTrace();
	}
}
