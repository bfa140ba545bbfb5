/*
 * Shows one FAQ entry in a WebView and records whether the reader found it helpful. onCreate picks
 * the entry from the shared FaqSession list by the "faqIndex" intent extra and builds the entry's
 * page URL. It then reads the stored vote from PrefsManager and draws the vote row through
 * updateHelpfulState. submitHelpfulVote stores a new vote under the same "hcFaqState" key, redraws
 * the row and then reports the vote through ServerApiHelper. The WebView's page state is saved to
 * and restored from the activity's instance Bundle.
 */
package com.alvolor.helpchatter.faq;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.alvolor.helpchatter.CustomHeaderConfig;
import com.alvolor.helpchatter.HcEnum.DayNightMode;
import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.ServerApiHelper;
import com.alvolor.mylittletown.R;


import unnamed.ConversationClickListener;
import unnamed.FaqBackClickListener;
import unnamed.FaqItem;
import unnamed.FaqSession;
import unnamed.FaqWebChromeClient;
import unnamed.PrefsManager;

public class FaqContentActivity extends AppCompatActivity
{
    public static final int DEFAULT_STATE = 0;

    public WebView webView;

    /**
     * Holds the id of the shown FaqItem, not its position in the list. It forms the preference key
     * and the id sent with a vote, and stays 0 when the intent extra is -1.
     */
    public int faqIndex;
    /**
     * 1 means helpful, -1 means not helpful, and DEFAULT_STATE means no vote has been stored yet.
     */
    public int helpfulState = DEFAULT_STATE;
    public String faqUrl;
    public TextView helpfulTextView;
    public Button helpfulYesButton;
    public Button helpfulNoButton;
    public Space helpfulTopSpace;
    public Space helpfulMiddleSpace;
    public Space helpfulBottomSpace;

    public static void onContactClick(View view)
    {
        Helpchatter.openConversation();
    }

    /**
     * The vote goes into the editor before the row is redrawn, and PrefsManager.save() persists it
     * afterwards, so reopening the page reads the same state back in onCreate.
     */
    public final void submitHelpfulVote(int state)
    {
        helpfulState = state;

        String faqStateKey = "hcFaqState" + faqIndex;

        PrefsManager.editor.putInt(faqStateKey, state);

        updateHelpfulState(state);
        PrefsManager.save();

        int faqId = faqIndex;
        // Only state 1 counts as helpful; -1 and any other value are sent as not helpful.
        boolean isHelpful = helpfulState == 1;

        // The helper sends bundleId, appFaqId and state, with their hash.
        ServerApiHelper.getInstance().addHelpfulVote(faqId, isHelpful, null);
    }

