/*
 * Holds one photo or video that the player sends, from picking to sending. A picker from forPhoto
 * or forVideo is meant to go through validate, which checks the MIME type and records the size,
 * then isSizeAllowed, then preparePhoto or prepareVideo, which fill bytes. forScreenshot skips
 * these steps and fills bytes straight away. The video flag picks the type prefix, the size limit,
 * the alert text and how the file is read, and release drops the bytes afterwards.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.alvolor.mylittletown.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A photo or video that the player sends: checked for its type and size, then read into bytes
 * (photos as JPEG, at most 1280 pixels on a side).
 */
public class MediaPicker {
    /**
     * 10L << 20 is 10 × 1,048,576 = 10,485,760 bytes, and the video limit below is 31,457,280
     * bytes; the long shift keeps the value out of int arithmetic.
     */
    public static final long MAX_PHOTO_BYTES = 10L << 20;
    public static final long MAX_VIDEO_BYTES = 30L << 20;
    private static final int MAX_PHOTO_SIDE = 1280;

    /** The permission that sending it needs. */
    public final HcEnum.PhotoAction mediaType = HcEnum.PhotoAction.SAVE_PHOTO;
    public final boolean video;
    public byte[] bytes;
    /**
     * Stays -1 when validate cannot read a size, and -1 is below both limits, so isSizeAllowed
     * lets a file of unknown size through.
     */
    private long size = -1;

    private MediaPicker(boolean video) {
        this.video = video;
    }

    public static MediaPicker forPhoto() {
        return new MediaPicker(false);
    }

    public static MediaPicker forVideo() {
        return new MediaPicker(true);
    }

    /** The shake report's screenshot, ready to send. */
    public static MediaPicker forScreenshot(Bitmap screenshot) {
        MediaPicker picker = new MediaPicker(false);
        // Fills bytes at once, so a screenshot never goes through validate or the size check.
        picker.bytes = jpeg(screenshot);
        return picker;
    }

    private static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 85 out of 100; the same setting is used for screenshots and picked photos.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    /** True when the uri holds an image (or a video); its size is read too. */
    public boolean validate(Uri uri, ContentResolver resolver) {
        String type = resolver.getType(uri);
        // A null type counts as a mismatch, so a uri the resolver cannot type is rejected before
        // its size is read.
        if (type == null || !type.startsWith(video ? "video/" : "image/")) {
            return false;
        }
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            // The size is kept only when there is a first row with a non-null value; otherwise the
            // earlier value stays.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                size = cursor.getLong(0);
            }
        }
        return true;
    }

    /** False, after telling the player, when the file is over the limit. */
    public boolean isSizeAllowed(Activity activity) {
        // The check is inclusive, so a photo of exactly 10,485,760 bytes passes.
        if (size <= (video ? MAX_VIDEO_BYTES : MAX_PHOTO_BYTES)) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .setTitle(video ? R.string.hc_video_size_alert_title : R.string.hc_photo_size_alert_title)
                .setMessage(video ? R.string.hc_video_size_alert_message : R.string.hc_photo_size_alert_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return false;
    }

    public boolean preparePhoto(Uri uri, ContentResolver resolver) {
        try (InputStream in = resolver.openInputStream(uri)) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            if (photo == null) {
                return false;
            }
            // Only shrinks: a 4000×3000 photo gets 1280 / 4000 = 0.32 and becomes 1280×960, while
            // an 800×600 photo gets min(1, 1.6) = 1 and keeps its size but is still re-encoded as
            // JPEG.
            float scale = Math.min(1f, (float) MAX_PHOTO_SIDE / Math.max(photo.getWidth(), photo.getHeight()));
            // Math.max(1, …) keeps each side at least one pixel: a 10000×1 strip scales by 0.128,
            // its height rounds to 0, and it is raised to 1.
            bytes = jpeg(Bitmap.createScaledBitmap(photo, Math.max(1, Math.round(photo.getWidth() * scale)),
                    Math.max(1, Math.round(photo.getHeight() * scale)), true));
            return true;
        } catch (Exception e) {
            Helpchatter.getInstance().logError("MediaPicker.preparePhoto: error=" + e);
            return false;
        }
    }

    public boolean prepareVideo(Uri uri, ContentResolver resolver) {
        try (InputStream in = resolver.openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[64 * 1024];
            // Copies the whole stream into memory in 64 KiB chunks, so the full video sits in
            // bytes until release.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            bytes = out.toByteArray();
            return true;
        } catch (Exception e) {
            Helpchatter.getInstance().logError("MediaPicker.prepareVideo: error=" + e);
            return false;
        }
    }

    /** Drops the file's bytes once it is sent. */
    public void release() {
        // After this a message that holds this picker is sent without its file, because
        // sendChatMessage attaches media only while bytes is non-null.
        bytes = null;
    }
}
