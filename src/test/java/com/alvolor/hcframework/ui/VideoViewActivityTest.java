/*
 * Checks that VideoUtilities.playVideo starts VideoViewActivity, and that the activity picks its
 * player by address. A file path plays in a VideoView with a loading spinner that stays until the
 * video is prepared. A watch address is loaded as an embed URL in a WebView, and the VideoView is
 * left null.
 */
package com.alvolor.hcframework.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alvolor.hcframework.utils.VideoUtilities;
import com.alvolor.mylittletown.R;
import com.alvolor.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class VideoViewActivityTest extends AppTest {
    /**
     * Runs the start action, takes the intent it started from the launcher activity, and builds
     * the player activity from that intent through setup.
     */
    private VideoViewActivity play(Runnable start) {
        start.run();
        Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
    }

    @Test
    public void aLocalVideoPlaysInTheVideoView() {
        VideoViewActivity activity = play(() -> VideoUtilities.playVideo("/sdcard/Movies/town.mp4"));
        ShadowVideoView video = shadowOf(activity.videoView);
        assertEquals("/sdcard/Movies/town.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar_loading).getVisibility());
        // Calling the prepared listener directly, with no player, is enough to hide the progress
        // bar.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void aYoutubeAddressPlaysAsAnEmbed() {
        VideoViewActivity activity = play(() -> VideoUtilities.playVideo("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=3"));
        WebView web = activity.findViewById(R.id.video_web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The v parameter becomes the embed path, the extra t=3 parameter is dropped, and
        // autoplay=1 is appended.
        assertEquals("https://www.youtube.com/embed/dQw4w9WgXcQ?autoplay=1", shadowOf(web).getLastLoadedUrl());
        assertEquals(null, activity.videoView);
    }
}
