package unnamed;

import com.alvolor.hcframework.crashlogger.KaCrashLogger;

/** Holds the one KaCrashLogger of the process. */
public final class KaCrashLoggerHolder {
    public static final KaCrashLogger instance = new KaCrashLogger();
}
