package com.alvolor.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.HelpchatterActivity;
import com.alvolor.helpchatter.ServerApiHelper;
import com.alvolor.helpchatter.UserInfoManager;

import helpdesk.HelpdeskServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * Starts the support-desk stand-in once on a free localhost port and points Helpchatter at it, as
 * the game does, with the key of the stand-in's apps.json.
 */
public abstract class HelpdeskTest extends AppTest {
    protected static final String BUNDLE_ID = "com.alvolor.mylittletown";
    protected static final String KEY = "local-stand-in-key";
    protected static HelpdeskServer server;

    protected static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Before
    public void initHelpchatter() throws Exception {
        if (server == null) {
            server = new HelpdeskServer(freePort());
            server.start();
        }
        init(server.baseUrl(), KEY);
    }

    protected void init(String serverUrl, String key) {
        ServerApiHelper.getInstance().setCustomServerUrl(serverUrl);
        Helpchatter.init(app, BUNDLE_ID, key, "Mayor");
    }

    @After
    public void closeChat() {
        UserInfoManager.getInstance().disconnect();
        HelpchatterActivity.activeActivity = null;
    }

    /** Opens the chat as the game does and waits until it has loaded. */
    public static HelpchatterActivity openChat() throws Exception {
        Helpchatter.openConversation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HelpchatterActivity chat = Robolectric.buildActivity(HelpchatterActivity.class, intent).setup().get();
        waitFor(() -> chat.progressBar.getVisibility() == View.GONE
                && server.online(BUNDLE_ID, Helpchatter.getUDID()));
        return chat;
    }

    protected HelpdeskServer.Device device() {
        return server.device(BUNDLE_ID, Helpchatter.getUDID());
    }

    /** Runs the main looper until the condition holds; the server and the sockets run meanwhile. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue("waited in vain", condition.getAsBoolean());
    }
}
