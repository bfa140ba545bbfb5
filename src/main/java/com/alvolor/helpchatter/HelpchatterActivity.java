/*
 * Runs a support chat screen: a RecyclerView over the message list held by InitMessageManager, an
 * input box, photo and video pickers, and socket listeners that push messages and typing events.
 * Startup is a callback chain: onCreate checks the intent, binds views and logs online metadata;
 * success registers socket listeners; a socket connect fetches app info, then new messages,
 * appending them one by one, then refreshes the list and resends stored failed messages one after
 * another before any shake screenshot is sent. The flags waitingForUpload, pickerOpen,
 * pendingMessage and typingTimer are shared by the pickers, the send callbacks and the socket
 * handlers. UI work from callbacks is posted through runOnUiThread, and delayed Handlers are
 * tracked so onDestroy can cancel them.
 */
package com.alvolor.helpchatter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvolor.helpchatter.shake.ShakeHelper;
import com.alvolor.mylittletown.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.socket.emitter.Emitter;

/**
 * Nearly every member is public so the managers and helpers can call back into the screen; the
 * static activeActivity lets code without a reference reach the live instance.
 */
public class HelpchatterActivity extends AppCompatActivity {
    /**
     * Handlers created by scheduleScrollToEnd and scheduleReconnect; each removes itself when its
     * delayed runnable fires, and onDestroy drops the pending callbacks of the rest and clears the
     * list.
     */
    public List<Handler> activeHandlers = new ArrayList<Handler>();

    /**
     * Set at the start of onCreate, even for an instance that handleIntent then finishes, and
     * cleared in onDestroy; retryConnection, notifyChatVisible, the picker toasts and the
     * disconnect check read it.
     */
    public static Activity activeActivity;
    public static Activity getActiveActivity() { return  activeActivity; }

    public ProgressBar progressBar;
    public TextView noInternetView;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public MessageAdapter adapter;
    public EditText inputField;
    public ImageButton sendButton;
    public TextView typingView;
    /**
     * Non-null exactly while the typing indicator animates; showTypingText and showTypingIndicator
     * do nothing when it is null.
     */
    public Timer typingTimer;
    /**
     * Counts 200 ms timer ticks since the last typing event; reset to 0 by a repeated event, and
     * 50 ticks stop the indicator.
     */
    public int typingTickCount;
    /**
     * Cycles 0, 1, 2 to choose one, two or three dots.
     */
    public int typingFrame;

    /**
     * Last value read from the manager, kept so updateChatboxVisibility can act only on a change
     * between hidden and shown.
     */
    public boolean chatboxHidden;

    /**
     * Set by onSocketConnected; while true, a failed online metadata call schedules no retry.
     */
    public boolean socketConnected;

    /**
     * True from launching a chooser until its result arrives, so a second tap cannot open another
     * chooser.
     */
    public boolean pickerOpen;
    /**
     * True while a media upload or a resend is in flight; it blocks both pickers and is what each
     * SendCallback reports from isWaitingForUpload.
     */
    public boolean waitingForUpload;

    /**
     * The most recent media message still being sent; cleared when it completes or is removed, and
     * shown again by onChatVisible.
     */
    public ChatMessage pendingMessage;
    /**
     * Set by markPending and consumed by the next onChatVisible(false), which then skips its usual
     * work once.
     */
    public boolean resumePending;

    /**
     * The single toast from showToast, kept so a new toast and onPause or onDestroy can cancel it.
     */
    public Toast toast;
    /**
     * Time in milliseconds of the last one-file hint; starts at 0, so the first hint is always
     * shown.
     */
    public long lastToastTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with release in onDestroy; clearFocusAndRelease also unregisters the activity
        // once no failed messages remain.
        HostActivityHelper.getInstance().register(this);
        super.onCreate(savedInstanceState);

        activeActivity = this;

        // handleIntent has already called finish() when it returns false; returning here skips
        // setContentView, so every view field stays null, which the null checks in onDestroy and
        // elsewhere allow for.
        if (!handleIntent(getIntent()))
        {
            return;
        }

        setContentView(R.layout.activity_message_list);

        // The built-in action bar is hidden because the layout supplies its own header, styled by
        // applyCustomActionBar.
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        // show progress bar while messages are fetched
        progressBar = findViewById(R.id.progressBar_loading);
        // The spinner stays visible until refreshAndHideLoading or showNoInternetView hides it.
        progressBar.setVisibility(View.VISIBLE);

        noInternetView = findViewById(R.id.textView_no_internet);
        // Started here and stopped in onDestroy.
        ConnectionMonitor.getInstance().start();

        swipeRefreshLayout = findViewById(R.id.swipe_container);

        recyclerView = findViewById(R.id.recycler_view_message_list);
        // The adapter is given the manager's messages list; after each manager change this class
        // calls notifyDataSetChanged.
        adapter = new MessageAdapter(this, this, InitMessageManager.getInstance().messages);

        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation at the bottom, next to the input box.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        inputField = findViewById(R.id.edittext_chatbox);
        sendButton = findViewById(R.id.button_chatbox_send);

        typingView = findViewById(R.id.textView_typing);

        applyCustomActionBar();
        // Needs recyclerView and layoutManager, which are assigned above.
        bindRecyclerScroll();

        // Needs inputField and sendButton, since the watcher tints the send button.
        bindInputField();
        bindSendButton();

        bindPhotoButton();
        bindVideoButton();
        
        bindBackButton();
        bindSettingsButton();

        // Restores stored messages only after the adapter is attached, so the list can show them.
        InitMessageManager.getInstance().restore();

        // Bound after restore because the enabled state depends on the restored unloaded count.
        bindRefresh();

