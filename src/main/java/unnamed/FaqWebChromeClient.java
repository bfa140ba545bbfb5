/*
 * Mirrors a WebView's load progress, from 0 to 100, in a progress bar.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** Shows the article's loading progress; the bar goes away once the page is loaded. */
public final class FaqWebChromeClient extends WebChromeClient {
    public final Activity activity;
    public final ProgressBar progressBar;

    public FaqWebChromeClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // At 100 the bar hides; any lower value, such as 30 when a new page starts, shows it
        // again.
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
