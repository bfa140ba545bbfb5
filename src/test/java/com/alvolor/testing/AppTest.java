package com.alvolor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvolor.hcframework.HCFramework;
import com.alvolor.hcframework.core.UserDefaults;
import com.alvolor.unity.HCFrameworkUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric keeps the app's static state from test to test, so each test starts the game anew:
 * the framework's once-per-process start is cleared and the launcher activity is created, as the
 * host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected ActivityController<HCFrameworkUnityPlayerActivity> launcher;

    @Before
    public void startGame() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UnityPlayer.messages.clear();
        for (String name : new String[]{"PREFERENCES", "EDITOR"}) {
            Field field = UserDefaults.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        HCFramework.getInstance().activityCreated = false;
        HCFramework.getInstance().isScreenRecordingEnabled = false;
        launcher = Robolectric.buildActivity(HCFrameworkUnityPlayerActivity.class).setup();
    }

    /** The arguments of the messages that Unity received for a method, in order. */
    protected static List<String> sent(String method) {
        List<String> arguments = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            if (message[1].equals(method)) {
                arguments.add(message[2]);
            }
        }
        return arguments;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