        // Starts the connection chain: success registers the socket listeners, and failure
        // schedules a retry every 5 seconds.
        logOnlineMetaData();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Re-reads the chatbox state, which may have changed while paused; the user is marked
        // inactive while the chat is shown, and onChatVisible(false) from onPause marks them
        // active again.
        updateChatboxVisibility();
        UserInfoManager.getInstance().setActive(false);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Cancelled so a toast does not stay on screen after the chat is left.
        if (toast != null)
        {
            toast.cancel();
            toast = null;
        }
        // Leaving the screen re-shows any pending media message and, unless markPending was
        // called, marks the user active and resets the manager.
        onChatVisible(false);
    }
    @Override
    public void onDestroy()
    {
        SettingsLauncher.release();
        HostActivityHelper.getInstance().release(this);
        super.onDestroy();
        if (toast != null)
        {
            toast.cancel();
            toast = null;
        }
        // Drops the socket connection so no listener fires into this destroyed activity.
        UserInfoManager.getInstance().disconnect();
        ConnectionMonitor.getInstance().stop();
        // clear typing text update timer
        if(typingTimer != null)
        {
            typingTimer.cancel();
            typingTimer = null;
        }
        // progressBar is null when onCreate returned early; noInternetView is assigned right after
        // it, so the two are null together.
        if(progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
            noInternetView.setVisibility(View.GONE);
        }
        // remove all handlers' callbacks to avoid leaking memory
        for(Handler handler : activeHandlers)
        {
            if(handler != null)
            {
                // A null token removes every pending runnable and message of the handler, so no
                // delayed scroll or reconnect runs after destruction.
                handler.removeCallbacksAndMessages(null);
            }
        }
        activeHandlers.clear();
        // Cleared so retryConnection and notifyChatVisible find no live chat.
        activeActivity = null;
        pickerOpen = false;
        waitingForUpload = false;
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it; an invalid one still makes
        // handleIntent finish the activity, and the return value is ignored here.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes match those passed by openPhotoPicker (11) and openVideoPicker (21); any other
        // request code is ignored.
        switch (requestCode) {
            case 11:
                handlePhotoResult(resultCode, data);
                break;
            case 21:
                handleVideoResult(resultCode, data);
                break;
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void bindBackButton(){
        FrameLayout layoutBack = findViewById(R.id.layout_chat_back);
        layoutBack.setOnClickListener(this::closeChat);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void bindSettingsButton()
    {
        FrameLayout buttonSettingsLayout = findViewById(R.id.layout_chat_setting);
        // When reporting is off, the settings button is hidden and gets no listeners.
        if (!ShakeHelper.getInstance().isReportEnabled())
        {
            buttonSettingsLayout.setVisibility(View.GONE);
            return;
        }
        buttonSettingsLayout.setOnClickListener(this::openSettings);
        ImageButton buttonSettings = findViewById(R.id.button_chat_setting);
        // The touch listener only tints the icon grey while pressed; it returns false, so the
        // click listener still runs.
        buttonSettingsLayout.setOnTouchListener((v, event) -> onButtonTouch(buttonSettings, v, event));
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void bindSendButton()
    {
        FrameLayout buttonSendLayout = findViewById(R.id.layout_chatbox_send);
        buttonSendLayout.setOnClickListener(this::sendTypedMessage);
        // onSendTouch only swaps the icon and returns false, so the click still reaches
        // sendTypedMessage.
        buttonSendLayout.setOnTouchListener(this::onSendTouch);
    }

    public final void bindInputField()
    {
        inputField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            // send typing state every time the text changes
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Also fires for programmatic changes, such as the restored draft set below.
                UserInfoManager.getInstance().notifyTyping();
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                try
                {
                    // trim the input until its SQL-escaped form fits in 365 characters
                    Editable sb = Editable.Factory.getInstance().newEditable(s);
                    String escaped = DatabaseUtils.sqlEscapeString(sb.toString());
                    int length = escaped.length();
                    int pos = sb.length();
                    while(length > 365){
                        sb = sb.delete(pos - 1, pos);
                        pos = sb.length();
                        escaped = DatabaseUtils.sqlEscapeString(sb.toString());
                        length = escaped.length();
                    }
                    // Deleting inside afterTextChanged fires the watcher again; on that pass the
                    // text already fits, pos equals the length and the delete removes nothing.
                    // Empty text escapes to two characters and skips the loop.
                    s.delete(pos, s.length());

                    // change color of send button
                    if(s.length() > 0 && !s.toString().trim().isEmpty())
                    {
                        HostActivityHelper.getInstance().tintButton(sendButton, R.color.colorSendButtonHighlight);
                    }
                    else
                    {
                        HostActivityHelper.getInstance().tintButton(sendButton, R.color.colorSendButton);
                    }
                }
                catch(Exception e)
                {
                    // Any failure is only logged; the text and the button colour are left as they
                    // were.
                    Helpchatter.getInstance().logError("HelpchatterActivity.afterTextChanged: error=" + e);
                }
            }
        });
        inputField.setOnFocusChangeListener(this::onFocusChanged);
        String text = Helpchatter.getInstance().getChatInputText();
        // A saved draft is put back, passing through the watcher above for trimming and tinting,
        // and then the stored copy is cleared so it is restored only once.
        if(!text.isEmpty())
        {
            inputField.setText(text);
            Helpchatter.setChatInputText("");
        }
    }

    public final void bindPhotoButton()
    {
        FrameLayout buttonAlbumLayout = findViewById(R.id.layout_chatbox_photo);

        boolean canSendingImage = Helpchatter.getInstance().canSendingImage();
        // When sending images is not allowed the whole button layout is hidden; the click listener
        // goes on the inner ImageButton, not on the layout.
        buttonAlbumLayout.setVisibility(canSendingImage ? View.VISIBLE : View.GONE);
        if (canSendingImage) {
            ImageButton buttonAlbum = findViewById(R.id.button_chatbox_photo);
            buttonAlbum.setOnClickListener(this::pickPhoto);
        }
    }

    public final void bindVideoButton()
    {
        FrameLayout buttonVideoLayout = findViewById(R.id.layout_chatbox_video);

        boolean canSendingVideo = Helpchatter.getInstance().canSendingVideo();
        buttonVideoLayout.setVisibility(canSendingVideo ? View.VISIBLE : View.GONE);
        if (canSendingVideo) {
            ImageButton buttonVideo = findViewById(R.id.button_chatbox_video);
            buttonVideo.setOnClickListener(this::pickVideo);
        }
    }

    public final void bindRefresh()
    {
        // Pull-to-refresh fetches older history from the server; it starts enabled only when no
        // locally stored messages remain unloaded, and updateListAfterLoad enables it once they
        // are all shown.
        swipeRefreshLayout.setOnRefreshListener(this::loadOldMessages);
        swipeRefreshLayout.setEnabled(InitMessageManager.getInstance().getUnloadedCount() == 0);
    }
    
    public final void bindRecyclerScroll()
    {
        // The helper is given checkLoadMoreAtTop as its callback for this list.
        HostActivityHelper.getInstance().observe(recyclerView, this::checkLoadMoreAtTop);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            	// Idle with no room to scroll up means the top was reached, so the next local
            	// batch is loaded.
            	if(newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1))
                {
                    loadMoreMessages();
                }
            }
        });
    }

    /**
     * Loads at most 10 stored but unshown messages, then restores the scroll position on the UI
     * thread; nothing happens when none remain. Example: 25 unloaded gives a batch of 10, leaving
     * 15.
     */
    public final void loadMoreMessages()
    {
        InitMessageManager manager = InitMessageManager.getInstance();
        int count = manager.getUnloadedCount();
        if(count == 0)
        {
            return;
        }

        int firstVisible = layoutManager.findFirstVisibleItemPosition();

        count = Math.min(count, 10);
        // Effectively final copies so the lambda can capture them.
        int finalFirstVisible = firstVisible;
        int finalCount = count;
        manager.loadMore(count, () -> updateAfterDownload(manager, finalFirstVisible, finalCount));
    }

    /**
     * A list that fits on screen cannot be scrolled, so the idle-at-top scroll event never comes;
     * loading is triggered directly instead.
     */
    public final void checkLoadMoreAtTop()
    {
        if(recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1))
        {
            return;
        }
        loadMoreMessages();
    }

    public final void updateChatboxVisibility()
    {
        boolean chatboxHiddenOld = chatboxHidden;
        chatboxHidden = InitMessageManager.getInstance().isChatboxHidden();

        LinearLayout layoutChatbox = findViewById(R.id.layout_chatbox);
        layoutChatbox.setVisibility(chatboxHidden ? View.GONE : View.VISIBLE);

        // Hiding the chatbox also stops a running typing indicator.
        if (!chatboxHiddenOld && chatboxHidden)
        {
            if (typingTimer != null)
            {
                stopTyping();
            }
        }

        // Showing it again refreshes the list and scrolls to the newest message.
        if (chatboxHiddenOld && !chatboxHidden)
        {
            runOnUiThread(this::refreshAndScrollEnd);
        }
    }

    public final void applyCustomActionBar()
    {
        Helpchatter hc = Helpchatter.getInstance();
        final CustomHeaderConfig info = hc.getCustomActionBarInfo();
        // With no custom header info, the layout's defaults stay.
        if (info == null)
        {
            return;
        }

        // Title label
        final String title = info.title;
        if (!title.isEmpty()) {
            TextView titleView = findViewById(R.id.textView_conversion_title);
            titleView.setText(title);
        }


        final int color = info.color;
        // -1 means no custom colour, and the layout's background is kept.
        if (color != -1)
        {
            LinearLayout actionBarLayout = findViewById(R.id.layout_action_bar);
            actionBarLayout.setBackgroundColor(color);
        }


        // Show / Hide header icon
        RelativeLayout headerIconLayout = findViewById(R.id.layout_header_icon);

        final int iconResId = info.getIconResId();
        // -1 means no icon, and the icon area is hidden.
        if (iconResId != -1)
        {
            ImageView headerIconView = findViewById(R.id.header_icon);
            headerIconView.setBackgroundResource(iconResId);
            headerIconLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            headerIconLayout.setVisibility(View.GONE);
        }
    }

    public final void fetchAppInfo()
    {
        ServerApiHelper helper = ServerApiHelper.getInstance();
        // The result goes to handleAppInfo, which starts fetching new messages on success.
        helper.getAppInfo(this::handleAppInfo);
    }

    public final void fetchNewMessages()
    {
        InitMessageManager manager = InitMessageManager.getInstance();
        // The newest stored timestamp is the lower bound of the server query.
        long timestamp = manager.getLastTimestamp();
        ServerApiHelper helper = ServerApiHelper.getInstance();
        // plus 1 to avoid getting the last message again
        helper.getNewMessages(timestamp + 1, (isSuccess, data) -> onNewMessagesLoaded(manager, isSuccess, data));
    }

    private void onMessagesLoaded(InitMessageManager manager)
    {
        // With nothing stored locally, the manager loads history through this activity.
        if(manager.getLoadedCount() == 0 && manager.getUnloadedCount() == 0)
        {
            manager.loadHistory(this);
        }
        // Runs on the UI thread and also starts the resend of failed messages.
        runOnUiThread(this::refreshAndHideLoading);
    }

    /**
     * Appends messages one at a time: messages[index] goes to the manager, and its completion
     * callback moves on to index + 1, so done runs once, after the last one. Example: three
     * messages append 0, 1, 2, then index 3 calls done. A JSON error ends the chain early but
     * still calls done.
     */
    public final void downloadMessageAt(JSONArray messages, int index, DoneCallback done)
    {
        try{
            if(index >= messages.length())
            {
                done.onDone();
                return;
            }
            final JSONObject message = messages.getJSONObject(index);
            InitMessageManager.getInstance().appendMessage(message, () -> downloadOlderAt(messages, index, done));
        }
        catch(JSONException e){
            Helpchatter.getInstance().logError("HelpchatterActivity.onDownloadMessage: error=" + e);
            done.onDone();
        }
    }

    public final void sendShakeScreenshot()
    {
        // A screenshot captured by ShakeHelper is sent as a photo once startup has resent any
        // failed messages; without one, the list is checked for a top-up load.
        if (ShakeHelper.screenshotBitmap != null)
        {
            Helpchatter.getInstance().debugLog("sendShakeScreenshotMessage");
            MediaPicker picker = MediaPicker.forScreenshot(ShakeHelper.screenshotBitmap);
            // Only the reference is dropped: the bitmap may still be on screen.
            ShakeHelper.screenshotBitmap = null;
            // Blocks the pickers until clearWaiting runs in the send's completion callback.
            waitingForUpload = true;
            sendMessage("(photo)", picker, this::clearWaiting);
        }
        else
        {
            checkLoadMoreAtTop();
        }
    }

    private void downloadOlderAt(JSONArray messages, int index, DoneCallback done)
    {
        downloadMessageAt(messages, index + 1, done);
    }

    private void insertPreviousMessage(JSONArray messages, int index, DoneCallback done)
    {
        downloadPreviousMessage(messages, index - 1, done);
    }

    /**
     * Walks the array from its last element down to index 0, inserting each through the manager
     * and advancing in its completion callback. Example: length 3 inserts 2, 1, 0, then index -1
     * calls done. A JSON error ends the chain and calls done.
     */
    public final void downloadPreviousMessage(JSONArray messages, int index, DoneCallback done)
    {
        try{
            if(index < 0)
            {
                done.onDone();
                return;
            }
            final JSONObject message = messages.getJSONObject(index);
            InitMessageManager.getInstance().insertMessage(message, () -> insertPreviousMessage(messages, index, done));
        }
        catch(JSONException e){
            Helpchatter.getInstance().logError("HelpchatterActivity.onInsertMessage: error=" + e);
            done.onDone();
        }
    }

    public final void loadOldMessages()
    {
        InitMessageManager manager = InitMessageManager.getInstance();
        final int oldCount = manager.getLoadedCount();
        // Older history is requested only when messages are loaded and every stored one is already
        // shown; otherwise the spinner just stops.
        boolean hasMore = oldCount != 0 && manager.getUnloadedCount() <= 0;
        if(!hasMore)
        {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The oldest shown message's timestamp is the starting point of the server request.
        ChatMessage first = manager.messages.get(0);
        long startTimestamp = first.getTimestamp();

        ServerApiHelper helper = ServerApiHelper.getInstance();
        helper.getOldMessages(startTimestamp, this::onOldMessagesLoaded);
    }

    private void onOldMessagesLoaded(boolean isSuccess, final String data)
    {
        try
        {
            Helpchatter.getInstance().debugLog("downloadOldMessages: isSuccess=" + isSuccess + ",data=" + data);
            // A failed call, null data or an empty body only stops the spinner; otherwise all
            // returned messages are inserted, then the list scrolls to the top and the spinner
            // stops.
            if (isSuccess && data != null && !data.isEmpty()) {
                // parse returned message list and add it to the manager
                final JSONArray messages = new JSONArray(data);
                downloadPreviousMessage(messages, messages.length() - 1, () -> runOnUiThread(this::refreshAfterUpdate));
                return;
            }
            runOnUiThread(this::stopRefreshUi);
        }
        catch(JSONException e)
        {
            Helpchatter.getInstance().logError("HelpchatterActivity.downloadOldMessages: error=" + e);
            // A body that is not a JSON array also just stops the spinner.
            runOnUiThread(this::cancelRefresh);
        }
    }

    private void cancelRefresh()
    {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void onNewMessagesLoaded(InitMessageManager manager, boolean isSuccess, final String data)
    {
        try
        {
            Helpchatter.getInstance().debugLog("downloadNewMessages: isSuccess=" + isSuccess + ",data=" + data);
            // An empty body reaches new JSONArray("") and throws, so it is logged and falls
            // through to the code below like a failure.
            if (isSuccess && data != null) {
                final JSONArray messages = new JSONArray(data);
                downloadMessageAt(messages, 0, () -> onMessagesLoaded(manager));
                return;
            }
        }
        catch(JSONException e)
       {
           Helpchatter.getInstance().logError("HelpchatterActivity.downloadNewMessages: error=" + e);
       }
        // A failed request shows what is stored here and ends the loading.
        onMessagesLoaded(manager);
    }

    private void updateAfterDownload(InitMessageManager manager, int firstVisiblePosition, int count)
    {
        // The manager's callback may run off the UI thread, so the list update is posted.
        runOnUiThread(() -> updateListAfterLoad(manager, firstVisiblePosition, count));
    }

    private void updateListAfterLoad(InitMessageManager manager, int firstVisiblePosition, int count)
    {
        adapter.notifyDataSetChanged();
        int index = firstVisiblePosition;
        // Once all stored messages are shown, pull-to-refresh becomes the only way to get older
        // ones.
        if (manager.getUnloadedCount() == 0)
        {
            swipeRefreshLayout.setEnabled(true);
        }
        // firstVisiblePosition only decides whether to reposition: -1 means no item was visible.
        // Otherwise the view jumps to position count + 1 when it exists. Example: a batch of 10
        // scrolls to item 11 with its top at the view's top.
        if (index != -1) {
            index = count + 1;
            if (index < layoutManager.getItemCount())
            {
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
    }

    /**
     * Runs on the UI thread through stopTyping; resetting the counters and dropping the timer lets
     * the next typing event start a fresh animation.
     */
    private void hideTyping()
    {
        typingView.setVisibility(View.GONE);
        typingTickCount = typingFrame = 0;
        if (typingTimer != null)
        {
            typingTimer.cancel();
            typingTimer = null;
        }
    }

    private void showTypingIndicator(String content){
        // Checked again on the UI thread because a hide may have run between posting and running;
        // the HTML renders the bold name and the spacing entities.
        if(typingTimer != null){
            typingView.setVisibility(View.VISIBLE);
            typingView.setText(Html.fromHtml(content));
        }
    }

    private void showNoInternetView()
    {
        progressBar.setVisibility(View.GONE);
        noInternetView.setVisibility(View.VISIBLE);
    }

    private void showLoading()
    {
        if(progressBar != null)
        {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void stopRefreshUi()
    {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void refreshAndHideLoading()
    {
        // Ends the initial load: both spinner and no-internet message are hidden, and then failed
        // messages are resent.
        adapter.notifyDataSetChanged();
        scrollToLastMessage();
        if(progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
            noInternetView.setVisibility(View.GONE);
        }
        resendFailedMessage();
    }

    private void refreshAndScroll()
    {
        adapter.notifyDataSetChanged();
        scrollToLastMessage();
    }

    private void refreshAndScrollEnd()
    {
        adapter.notifyDataSetChanged();
        scrollToLastMessage();
    }

    private void refreshAfterNewMessage()
    {
        // A pushed message may change whether the chatbox is hidden, so that is checked before the
        // list is redrawn.
        updateChatboxVisibility();
        adapter.notifyDataSetChanged();
        scrollToLastMessage();
    }

    private void refreshAfterUpdate()
    {
        adapter.notifyDataSetChanged();
        scrollToTop();
        swipeRefreshLayout.setRefreshing(false);
    }

    public final void scrollToLastMessage()
    {
        // Scrolls to the last loaded index, which is loaded count minus one.
        recyclerView.scrollToPosition(InitMessageManager.getInstance().getLoadedCount() - 1);
    }
    public final void scrollToTop()
    {
        recyclerView.scrollToPosition(0);
    }

    private void removeHandlerAndScroll(Handler handler)
    {
        // The handler has fired, so it no longer needs cancelling in onDestroy.
        activeHandlers.remove(handler);
        scrollToLastMessage();
    }
    private void scrollToLatest()
    {
        scrollToLastMessage();
    }

    private void postScrollToLatest()
    {
        runOnUiThread(this::scrollToLatest);
    }

    /**
     * Safe to call from the timer thread or a socket callback because the hide is posted to the UI
     * thread; without a running timer it does nothing.
     */
    public final void stopTyping()
    {
        if (typingTimer == null)
        {
            return;
        }
        runOnUiThread(this::hideTyping);
    }

    private void closeChat(View v)
    {
        // The manager is reset before leaving, so reopening the chat starts from a fresh state.
        InitMessageManager.getInstance().reset();
        onBackPressed();
    }

    private void openSettings(View v)
    {
        SettingsLauncher.open(this);
    }

    private void pickPhoto(View v)
    {
        openPhotoPicker();
    }

    private void pickVideo(View v)
    {
        openVideoPicker();
    }

    private void sendTypedMessage(View v)
    {
        String msg = inputField.getText().toString();
        // The field is cleared even when the text is blank, so whitespace-only input is discarded
        // without being sent.
        inputField.getText().clear();
        if(msg.isEmpty() || msg.trim().isEmpty())
        {
            return;
        }
        // A text message passes no picker or callback, so it leaves waitingForUpload and
        // pendingMessage alone.
        sendMessage(msg, null, null);
    }

    private boolean onSendTouch(View view, MotionEvent event){
        // The icon swap happens only when there is non-blank text to send; blank input keeps the
        // current icon.
        boolean isEmpty = false;
        String msg = inputField.getText().toString();
        if(msg.isEmpty() || msg.trim().isEmpty())
        {
            isEmpty = true;
        }
        if (!isEmpty) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                sendButton.setImageResource(R.drawable.icon_send_n);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                sendButton.setImageResource(R.drawable.icon_send);
            }
        }
        return false;
    }

    private boolean onButtonTouch(ImageButton button, View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            button.clearColorFilter();
        }
        else if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            button.setColorFilter(getResources().getColor(R.color.colorGrayContentText));
        }
        return false;
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus)
        {
            scrollToLastMessage();
        }
    }

    private void clearWaiting()
    {
        waitingForUpload = false;
    }

    private void clearUploadFlag()
    {
        waitingForUpload = false;
    }

    public final void openPhotoPicker()
    {
        // An upload in flight gives a throttled hint; a chooser already open is ignored without a
        // message.
        if(waitingForUpload)
        {
            showOneFileLimit();
            return;
        }
        if(pickerOpen)
        {
            return;
        }

        // Set before launching so a quick second tap is ignored; the catch below clears it when no
        // app can handle the chooser.
        pickerOpen = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        String title = getResources().getString(R.string.hc_photo_size_alert_title);
        try
        {
            startActivityForResultSafely(this, Intent.createChooser(intent, title), 11);

        }
        catch (Exception e)
        {
            pickerOpen = false;
            Toast.makeText(activeActivity, R.string.hc_message_list_no_gallery_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    public final void handlePhotoResult(int resultCode, Intent data)
    {
        // Cleared for any result, including a cancel, so the picker can be opened again.
        pickerOpen = false;
        // A cancel or missing data also clears the upload flag; a result with no URI returns
        // without touching it.
        if (resultCode != RESULT_OK || data == null)
        {
            clearWaiting();
            return;
        }
        Uri uri = data.getData();
        if (uri == null)
        {
            return;
        }

        ContentResolver resolver = getContentResolver();
        MediaPicker picker = MediaPicker.forPhoto();
        // The photo must pass validation and the size limit; then the helper gets the picker's
        // media type and calls sendPhotoFile as its callback.
        if (picker.validate(uri, resolver) && picker.isSizeAllowed(this))
        {
            HostActivityHelper helper = HostActivityHelper.getInstance();
            helper.request(this, picker.mediaType, () -> sendPhotoFile(picker, uri, resolver), null);
        }
    }

    // only one file may be uploading at a time; the hint is shown at most every 1.2 seconds
    public final void showOneFileLimit()
    {
        long now = System.currentTimeMillis();
        // Example: hints at 0 ms and 1300 ms are shown, one at 800 ms is dropped; only shown hints
        // move lastToastTime.
        if (now - lastToastTime < 1200L)
        {
            return;
        }
        lastToastTime = now;
        showToast(R.string.hc_message_list_only_can_send_one_file);
    }

    public final void openVideoPicker()
    {
        if(waitingForUpload)
        {
            showOneFileLimit();
            return;
        }
        if(pickerOpen)
        {
            return;
        }

        pickerOpen = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        String title = getResources().getString(R.string.hc_video_size_alert_title);
        try
        {
            startActivityForResultSafely(this, Intent.createChooser(intent, title), 21);
        }
        catch (Exception e)
        {
            pickerOpen = false;
            Toast.makeText(activeActivity, R.string.hc_message_list_no_gallery_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    public final void handleVideoResult(int resultCode, Intent data)
    {
        // Same flow as handlePhotoResult, with the video picker and sendVideoFile.
        pickerOpen = false;
        if (resultCode != RESULT_OK || data == null)
        {
            clearWaiting();
            return;
        }
        Uri uri = data.getData();
        if (uri == null)
        {
            return;
        }

        ContentResolver resolver = getContentResolver();
        MediaPicker picker = MediaPicker.forVideo();
        if (picker.validate(uri, resolver) && picker.isSizeAllowed(this))
        {
            HostActivityHelper helper = HostActivityHelper.getInstance();
            helper.request(this, picker.mediaType, () -> sendVideoFile(picker, uri, resolver), null);
        }
    }

    private void sendPhotoFile(MediaPicker picker, Uri uri, ContentResolver resolver)
    {
        // If the photo cannot be prepared, nothing is sent and waitingForUpload stays as it was.
        if (!picker.preparePhoto(uri, resolver))
        {
            return;
        }

        waitingForUpload = true;
        // clearSendFlagAndCheck clears the flag after the send completes and may load more
        // messages if the list fits on screen.
        sendMessage("(photo)", picker, this::clearSendFlagAndCheck);
    }

    private void sendVideoFile(MediaPicker picker, Uri uri, ContentResolver resolver)
    {
        if (!picker.prepareVideo(uri, resolver))
        {
            return;
        }
        waitingForUpload = true;
        // Only the flag is cleared after a video send; there is no load-more check.
        sendMessage("(video)", picker, this::clearUploadFlag);
    }

    private void clearSendFlagAndCheck()
    {
        waitingForUpload = false;
        checkLoadMoreAtTop();
    }

    public void registerSocketListeners()
    {
        // The connect listener is added on its own; the other four are handed over together.
        UserInfoManager.getInstance().addConnectListener(connectListener);
        UserInfoManager.getInstance().registerListeners(messageListener, typingListener, disconnectListener, reconnectListener);
    }

    private void updateMessageList(ChatMessage msg)
    {
        updateChatboxVisibility();
        // scroll to end if message is added successfully
        InitMessageManager manager = InitMessageManager.getInstance();
        // The scroll is scheduled only when the manager added the message; the list is redrawn in
        // both cases, and the delayed scroll runs after this redraw.
        if (manager.addMessage(msg))
        {
            scheduleScrollToEnd();
        }
        adapter.notifyDataSetChanged();
    }

    public void showSendingMessage(ChatMessage msg)
    {
        // Posted to the UI thread because it touches the adapter; onChatVisible uses it to re-show
        // the pending media message.
        runOnUiThread(() -> updateMessageList(msg));
    }

    public void refreshMessage(ChatMessage msg)
    {
        // Despite its name, it removes the message from the adapter and the manager on the UI
        // thread.
        runOnUiThread(() -> removeMessage(msg));
    }

    private void removeMessage(ChatMessage msg)
    {
        adapter.removeMessage(msg);
        InitMessageManager.getInstance().removeMessage(msg);
        if (msg == pendingMessage)
        {
            // Removing the pending media message also ends the upload wait, so the pickers open
            // again.
            pendingMessage = null;
        }
        waitingForUpload = false;
    }

    private void postRefreshUi(){
        runOnUiThread(this::refreshAndScroll);
    }

    public final void showTypingText(String text)
    {
        if (typingTimer == null)
        {
            return;
        }
        runOnUiThread(() -> showTypingIndicator(text));
    }

    public final void scheduleScrollToEnd()
    {
        // A Handler made with no Looper argument binds to the calling thread's Looper; it is kept
        // in activeHandlers so onDestroy can cancel the 100 ms scroll.
        Handler handler = new Handler();
        final int delay = 100;
        handler.postDelayed(() -> runHandlerOnUi(handler), delay);
        activeHandlers.add(handler);
    }

    private void runHandlerOnUi(Handler handler)
    {
        runOnUiThread(() -> removeHandlerAndScroll(handler));
    }

    public final void showToast(int id)
    {
        // check activity state to avoid WindowManager$BadTokenException
        if(isFinishing() || isDestroyed())
        {
            return;
        }

        if (toast != null)
        {
            // Cancelling the previous toast keeps only one on screen.
            toast.cancel();
        }

        toast = Toast.makeText(this, id, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The result goes to scheduleReconnect; the offline variant sends its result to
     * onConnectionChecked.
     */
    public final void logOnlineMetaData() { ServerApiHelper.getInstance().logMetaData(true, this::scheduleReconnect); }
    public final void logOfflineMetaData(){
        ServerApiHelper.getInstance().logMetaData(false, this::onConnectionChecked);
    }

    private void onConnectionChecked(boolean isSuccess, final String data)
    {
        // The no-internet message shows only when the report failed and the helper also reports no
        // connection.
        if (!isSuccess && !ServerApiHelper.getInstance().isConnected())
        {
            runOnUiThread(this::showNoInternetView);
        }
    }

    private void scheduleReconnect(boolean isSuccess, final String data)
    {
        if(isSuccess)
        {
            // A successful report registers the socket listeners; their connect handler continues
            // the loading chain.
            registerSocketListeners();
            return;
        }
        // A retry is scheduled only if the socket has not connected yet; each retry is tracked so
        // onDestroy can cancel it.
        if (!socketConnected)
        {
            Handler handler = new Handler();
            final int delay = 5000; // 1000 milliseconds == 1 second
            handler.postDelayed(() -> retryConnection(handler), delay);
            activeHandlers.add(handler);
        }
    }

    private void retryConnection(Handler handler)
    {
        activeHandlers.remove(handler);
        // Retries only while a chat is active and the helper reports no connection; each retry
        // shows the no-internet message and reports again, so failures repeat every 5 seconds.
        // Without views (early finish) the loop stops.
        if (activeActivity != null && !ServerApiHelper.getInstance().isConnected())
        {
            if (progressBar != null)
            {
                progressBar.setVisibility(View.GONE);
                noInternetView.setVisibility(View.VISIBLE);
                logOnlineMetaData();
            }
        }
    }

    private void handleAppInfo(boolean isSuccess, final String data)
    {
        Helpchatter.getInstance().debugLog("getAppInfo: isSuccess=" + isSuccess + ",data=" + data);
        // Success with a non-empty body stores the info and fetches new messages; any other result
        // ends the loading chain here.
        if(isSuccess && data != null && !data.isEmpty())
        {
            Helpchatter.getInstance().setAppInfo(data);
            fetchNewMessages();
        }
    }

    /**
     * Resends stored failed messages one by one: each completion records the server timestamp, and
     * on success it calls itself for the next one. Example: failed A and B send A, then B, then
     * find none. A failure clears the flag and stops. With none left, the focus is cleared, the
     * activity is unregistered, and any shake screenshot is sent.
     */
    public final void resendFailedMessage()
    {
        final InitMessageManager manager = InitMessageManager.getInstance();
        final ChatMessage msg = manager.getFailedMessage();
        if(msg != null)
        {
            // The pickers are blocked only while a failed or in-progress message is being resent.
            if (msg.isFailed() || msg.isInProgress())
            {
                waitingForUpload = true;
            }
            Helpchatter.getInstance().debugLog("resendFailedMessage");
            UserInfoManager.getInstance().sendChatMessage(msg, new SendCallback() {
                @Override
                public void onUpdate(String serverId, MessageStatus status)
                {
                    msg.setServerId(serverId);
                    adapter.updateStatus(msg, status);
                }

                @Override
                public boolean isWaitingForUpload()
                {
                    return waitingForUpload;
                }
            }, os -> {
                boolean isSuccess = resendMessageResult(msg, (JSONObject) os[0]);
                // send next failed message
                if (isSuccess) {
                    resendFailedMessage();
                } else {
                    waitingForUpload = false;
                }
            });
            return;
        }
        waitingForUpload = false;
        runOnUiThread(this::clearFocusAndRelease);
        sendShakeScreenshot();
    }

    public final boolean resendMessageResult(ChatMessage msg, JSONObject os) {
        // update message timestamp from server
        InitMessageManager manager = InitMessageManager.getInstance();
        boolean isSuccess = true;
        try {
            // A reply without a timestamp counts as a failure and leaves the message unmarked.
            long timestamp = os.getLong("timestamp");
            manager.markResent(msg, timestamp);
        } catch (JSONException e) {
            isSuccess = false;
            Helpchatter.getInstance().logError("HelpchatterActivity.onResendMessage: error=" + e);
        }
        return isSuccess;
    }

    private void clearFocusAndRelease()
    {
        HostActivityHelper.getInstance().unregister(this);
        inputField.clearFocus();
    }

    public final boolean handleIntent(Intent intent) {
        // An intent carrying the click bundle must initialise the SDK from it; any other intent
        // needs the SDK to be initialised already. In both failure cases the activity finishes and
        // false is returned.
        if (intent != null && intent.hasExtra("hcClick")) {
            final Bundle data = intent.getBundleExtra("hcClick");
            if ((data == null) || !Helpchatter.getInstance().initWithClickData(this, data)) {
                finish();
                return false;
            }
            ServerApiHelper.getInstance().openPush();
        } else if (!Helpchatter.getInstance().isInit()) {
            finish();
            return false;
        }
        return true;
    }

    /**
     * Kept as fields so the same listener instances are passed to UserInfoManager.
     */
    public final Emitter.Listener connectListener = this::onSocketConnected;

    private void onSocketConnected(Object[] args)
    {
        Helpchatter.getInstance().debugLog("socket connect success");
        this.socketConnected = true;
        UserInfoManager.getInstance().socketOnline = true;
        UserInfoManager.getInstance().connect();
        // App info comes first because its handler then fetches new messages.
        fetchAppInfo();
    }

    private void onSocketMessage(Object[] args)
    {
        Helpchatter.getInstance().debugLog("socket onMessage: " + args[0]);
        onNewMessagePushed((JSONObject)args[0]);
        // A pushed message ends any typing indicator.
        stopTyping();
    }
    public final Emitter.Listener messageListener = this::onSocketMessage;

    private void onSocketTyping(Object[] args)
    {
        try
        {
            // An event is used only if it names an account and matches this app's bundle id and
            // this device's id.
            JSONObject data = (JSONObject)args[0];
            boolean hasAccountName = data.has("accountName");
            String bundleId = Helpchatter.getInstance().getBundleId();
            boolean isSameBundle = data.has("bundleId") && data.getString("bundleId").equals(bundleId);
            String udid = Helpchatter.getUDID();
            boolean isSameDevice = data.has("deviceId") && data.getString("deviceId").equals(udid);
            if(!hasAccountName || !isSameBundle || !isSameDevice)
            {
                return;
            }

            // A repeated event while animating only resets the tick count, extending the 50-tick,
            // 10-second timeout from the last event.
            if (typingTimer != null)
            {
                typingTickCount = 0;
                return;
            }

            String typingFormat = getResources().getString(R.string.hc_message_list_typing_text);
            String accountName = data.getString("accountName");
            accountName += (" | " + Helpchatter.getInstance().getCompanyName());
            String formatCompanyName = "<b>" + accountName + "</b>";
            String typingContent = String.format(typingFormat, formatCompanyName);
            // typingTimer is still null here, so this call shows nothing; the first visible frame
            // comes from the timer's first tick after 200 ms.
            showTypingText(typingContent);
            typingTimer = new Timer();
            typingFrame = 0;
            // TimerTask runs on the Timer's own thread, so all view changes go through
            // showTypingText and stopTyping, which post to the UI thread.
            typingTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    String loopTyping = typingContent;
                    if(typingFrame == 0)
                    {
                        // Non-breaking spaces pad the shorter frames to three characters.
                        loopTyping += ".&nbsp;&nbsp;";
                    }
                    else if(typingFrame == 1)
                    {
                        loopTyping += "..&nbsp;";
                    }
                    if(typingFrame == 2)
                    {
                        loopTyping += "...";
                    }
                    showTypingText(loopTyping);
                    ++typingTickCount;
                    typingFrame = (typingFrame + 1) % 3;

                    // auto-hide in case the other side does not send a stop message
                    if(typingTickCount >= 50)
                    {
                        stopTyping();
                    }
                }
            }, 200, 200);
        }
        catch(JSONException e)
        {
            Helpchatter.getInstance().logError("HelpchatterActivity.onTyping error=" + e);
        }
    }
    public final Emitter.Listener typingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            HelpchatterActivity.this.onSocketTyping(args);
        }
    };

    private void onSocketDisconnect(Object[] args)
    {
        Helpchatter.getInstance().debugLog("socket onDisconnect: " + args[0]);
        UserInfoManager.getInstance().socketOnline = false;
        // The spinner shows while offline; the rest runs only if the helper allows the bundle id
        // or the literal "packageName".
        runOnUiThread(this::showLoading);
        if(!HostActivityHelper.getInstance().isAllowed(activeActivity, Helpchatter.getInstance().getBundleId()) && !HostActivityHelper.getInstance().isAllowed(activeActivity, "packageName"))
        {
            return;
        }
        // Its result may show the no-internet message through onConnectionChecked.
        logOfflineMetaData();
    }

    public final Emitter.Listener disconnectListener = this::onSocketDisconnect;

    public static void onSocketReconnect(Object[] args)
    {
        Helpchatter.getInstance().debugLog("socket onReconnect: " + args[0]);
        // A reconnect only marks the socket online; it does not refetch messages.
        UserInfoManager.getInstance().socketOnline = true;
    }

    public final Emitter.Listener reconnectListener = HelpchatterActivity::onSocketReconnect;

    public static void notifyChatVisible()
    {
        // Acts only when the active activity is this chat screen.
        if(activeActivity instanceof HelpchatterActivity)
        {
            ((HelpchatterActivity)activeActivity).onChatVisible(true);
        }
    }

    /**
     * Showing the chat only re-shows any pending media message. Leaving it normally does the same,
     * then marks the user active and resets the message manager. If markPending was called first,
     * the flag is consumed and all of that is skipped once.
     */
    public final void onChatVisible(boolean isVisible)
    {
        if(isVisible)
        {
            ChatMessage msg = pendingMessage;
            if (msg != null)
            {
                showSendingMessage(msg);
            }
            return;
        }
        else
        {
            boolean wasPending = resumePending;
            resumePending = false;
            if (!wasPending)
            {
                ChatMessage msg = pendingMessage;
                if (msg != null)
                {
                    showSendingMessage(msg);
                }
            }
            if (wasPending)
            {
                return;
            }
        }
        UserInfoManager.getInstance().setActive(true);
        InitMessageManager.getInstance().reset();
    }

    public static void startActivityForResultSafely(ComponentActivity componentActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is skipped without starting anything.
        if (intent == null){
            return;
        }

        componentActivity.startActivityForResult(intent , requestCode);
    }

    public void markPending()
    {
        // Makes the next onChatVisible(false), such as the one from onPause, skip marking the user
        // active and resetting the manager, once.
        resumePending = true;
    }

    // only called after the message was sent successfully
    public final void onEndSendMessage(final ChatMessage msg, JSONObject os)
    {
        InitMessageManager manager = InitMessageManager.getInstance();
        try {
            // The server timestamp is required; "video" is optional, and without it the server id
            // stays empty. A JSON error is only logged, and the status is not changed to
            // completed.
            long timestamp = os.getLong("timestamp");
            String serverId = "";
            if(os.has("video")){
                serverId = os.getString("video");
            }
            manager.markSent(msg, timestamp, serverId);
            adapter.updateStatus(msg, MessageStatus.COMPLETED);
            if (msg == pendingMessage)
            {
                pendingMessage = null;
            }
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("HelpchatterActivity.onEndSendMessage: error=" + e);
        }
    }

    public final void sendMessage(String content, MediaPicker picker, DoneCallback callback)
    {
        // The message is created with the current time; only media messages become pendingMessage,
        // so onChatVisible can re-show them.
        final ChatMessage msg = InitMessageManager.getInstance().createMessage(System.currentTimeMillis(), content, picker);
        if (picker != null)
        {
            pendingMessage = msg;
        }

        UserInfoManager.getInstance().sendChatMessage(msg, new SendCallback() {
            @Override
            public void onUpdate(String serverId, MessageStatus status) {
                msg.setServerId(serverId);
                adapter.updateStatus(msg, status);
            }

            @Override
            public boolean isWaitingForUpload() {
                return waitingForUpload;
            }
        }, os -> {
            // On completion the message is marked sent, the caller's callback runs, and the picker
            // is released.
            onEndSendMessage(msg, (JSONObject) os[0]);
            if(callback != null)
            {
                callback.onDone();
            }
            if(picker != null)
            {
                picker.release();
            }
        });

        // Posted right after sending starts, so the new message appears while the send is still
        // running.
        runOnUiThread(this::refreshAndScroll);
    }

    public final void onNewMessagePushed(final JSONObject message)
    {
        // The manager adds the pushed message and then calls refreshAfterNewMessage.
        InitMessageManager.getInstance().addNewMessage(message, this::refreshAfterNewMessage);
    }
}
