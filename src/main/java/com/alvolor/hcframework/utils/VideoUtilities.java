package com.alvolor.hcframework.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alvolor.hcframework.ui.VideoViewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts VideoViewActivity and tells YouTube addresses from local videos. */
public class VideoUtilities {
    private static final VideoUtilities instance = new VideoUtilities();
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/)|youtu\\.be/)([\\w-]{11})");

    public static VideoUtilities getInstance() {
        return instance;
    }

    /** Plays a local file path, or a YouTube address, full screen over the Unity activity. */
    public static void playVideo(String path) {
        VideoViewActivity.videoPath = path;
        VideoViewActivity.videoUri = null;
        start();
    }

    /** Plays a content or file uri full screen over the Unity activity. */
    public static void playVideo(Uri uri) {
        VideoViewActivity.videoPath = null;
        VideoViewActivity.videoUri = uri;
        start();
    }

    private static void start() {
        Activity activity = Utilities.getInstance().getUnityActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, VideoViewActivity.class));
        }
    }

    public boolean isYoutubeUrl(String url) {
        return url != null && YOUTUBE_ID.matcher(url).find();
    }

    /** The embed address of a YouTube video, e.g. https://www.youtube.com/embed/&lt;id&gt;. */
    public String getYoutubeEmbedUrl(String url) {
        Matcher matcher = YOUTUBE_ID.matcher(url);
        return matcher.find() ? "https://www.youtube.com/embed/" + matcher.group(1) + "?autoplay=1" : url;
    }
}
