/*
 * Tests the FAQ list and article screens against the fake server. openFaq() starts the list
 * through Helpchatter.openFAQ and waits for loading to finish. The tests check search ranking,
 * that the search survives a rotation, contact and back, and the offline state. Articles are
 * tested for night mode, their URL, and helpful votes, which are stored both on the server and in
 * PrefsManager. FaqSession.data is static and shared, so @Before empties it and @After resets the
 * day/night mode.
 */
package com.alvolor.helpchatter.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.alvolor.helpchatter.HcEnum;
import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.HelpchatterActivity;
import com.alvolor.mylittletown.R;
import com.alvolor.testing.HelpdeskTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.FaqItem;
import unnamed.FaqSession;
import unnamed.PrefsManager;

public class FaqScreensTest extends HelpdeskTest {
    @Before
    public void newSession() {
        // Without these resets, one test's cached items, search text or info-request flag would
        // carry over into the next test.
        FaqSession.data.items.clear();
        FaqSession.data.searchText = "";
        FaqMainActivity.isFaqInfoRequested = false;
    }

    @After
    public void dayMode() {
        // Undoes the DARK mode set by the article test so later tests start from AUTO.
        Helpchatter.dayNightMode = HcEnum.DayNightMode.AUTO;
    }

    private ActivityController<FaqMainActivity> openFaq() throws Exception {
        Helpchatter.openFAQ();
        // The FAQ activity is built from the intent that openFAQ started on the application.
        ActivityController<FaqMainActivity> faq = Robolectric.buildActivity(FaqMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // A hidden progress bar is taken as the sign that the list has finished loading.
        waitFor(() -> faq.get().loadingProgressBar.getVisibility() == View.GONE);
        return faq;
    }

    private static List<String> questions(FaqMainActivity faq) {
        List<String> shown = new ArrayList<>();
        // Reads the adapter's items in display order, which is the order the ranking assertions
        // compare.
        for (FaqItem item : faq.faqAdapter.items) {
            shown.add(item.question);
        }
        return shown;
    }

    @Test
    public void theListIsRankedBySearchAndKeepsItAcrossARotation() throws Exception {
        ActivityController<FaqMainActivity> controller = openFaq();
        FaqMainActivity faq = controller.get();
        // The fake server's FAQ holds four questions.
        assertEquals(4, faq.faqAdapter.getItemCount());

        faq.findViewById(R.id.layout_search_faq).performClick();
        faq.searchEditText.setText("Reset password");
        // Items matching more of the query words rank higher, and items that match nothing still
        // stay in the list, last.
        assertEquals(List.of("How do I reset my password", "Reset game progress", "Password rules", "Where are my coins"), questions(faq));
        assertEquals(View.VISIBLE, faq.findViewById(R.id.layout_clear_search).getVisibility());

        // The search text is expected to survive recreation, so the new instance already shows the
        // ranked list.
        controller.recreate();
        FaqMainActivity again = controller.get();
        assertEquals("Reset password", again.searchEditText.getText().toString());
        assertEquals("How do I reset my password", questions(again).get(0));

        again.searchEditText.setText("zebra");
        // With no matching item, the list falls back to an order that differs from the "Reset
        // password" ranking.
        assertEquals(List.of("How do I reset my password", "Password rules", "Reset game progress", "Where are my coins"), questions(again));
        again.findViewById(R.id.button_clear_search).performClick();
        // Clearing the search must also clear the shared session's text, not just the field.
        assertEquals("", FaqSession.data.searchText);
        assertEquals(View.GONE, again.findViewById(R.id.layout_clear_search).getVisibility());
    }

    @Test
    public void contactOpensTheChatAndBackLeaves() throws Exception {
        FaqMainActivity faq = openFaq().get();
        faq.findViewById(R.id.layout_conversation).performClick();
        assertEquals(HelpchatterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        faq.findViewById(R.id.button_faq_back).performClick();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void withTheServerDownTheListSaysSo() throws Exception {
        // Nothing listens on a free port, so every FAQ request fails and the screen must show its
        // no-internet text.
        init("http://127.0.0.1:" + freePort() + "/api", KEY);
        Helpchatter.openFAQ();
        FaqMainActivity faq = Robolectric.buildActivity(FaqMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> faq.noInternetText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, faq.loadingProgressBar.getVisibility());
    }

    @Test
    public void anArticleLoadsAndTakesAHelpfulVote() throws Exception {
        // Set before opening, so the article is expected to apply night mode locally.
        Helpchatter.dayNightMode = HcEnum.DayNightMode.DARK;
        FaqMainActivity faq = openFaq().get();
        faq.faqRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(faq).getNextStartedActivity();
        // Position 1 in the list is passed on as faqIndex 1.
        assertEquals(1, intent.getIntExtra("faqIndex", -1));

        FaqContentActivity article = Robolectric.buildActivity(FaqContentActivity.class, intent).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, article.getDelegate().getLocalNightMode());
        WebView web = article.findViewById(R.id.faq_content_web_view);
        // That item's id is 12, so the article URL ends with the bundle id and 12.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/faq/com.alvolor.mylittletown/12"));
        // Simulates the page reaching 100 percent, which must hide the progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, article.findViewById(R.id.progressBar_progress).getVisibility());

        Button yes = article.findViewById(R.id.button_helpful_yes);
        List<java.util.Map<String, Object>> votes = server.votes(BUNDLE_ID);
        int before = votes.size();
        // A "no" vote changes the prompt, turns the yes button into contact-us, and stores -1
        // under hcFaqState12.
        article.findViewById(R.id.button_helpful_no).performClick();
        assertEquals(article.getString(R.string.hc_faq_tabs_helpful_no_text), ((TextView) article.findViewById(R.id.textView_helpful)).getText().toString());
        assertEquals(article.getString(R.string.hc_button_contact_us), yes.getText().toString());
        assertEquals(-1, PrefsManager.preferences.getInt("hcFaqState12", 0));
        waitFor(() -> votes.size() == before + 1);
        // The server receives a "no" vote as state "0", and a "yes" vote as "1".
        assertEquals("0", votes.get(before).get("state"));
        assertEquals("12", votes.get(before).get("appFaqId"));

        // After a "no", the former yes button opens the chat.
        yes.performClick();
        assertEquals(HelpchatterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpfulShowsThanksAndIsRemembered() throws Exception {
        openFaq();
        // Index 0 is valid only because openFaq() loaded the list into the shared session first.
        Intent intent = new Intent(app, FaqContentActivity.class).putExtra("faqIndex", 0);
        FaqContentActivity article = Robolectric.buildActivity(FaqContentActivity.class, intent).setup().get();
        List<java.util.Map<String, Object>> votes = server.votes(BUNDLE_ID);
        int before = votes.size();
        article.findViewById(R.id.button_helpful_yes).performClick();
        waitFor(() -> votes.size() == before + 1);
        assertEquals("1", votes.get(before).get("state"));

        // A fresh article for the same item must read the remembered vote: it shows the thanks
        // text and hides the yes button.
        FaqContentActivity again = Robolectric.buildActivity(FaqContentActivity.class, intent).setup().get();
        assertEquals(again.getString(R.string.hc_faq_tabs_helpful_yes_text), ((TextView) again.findViewById(R.id.textView_helpful)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.button_helpful_yes).getVisibility());
    }
}
