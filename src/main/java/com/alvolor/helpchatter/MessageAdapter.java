/*
 * Feeds a RecyclerView from the list of ChatMessage passed in, and uses that same list object.
 * removeMessage takes items out of it, so the caller sees the change. Each message's isAgent flag
 * picks the view type and therefore the layout. For the player's own messages, the detail line
 * shows the account name for agents or the message's status. updateStatus may run off the UI
 * thread: it sets the status at once and posts the redraw to the chat activity's UI thread.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.mylittletown.R;

import java.util.List;

/** The rows of the conversation: the player's messages on one side, the agents' on the other. */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Row> {
    private static final int SENT = 0;
    private static final int RECEIVED = 1;

    private final Activity activity;
    private final HelpchatterActivity chat;
    private final List<ChatMessage> messages;

    public MessageAdapter(Activity activity, HelpchatterActivity chat, List<ChatMessage> messages) {
        this.activity = activity;
        this.chat = chat;
        this.messages = messages;
    }

    /**
     * Finds its three text views once, when a row is inflated, so binding only sets text.
     */
    static final class Row extends RecyclerView.ViewHolder {
        final TextView body;
        final TextView time;
        final TextView detail;

        Row(View view) {
            super(view);
            body = view.findViewById(R.id.text_message_body);
            time = view.findViewById(R.id.text_message_time);
            detail = view.findViewById(R.id.text_message_detail);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type returned here is what onCreateViewHolder gets, so both methods must use
        // the same two constants.
        return messages.get(position).isAgent ? RECEIVED : SENT;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == RECEIVED ? R.layout.item_message_received : R.layout.item_message_sent;
        return new Row(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        ChatMessage message = messages.get(position);
        row.body.setText(message.content);
        row.time.setText(DateFormat.getTimeFormat(activity).format(message.timestamp));
        if (message.isAgent) {
            row.detail.setText(message.accountName);
        } else {
            // Failed wins over in progress; any other status, COMPLETED included, shows as sent.
            row.detail.setText(message.isFailed() ? R.string.hc_message_failed
                    : message.isInProgress() ? R.string.hc_message_sending : R.string.hc_message_sent);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void removeMessage(ChatMessage message) {
        // indexOf uses equals and finds only the first match, and a message that is not in the
        // list is ignored without notifying.
        int index = messages.indexOf(message);
        if (index >= 0) {
            messages.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** Shows a message's new status; may be called from the socket's thread. */
    public void updateStatus(ChatMessage message, MessageStatus status) {
        // The status changes on the calling thread right away, but a redraw only shows it once the
        // posted task runs.
        message.status = status;
        chat.runOnUiThread(() -> {
            // The index is looked up inside the task because the list may change before it runs;
            // if the message was removed by then, nothing is redrawn.
            int index = messages.indexOf(message);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        });
    }
}
