/*
 * Tests how the chat sends photos, videos and a pending shake screenshot. The nested Gallery
 * provider serves one picked file, with a MIME type and a reported size taken from its static
 * fields. pick() sets those fields, clicks a chat button, and answers the chooser it opened with
 * the Gallery URI. Each test then waits until the message shows up in the fake server's device
 * record. Because Gallery's fields are static, every test sets them itself before it picks a file.
 */
package com.alvolor.helpchatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.alvolor.helpchatter.shake.ShakeHelper;
import com.alvolor.mylittletown.R;
import com.alvolor.testing.HelpdeskTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

public class HelpchatterMediaTest extends HelpdeskTest {
    /** A gallery app's files: the one file it holds, its type and its reported size. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test and the provider instance that Robolectric creates share them. data
         * must be set before openFile runs.
         */
        public static byte[] data;
        public static String type;
        /**
         * Reported by query independently of data's length, so a test can claim a file far larger
         * than the bytes it actually serves.
         */
        public static long size;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return type;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection is ignored: the cursor always has just the SIZE column and one row.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.SIZE});
            cursor.addRow(new Object[]{size});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Every open writes a fresh temp file and opens it read-only. An I/O failure
                // surfaces as an IllegalStateException.
                File file = File.createTempFile("gallery", ".bin");
                Files.write(file.toPath(), data);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The authority must match the one registered in gallery(), or the resolver finds no provider
     * for this URI.
     */
    private static final Uri PICKED = Uri.parse("content://gallery.test/picked");

    @Before
    public void gallery() {
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        // With storage granted, picking goes straight to sending.
        // PermissionDescriptionActivityTest denies it instead and expects the permission
        // explainer.
        shadowOf(app).grantPermissions(HostActivityHelper.storagePermission());
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real 40x30 PNG at quality 100, so anything that decodes the picked file gets a valid
        // image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Type and size are set before the click because the provider is queried only when the result
     * arrives. The chooser must be started for a result before receiveResult can answer it.
     */
    private static void pick(HelpchatterActivity chat, int button, String type, long size) {
        Gallery.type = type;
        Gallery.size = size;
        chat.findViewById(button).performClick();
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(PICKED));
    }

    private Map<String, Object> lastMessage() {
        // Throws on an empty list, so each caller first waits until messages is non-empty.
        return device().messages.get(device().messages.size() - 1);
    }

    @Test
    public void aPhotoIsSizeCheckedThenSentAloneAsAPhoto() throws Exception {
        Gallery.data = png();
        HelpchatterActivity chat = openChat();
        // 11L << 20 is 11 x 1,048,576 = 11,534,336 bytes, which the test expects to trigger the
        // too-large alert.
        pick(chat, R.id.button_chatbox_photo, "image/png", 11L << 20);
        AlertDialog tooLarge = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(chat.getString(R.string.hc_photo_size_alert_title), shadowOf(tooLarge).getTitle().toString());

        pick(chat, R.id.button_chatbox_photo, "image/png", Gallery.data.length);
        assertTrue(chat.waitingForUpload);
        // A second pick while an upload is pending must be refused with the one-file toast.
        chat.findViewById(R.id.button_chatbox_photo).performClick();
        assertEquals(chat.getString(R.string.hc_message_list_only_can_send_one_file), ShadowToast.getTextOfLatestToast());

        waitFor(() -> !device().messages.isEmpty() && !chat.waitingForUpload);
        assertEquals("(photo)", lastMessage().get("content"));
        // The image field is expected to name a key that the server stored in the user map.
        assertTrue(device().user.containsKey((String) lastMessage().get("image")));
    }

    @Test
    public void aVideoIsSentAndKeepsItsServerId() throws Exception {
        Gallery.data = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'};
        HelpchatterActivity chat = openChat();
        pick(chat, R.id.button_chatbox_video, "video/mp4", Gallery.data.length);
        // Index 0 assumes the manager's list started empty for this test.
        ChatMessage sent = InitMessageManager.getInstance().messages.get(0);
        waitFor(() -> sent.status == MessageStatus.COMPLETED);
        assertEquals("(video)", sent.content);
        // The server's video id must be copied onto the local message as its serverId.
        assertEquals(lastMessage().get("video"), sent.serverId);
    }

    @Test
    public void aPendingShakeScreenshotIsSentWhenTheChatOpens() throws Exception {
        // A leftover screenshot is sent when the chat opens and is then cleared back to null.
        ShakeHelper.screenshotBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        openChat();
        waitFor(() -> !device().messages.isEmpty());
        assertEquals("(photo)", lastMessage().get("content"));
        assertNull(ShakeHelper.screenshotBitmap);
    }
}
