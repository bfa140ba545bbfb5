/*
 * Full-screen activity that plays the video named by the static videoPath or videoUri, which are
 * set before launch. A path judged to be a YouTube URL loads its embed page in a WebView with
 * JavaScript and DOM storage on; any other path, or the URI, plays in a VideoView with a
 * MediaController. A progress bar is shown while loading, and the lifecycle methods pause the
 * WebView timers and save the VideoView position, then restore them on resume.
 */
package com.alvolor.hcframework.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.alvolor.hcframework.utils.VideoUtilities;
import com.alvolor.mylittletown.R;

import unnamed.VideoPreparedListener;
import unnamed.YoutubeChromeClient;

public class VideoViewActivity extends Activity {
    /**
     * Static, so the values are shared by every instance; a non-empty path takes priority over the
     * URI.
     */
    public static String videoPath;
    public static Uri videoUri;
    public ProgressBar progressBar;
    public int playbackPosition;
    public VideoView videoView;
    public WebView webView;

    public final void startVideoPlayback() {
        this.videoView = findViewById(R.id.video_view);
        this.videoView.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(this.videoView);
        this.videoView.setMediaController(mediaController);
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this, 0));
        // An empty path falls back to the URI. With neither set, start is still called with no
        // source.
        if (videoPath != null && !videoPath.isEmpty()) {
            this.videoView.setVideoPath(videoPath);
        } else if (videoUri != null) {
            this.videoView.setVideoURI(videoUri);
        }
        this.videoView.requestFocus();
        this.videoView.start();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The view that must exist depends on the source: the WebView for a YouTube path, the
        // VideoView otherwise. The same full-screen flags as in onCreate are applied again.
        if (VideoUtilities.getInstance().isYoutubeUrl(videoPath) ? this.webView != null : this.videoView != null) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // The views exist only after the layout is set, so every findViewById comes after this.
        setContentView(R.layout.activity_video_view);
        this.progressBar = findViewById(R.id.progressBar_loading);
        this.progressBar.setVisibility(View.VISIBLE);
        // With neither a path nor a URI, only the progress bar is shown and nothing plays.
        if (videoPath != null && !videoPath.isEmpty()) {
            if (VideoUtilities.getInstance().isYoutubeUrl(videoPath)) {
                String embedUrl = VideoUtilities.getInstance().getYoutubeEmbedUrl(videoPath);
                this.webView = findViewById(R.id.video_web_view);
                this.webView.setVisibility(View.VISIBLE);
                WebSettings webViewSettings = this.webView.getSettings();
                webViewSettings.setJavaScriptEnabled(true);
                webViewSettings.setDomStorageEnabled(true);
                webViewSettings.setPluginState(WebSettings.PluginState.ON);
                this.webView.setWebChromeClient(new YoutubeChromeClient(this, 0));
                // A plain WebViewClient keeps page navigation inside this WebView instead of
                // handing it to another app.
                this.webView.setWebViewClient(new WebViewClient());
                this.webView.loadUrl(embedUrl);
                // Returning here keeps startVideoPlayback from running for YouTube videos.
                return;
            }
            startVideoPlayback();
        } else if (videoUri != null) {
            startVideoPlayback();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.webView != null) {
            // pauseTimers acts on every WebView in the process, not only this one.
            this.webView.pauseTimers();
        }
        if (this.videoView != null) {
            // The position is read before pausing so onResume can seek back to it.
            this.playbackPosition = this.videoView.getCurrentPosition();
            this.videoView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.resumeTimers();
        }
        // A position of 0 means nothing to restore. It is zeroed after the seek so a later resume
        // without a pause does not seek again.
        if (this.videoView != null && this.playbackPosition > 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.videoView.seekTo(this.playbackPosition);
            this.playbackPosition = 0;
        }
    }

    @Override
    public final void onDestroy() {
        if (this.videoView != null) {
            this.videoView.stopPlayback();
        }
        // This assumes onCreate ran far enough to find the progress bar.
        this.progressBar.setVisibility(View.GONE);
        if (this.webView != null) {
            // Nulling the field after destroy keeps onPause and onResume away from the destroyed
            // view.
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }
}
