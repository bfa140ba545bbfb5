/*
 * Lists FAQ questions in a RecyclerView and lets the user search them. The adapter shows the
 * shared FaqSession item list. In search mode the title, search and conversation views give way to
 * an edit text, and filterFaqList reorders the items by the session's search text into a new list
 * for the adapter. When the session has no items yet, onCreate asks the server for them once
 * through getFaqInfo, guarded by a static flag. The static instance field points at the latest
 * created activity, and search mode and text survive recreation through the saved Bundle.
 */
package com.alvolor.helpchatter.faq;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.helpchatter.CustomHeaderConfig;
import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.ServerApiHelper;
import com.alvolor.mylittletown.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ConversationClickListener;
import unnamed.FaqDividerDecoration;
import unnamed.FaqInfoCallback;
import unnamed.FaqItem;
import unnamed.FaqListAdapter;
import unnamed.FaqListTouchCallback;
import unnamed.FaqMainClickListener;
import unnamed.FaqSearchTextWatcher;
import unnamed.FaqSession;
import unnamed.FaqTouchListener;
import unnamed.LocalizationManager;
import unnamed.ServiceLocator;

public class FaqMainActivity extends AppCompatActivity
{
    /**
     * Set in onCreate and cleared in onDestroy only when it still points to the same activity.
     */
    public static FaqMainActivity instance;
    /**
     * Static, so it outlives the activity. This class only ever sets it to true, so at most one
     * getFaqInfo request starts from here while it stays set.
     */
    public static boolean isFaqInfoRequested = false;

    public long lastClickTime = 0;

    public RecyclerView faqRecyclerView;
    public TextView titleText;
    public FrameLayout searchLayout;
    public FrameLayout conversationLayout;
    public FaqListAdapter faqAdapter;
    public EditText searchEditText;
    public FrameLayout clearSearchLayout;
    public ProgressBar loadingProgressBar;
    public TextView noInternetText;

    public static void onContactClick(View view)
    {
        Helpchatter.openConversation();
    }