    /**
     * State 1 collapses the row to a full-width thank-you text. State -1 hides the No button and
     * two spacers and relabels the Yes button as contact. Any other state, including
     * DEFAULT_STATE, leaves the layout as inflated.
     */
    public final void updateHelpfulState(int state)
    {
        if (state == 1)
        {
            helpfulTextView.setText(R.string.hc_faq_tabs_helpful_yes_text);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helpfulTextView.getLayoutParams();

            // These margins are in pixels, not dp.
            layoutParams.setMargins(10, 0, 10, 0);
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

            helpfulYesButton.setVisibility(View.GONE);
            helpfulNoButton.setVisibility(View.GONE);

            helpfulTopSpace.setVisibility(View.GONE);
            helpfulMiddleSpace.setVisibility(View.GONE);
            helpfulBottomSpace.setVisibility(View.GONE);
        }
        else if (state == -1)
        {
            helpfulTextView.setText(R.string.hc_faq_tabs_helpful_no_text);
            helpfulTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            helpfulNoButton.setVisibility(View.GONE);

            helpfulTopSpace.setVisibility(View.GONE);
            helpfulMiddleSpace.setVisibility(View.GONE);

            helpfulYesButton.setText(R.string.hc_button_contact_us);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // LIGHT and DARK force a mode; any other value follows the system setting.
        int nightMode;
        DayNightMode dayNightMode = Helpchatter.getDayNightMode();

        switch (dayNightMode)
        {
            case LIGHT:
                nightMode = AppCompatDelegate.MODE_NIGHT_NO;
                break;
            case DARK:
                nightMode = AppCompatDelegate.MODE_NIGHT_YES;
                break;
            default:
                nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                break;
        }

        // Apply the local night mode on the delegate; an unchanged setting re-applies nothing.
        getDelegate().setLocalNightMode(nightMode);

        // The local night mode is set before super.onCreate, so the first inflation already uses
        // it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq_content);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }

        // A missing extra falls back to 0, the first item in the session list; only -1 skips
        // building the URL.
        int index = getIntent().getIntExtra("faqIndex", 0);

        if (index != -1)
        {
            FaqSession.Data session = FaqSession.data;
            FaqItem faqItem = session.items.get(index);

            faqIndex = faqItem.id;

            // This local faqUrl shadows the field until the built URL is assigned to this.faqUrl
            // below.
            String faqUrl = session.faqUrl;

            if (faqUrl.isEmpty())
            {
                faqUrl = "https://www.support.example/faq/public/";
            }

            StringBuilder urlBuilder = new StringBuilder(faqUrl);

            Helpchatter helpchatter = Helpchatter.getInstance();
            String bundleId = helpchatter.getBundleId();

            // No slash is inserted between the base and the bundle id. For example, base "B/",
            // bundle id "app" and item id 7 give "B/app/7".
            String url = urlBuilder.append(bundleId).append("/").append(faqItem.id).toString();

            this.faqUrl = url;
        }

        Helpchatter helpchatter = Helpchatter.getInstance();
        CustomHeaderConfig customActionBarInfo = helpchatter.getCustomActionBarInfo();

        if (customActionBarInfo != null)
        {
            LinearLayout actionBarLayout = findViewById(R.id.layout_action_bar);

            actionBarLayout.setBackgroundColor(customActionBarInfo.color);
        }

        FrameLayout backLayout = findViewById(R.id.layout_faq_tabs_back);

        backLayout.setOnClickListener(new FaqBackClickListener(this, 0));

        FrameLayout conversationLayout = findViewById(R.id.layout_conversation);

        conversationLayout.setOnClickListener(new ConversationClickListener(0));

        helpfulTextView = findViewById(R.id.textView_helpful);
        helpfulYesButton = findViewById(R.id.button_helpful_yes);
        helpfulNoButton = findViewById(R.id.button_helpful_no);

        helpfulTopSpace = findViewById(R.id.helpful_space1);
        helpfulMiddleSpace = findViewById(R.id.helpful_space2);
        helpfulBottomSpace = findViewById(R.id.helpful_space3);

        // This runs after faqIndex is set above, so the key matches the one submitHelpfulVote
        // writes, e.g. "hcFaqState7" for item id 7.
        String faqStateKey = "hcFaqState" + faqIndex;

        helpfulState = PrefsManager.preferences.getInt(faqStateKey, DEFAULT_STATE);

        updateHelpfulState(helpfulState);

        helpfulYesButton.setOnClickListener(new FaqBackClickListener(this, 1));
        helpfulNoButton.setOnClickListener(new FaqBackClickListener(this, 2));

        webView = findViewById(R.id.faq_content_web_view);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        FaqWebChromeClient faqWebChromeClient = new FaqWebChromeClient(this, (ProgressBar) findViewById(R.id.progressBar_progress));

        webView.setWebChromeClient(faqWebChromeClient);

        webView.setWebViewClient(new WebViewClient());

        // On recreation the page is not reloaded; onRestoreInstanceState instead puts back the
        // WebView state that onSaveInstanceState stored.
        if (savedInstanceState == null)
        {
            webView.loadUrl(faqUrl);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        if (webView != null)
        {
            // The WebView reads its history from the same Bundle that onSaveInstanceState filled.
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if (webView != null)
        {
            // Writes the WebView's history and state into the activity's Bundle, next to the
            // framework's own entries.
            webView.saveState(outState);
        }
    }
}
