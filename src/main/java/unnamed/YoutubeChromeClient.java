/*
 * Watches a WebView's load progress and hides the activity's progress bar once progress reaches
 * 100; lower values leave the bar showing, and a repeated 100 simply hides it again.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alvolor.hcframework.ui.VideoViewActivity;

/** Hides the player's progress bar once the embedded YouTube page has loaded. */
public final class YoutubeChromeClient extends WebChromeClient {
    public final VideoViewActivity activity;
    public final int kind;

    public YoutubeChromeClient(VideoViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
