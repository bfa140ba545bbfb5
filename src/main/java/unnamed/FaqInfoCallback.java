/*
 * Parses the server's FAQ reply into FaqSession, then updates the list screen on its UI thread.
 * The reply's "faqs" array holds id and question pairs, and its optional "faqUrl" names the
 * article base. A failed request or a parse error resets the request flag and shows the
 * no-internet text.
 */
package unnamed;

import android.view.View;

import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.ServerApiHelper;
import com.alvolor.helpchatter.faq.FaqMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The FAQ from the server: its questions and article url go into the session, and the list shows
 * them; a failure shows the no-internet text and lets the next screen ask again.
 */
public final class FaqInfoCallback implements ServerApiHelper.Callback {
    public final FaqMainActivity activity;
    public final int kind;

    public FaqInfoCallback(FaqMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean status, String data) {
        boolean loaded = false;
        if (status) {
            try {
                JSONObject faq = new JSONObject(data);
                JSONArray items = faq.getJSONArray("faqs");
                // Old questions are dropped before the new ones are added, so a refetch does not
                // duplicate them.
                FaqSession.data.items.clear();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    FaqSession.data.items.add(new FaqItem(item.getInt("id"), item.getString("question")));
                }
                FaqSession.data.faqUrl = faq.optString("faqUrl", "");
                loaded = true;
            } catch (Exception e) {
                Helpchatter.getInstance().logError("FaqInfoCallback: error=" + e);
            }
        }
        if (!loaded) {
            // Resetting the flag lets a later screen send the request again.
            FaqMainActivity.isFaqInfoRequested = false;
        }
        // The live screen is preferred over the one that made the request, which may have been
        // replaced since.
        FaqMainActivity screen = FaqMainActivity.instance != null ? FaqMainActivity.instance : activity;
        boolean shown = loaded;
        screen.runOnUiThread(() -> {
            screen.loadingProgressBar.setVisibility(View.GONE);
            screen.noInternetText.setVisibility(shown ? View.GONE : View.VISIBLE);
            if (shown) {
                screen.filterFaqList();
            }
        });
    }
}