    /**
     * true swaps the title, search and conversation views for the edit text and shows the
     * keyboard. false does the reverse and also clears both the edit text and FaqSession's
     * searchText.
     */
    public final void setSearchVisible(boolean searchVisible)
    {
        titleText.setVisibility(searchVisible ? View.GONE : View.VISIBLE);
        searchLayout.setVisibility(searchVisible ? View.GONE : View.VISIBLE);
        conversationLayout.setVisibility(searchVisible ? View.GONE : View.VISIBLE);
        searchEditText.setVisibility(searchVisible ? View.VISIBLE : View.GONE);

        if (searchVisible)
        {
            searchEditText.requestFocus();

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            if (inputMethodManager != null)
            {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
            }
        }
        else
        {
            searchEditText.setText("");
            FaqSession.data.searchText = "";

            searchEditText.clearFocus();

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();

            if (view != null && inputMethodManager != null)
            {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // The adapter keeps whatever list it last received, and this call only redraws it.
            // runOnUiThread runs the task at once when already on the UI thread.
            runOnUiThread(faqAdapter::notifyDataSetChanged);
        }
    }

    /**
     * Reorders rather than filters: every item stays, best matches first. With empty search text
     * the session list is used as is. Terms and question text are both lowercased, so case does not
     * matter. Example for "reset password" over "How to reset my password",
     * "Password rules", "Reset game", "Passwords lost": pass one takes the first, pass two "Reset
     * game" then "Password rules", pass three "Passwords lost".
     */
    public final void filterFaqList()
    {
        FaqSession.Data sessionData = FaqSession.data;
        String searchText = sessionData.searchText;
        ArrayList<FaqItem> originalItems = sessionData.items;

        // With empty text the adapter gets the session list itself, not a copy. Otherwise it gets
        // a new list, and the session list is left unchanged.
        if (!searchText.isEmpty())
        {
            ArrayList<FaqItem> unselectedItems = new ArrayList<>(originalItems);

            originalItems = new ArrayList<>();

            // Terms are split on single spaces, so "a  b" yields an empty term between "a" and
            // "b". In the third pass an empty term matches any question and moves the first
            // remaining item.
            ArrayList<String> searchTerms = new ArrayList<>(Arrays.asList(sessionData.searchText.toLowerCase().split(" ")));
            // The loop walks this copy because matches are removed from unselectedItems, and
            // removing from the list being iterated would shift its indexes.
            ArrayList<FaqItem> unselectedItemsCopy = new ArrayList<>(unselectedItems);

            // Select items that has all the search words
            for (int i = 0; i < unselectedItemsCopy.size(); i++)
            {
                FaqItem faqItem = unselectedItemsCopy.get(i);
                String faqItemQuestion = faqItem.question.toLowerCase();
                // Words keep their punctuation, so "password?" does not equal the term "password"
                // here or in the second pass; only the third pass's substring test catches it.
                ArrayList<String> questionWords = new ArrayList<>(Arrays.asList(faqItemQuestion.split(" ")));

                // containsAll ignores order and repeats, so "password reset" matches "reset my
                // password".
                if (questionWords.containsAll(searchTerms))
                {
                    originalItems.add(faqItem);

                    unselectedItems.remove(faqItem);
                }
            }

            // Select items that has at least one word
            for (int i = 0; i < searchTerms.size(); i++)
            {
                String term = searchTerms.get(i);
                ArrayList<FaqItem> tempItems = new ArrayList<>(unselectedItems);

                for (int j = 0; j < tempItems.size(); j++)
                {
                    FaqItem faqItem = tempItems.get(j);
                    String faqItemQuestion = faqItem.question.toLowerCase();
                    ArrayList<String> questionWords = new ArrayList<>(Arrays.asList(faqItemQuestion.split(" ")));

                    if (questionWords.contains(term))
                    {
                        originalItems.add(faqItem);

                        unselectedItems.remove(faqItem);

                        // The break stops after the first match, so each term moves at most one
                        // item, here and in the next pass.
                        break;
                    }
                }
            }

            // Select items that contain the searched word inside a word
            for (int i = 0; i < searchTerms.size(); i++)
            {
                String term = searchTerms.get(i);
                ArrayList<FaqItem> tempItems = new ArrayList<>(unselectedItems);

                for (int j = 0; j < tempItems.size(); j++)
                {
                    FaqItem faqItem = tempItems.get(j);
                    String faqItemQuestion = faqItem.question.toLowerCase();

                    if (faqItemQuestion.contains(term))
                    {
                        originalItems.add(faqItem);

                        unselectedItems.remove(faqItem);

                        break;
                    }
                }
            }

            // Items that match no pass are appended in their original order, so the list length
            // never changes.
            originalItems.addAll(unselectedItems);
        }

        faqAdapter.items = originalItems;

        runOnUiThread(faqAdapter::notifyDataSetChanged);

        // The clear button shows only while there is search text.
        clearSearchLayout.setVisibility(searchText.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Assigned before super.onCreate, so instance is already set while the rest of onCreate
        // runs.
        instance = this;

        LocalizationManager localizationManager = ServiceLocator.localizationManager;

        // Called before super.onCreate and setContentView, so it runs before the layout is
        // inflated.
        LocalizationManager.applyTo(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq_main);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }

        faqRecyclerView = findViewById(R.id.recycler_faq_list);

        FaqListAdapter faqListAdapter = new FaqListAdapter();

        faqAdapter = faqListAdapter;
        faqListAdapter.activity = this;

        FaqSession.Data sessionData = FaqSession.data;
        ArrayList<FaqItem> faqItems = sessionData.items;

        faqAdapter.items = faqItems;

        faqRecyclerView.setAdapter(faqListAdapter);
        faqRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        FaqDividerDecoration dividerItemDecoration = new FaqDividerDecoration(faqRecyclerView.getContext());

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.recycler_view_divider);

        // If the drawable cannot be loaded, the decoration's divider is left untouched.
        if (drawable != null)
        {
            dividerItemDecoration.divider = drawable;
        }

        faqRecyclerView.addItemDecoration(dividerItemDecoration);

        titleText = findViewById(R.id.text_title);
        searchLayout = findViewById(R.id.layout_search_faq);
        conversationLayout = findViewById(R.id.layout_conversation);
        searchEditText = findViewById(R.id.edittext_search);
        clearSearchLayout = findViewById(R.id.layout_clear_search);
        loadingProgressBar = findViewById(R.id.progressBar_loading);

        loadingProgressBar.setVisibility(View.VISIBLE);

        noInternetText = findViewById(R.id.textView_no_internet);

        Helpchatter helpchatter = Helpchatter.getInstance();
        CustomHeaderConfig customActionBarInfo = helpchatter.getCustomActionBarInfo();

        if (customActionBarInfo != null)
        {
            LinearLayout linearLayout = findViewById(R.id.layout_action_bar);

            linearLayout.setBackgroundColor(customActionBarInfo.color);
        }

        ImageButton faqBackButton = findViewById(R.id.button_faq_back);

        faqBackButton.setOnClickListener(new FaqMainClickListener(this, 1));

        FrameLayout backLayout = findViewById(R.id.layout_faq_back);

        backLayout.setOnClickListener(new FaqMainClickListener(this, 2));

        FrameLayout searchLayout = findViewById(R.id.layout_search_faq);

        searchLayout.setOnClickListener(new FaqMainClickListener(this, 0));

        ImageButton searchButton = findViewById(R.id.button_search_faq);
        FaqTouchListener faqTouchListener = new FaqTouchListener(0, this, searchButton);

        searchLayout.setOnTouchListener(faqTouchListener);

        FrameLayout openConversationLayout = findViewById(R.id.layout_conversation);

        openConversationLayout.setOnClickListener(new ConversationClickListener(1));

        View clearSearchButton = findViewById(R.id.button_clear_search);

        clearSearchButton.setOnClickListener(new FaqMainClickListener(this, 3));

        clearSearchLayout.setOnClickListener(new FaqMainClickListener(this, 4));

        // The adapter and the RecyclerView touch listener each get their own FaqListTouchCallback
        // instance.
        faqListAdapter.callback = new FaqListTouchCallback(this);

        FaqListTouchCallback listTouchCallback = new FaqListTouchCallback(this);
        FaqTouchListener touchListener = new FaqTouchListener(2, localizationManager, listTouchCallback);

        faqRecyclerView.setOnTouchListener(touchListener);

        searchEditText.addTextChangedListener(new FaqSearchTextWatcher(this, 0));

        boolean isSearchUiVisible = false;
        String key = "hc_key_is_search_ui_visible";

        // Without a saved Bundle the search UI starts hidden, so the getString below is only
        // reached with a non-null Bundle.
        if (savedInstanceState != null)
        {
            isSearchUiVisible = savedInstanceState.getBoolean(key, isSearchUiVisible);
        }

        if (isSearchUiVisible)
        {
            setSearchVisible(true);

            String savedText = savedInstanceState.getString("hc_key_search_text", "");
            String text = searchEditText.getText().toString();

            // setText runs only when the text differs, which avoids firing the
            // FaqSearchTextWatcher again with the same text.
            if (!savedText.equals(text))
            {
                searchEditText.setText(savedText);
            }

            // Puts the cursor after the restored text.
            searchEditText.setSelection(searchEditText.getText().length());
        }

        // When items are already loaded, this hides the loading and offline views, applies any
        // restored search order and skips the server request.
        if (!sessionData.items.isEmpty())
        {
            if (loadingProgressBar != null)
            {
                loadingProgressBar.setVisibility(View.GONE);
                noInternetText.setVisibility(View.GONE);
            }

            filterFaqList();

            return;
        }

        if (isFaqInfoRequested)
        {
            return;
        }

        // Set before the request starts, so an activity created while the request is pending
        // returns at the check above instead of requesting again.
        isFaqInfoRequested = true;

        FaqInfoCallback faqInfoCallback = new FaqInfoCallback(this, 0);

        // The helper sends bundleId, deviceId and languageCode, with their hash.
        ServerApiHelper.getInstance().getFaqInfo(faqInfoCallback);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // noInternetText is assigned right after loadingProgressBar in onCreate, so checking one
        // covers both.
        if (loadingProgressBar != null)
        {
            loadingProgressBar.setVisibility(View.GONE);
            noInternetText.setVisibility(View.GONE);
        }

        // A newer activity that has already replaced instance keeps its entry.
        if (instance == this)
        {
            instance = null;
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Hides the keyboard when the activity leaves the foreground; onResume shows it again if
        // search is still open.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();

        if (view != null && inputMethodManager != null)
        {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // The edit text's visibility is the only record of search mode, and onSaveInstanceState
        // reads it the same way.
        if (searchEditText != null && searchEditText.getVisibility() == View.VISIBLE)
        {
            searchEditText.requestFocus();

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            if (inputMethodManager != null)
            {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Written under the keys that onCreate reads, so search mode and text come back after
        // recreation.
        boolean isSearchVisible = searchEditText != null && searchEditText.getVisibility() == View.VISIBLE;

        outState.putBoolean("hc_key_is_search_ui_visible", isSearchVisible);

        String value = searchEditText == null ? "" : searchEditText.getText().toString();

        outState.putString("hc_key_search_text", value);
    }
}
