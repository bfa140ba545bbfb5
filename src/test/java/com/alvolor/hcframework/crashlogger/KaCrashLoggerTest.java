/*
 * Tests KaCrashLogger's two paths. An uncaught exception goes through the handler that init
 * installs, which records a crash log, saves the queue through KaObjectSerializer and passes the
 * error on. Queued logs reload from that save in a fresh instance and are sent to Unity one at a
 * time, moving on as each send finishes.
 */
package com.alvolor.hcframework.crashlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvolor.hcframework.utils.KaObjectSerializer;
import com.alvolor.testing.AppTest;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KaCrashLoggerTest extends AppTest {
    /**
     * Captured before any test replaces it and put back after each test, so the JVM-wide handler
     * does not carry over.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void anUncaughtExceptionIsQueuedSavedAndPassedOn() {
        List<Throwable> passedOn = new ArrayList<>();
        // Set before init, so init keeps this lambda as the previous handler that the crash is
        // forwarded to.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
        KaCrashLogger logger = new KaCrashLogger();
        logger.init(app);
        RuntimeException crash = new IllegalStateException("town burned");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn.get(0));
        // The last entry is read because the saved queue may already hold earlier logs.
        ArrayList saved = (ArrayList) KaObjectSerializer.getSharedInstance().deserialize(app, "kaCrashLogQueued.sav");
        String log = (String) saved.get(saved.size() - 1);
        // Log id 0 is the first id with no stored NEXT_LOG_ID; after the crash the next id is
        // committed as 1.
        assertTrue(log, log.startsWith("Log id: 0\nPackage: com.alvolor.mylittletown\nVersion: 1.3.74"));
        assertTrue(log, log.contains("IllegalStateException: town burned"));
        assertEquals(1, app.getSharedPreferences("com.alvolor.hcframework.crashlogger.KaCrashLogger.pref", 0).getInt("NEXT_LOG_ID", 0));
    }

    @Test
    public void queuedLogsSurviveARestartAndAreSentOneAtATime() {
        KaCrashLogger.getInstance().queuedLogs.clear();
        KaCrashLogger.addTestCrashLog("first");
        KaCrashLogger.addTestCrashLog("second");

        // A new instance initialised on the same app reads the saved queue back in order.
        KaCrashLogger restarted = new KaCrashLogger();
        restarted.init(app);
        assertEquals(Arrays.asList("first", "second"), restarted.queuedLogs);

        KaCrashLogger.sendQueuedLogs();
        // The first send delivers "first", each finish drops the sent log and delivers the next,
        // so two finishes empty the queue.
        KaCrashLogger.onSendCrashLogFinished();
        KaCrashLogger.onSendCrashLogFinished();
        assertEquals(Arrays.asList("first", "second"), sent("OnSendCrashLog"));
        assertTrue(KaCrashLogger.getInstance().queuedLogs.isEmpty());
    }
}
