package unnamed;

import com.alvolor.hcframework.crashlogger.KaCrashLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * KaCrashLogger's default exception handler: turns the uncaught exception into a crash log, queues
 * and saves it, stores the next log id, then hands the exception to the handler that was there
 * before.
 */
public final class UncaughtExceptionListener implements Thread.UncaughtExceptionHandler {
    public final KaCrashLogger logger;
    public final int kind;

    public UncaughtExceptionListener(KaCrashLogger logger, int kind) {
        this.logger = logger;
        this.kind = kind;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        KaCrashLogger logger = this.logger;
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        String crashLog = "Log id: " + logger.nextLogId
                + "\nPackage: " + logger.packageName
                + "\nVersion: " + logger.versionName
                + "\nAndroid SDK: " + logger.sdkVersion
                + "\nDevice: " + logger.deviceName
                + "\nThread: " + thread.getName()
                + "\nRunning for ms: " + (System.currentTimeMillis() - logger.startTimeMillis)
                + "\n\n" + trace;
        logger.queuedLogs.add(crashLog);
        logger.saveQueuedLogs();
        logger.nextLogId++;
        if (logger.preferences != null) {
            // commit, not apply: the process is about to end.
            logger.preferences.edit().putInt("NEXT_LOG_ID", logger.nextLogId).commit();
        }
        if (logger.defaultExceptionHandler != null) {
            logger.defaultExceptionHandler.uncaughtException(thread, error);
        }
    }
}
