package com.unity3d.coherence;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import unnamed.CoherenceDispatcher;
import unnamed.ErrorLogger;
import unnamed.MainThreadSetup;

public final class CoherenceCore {
    private static final int SDK_SOURCE_CALLER = 2;
    public volatile static CoherenceCore instance;
    public final long nativeHandle;
    public final AttributeProvider attributeProvider;
    public final CoherenceDispatcher dispatcher;

    /**
     * The handle must be nonzero before any field is set, because the provider and dispatcher
     * depend on it.
     */
    public CoherenceCore(Context appContext) {
        SharedPreferences prefs = appContext.getSharedPreferences("com.unity3d.coherence.prefs", Context.MODE_PRIVATE);
        long handle = CoherenceBridge.init(new Coherence(appContext, prefs), appContext, "0.3.0", SDK_SOURCE_CALLER);
        // A zero handle means the native side could not be initialized
        if (handle == 0L) {
            ErrorLogger.error("native initialization returned null (source=" + SDK_SOURCE_CALLER + ")");
            // This throws NullPointerException, so construction fails.
            throw null;
        }
        this.nativeHandle = handle;
        this.attributeProvider = new AttributeProvider(this);
        this.dispatcher = new CoherenceDispatcher(this, 0);
        // Run the setup on the main thread, posting it there when called from another thread
        try {
            // Any RuntimeException here is swallowed and setup is skipped, including a
            // ClassCastException when the application context is not an Application.
            Application app = (Application) appContext.getApplicationContext();
            MainThreadSetup plant = new MainThreadSetup(nativeHandle, app);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                plant.run();
            } else {
                new Handler(Looper.getMainLooper()).post(plant);
            }
        } catch (RuntimeException ignored) {
        }
        // Warm-up runs on a background daemon thread; failure to start it is ignored
        try {
            Thread warmer = new Thread(new WarmUpTask(nativeHandle), "udl-warm");
            // The thread is a daemon, so it never keeps the process alive.
            warmer.setDaemon(true);
            warmer.start();
        } catch (Throwable ignored) {
        }
    }
}
