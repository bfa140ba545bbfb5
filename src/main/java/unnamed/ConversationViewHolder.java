/*
 * Looks up, once, every view a chat row needs: the message text, the rating controls and the
 * action buttons. Binding code can then read the fields without searching the view tree again. It
 * also keeps the owning adapter, plus an activity field that callers may set later.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.helpchatter.HelpchatterActivity;
import com.alvolor.mylittletown.R;

import java.util.ArrayList;

public final class ConversationViewHolder extends RecyclerView.ViewHolder {
    /**
     * Not set by the constructor, so it stays null until assigned from outside.
     */
    public HelpchatterActivity activity;
    public final ChatAdapter chatAdapter;
    public final ConstraintLayout rateUsLayout;
    public final Button rateUsButton;
    public final Button newConversationButton;
    /**
     * Filled in star order, so index 0 holds the first star and index 4 the fifth.
     */
    public final ArrayList starButtons = new ArrayList();
    public final TextView messageBody;
    public final TextView starResultText;
    public final Button feedbackButton;
    public final Space conversationSpace;

    public ConversationViewHolder(ChatAdapter chatAdapter, View view) {
        super(view);
        this.chatAdapter = chatAdapter;
        // Each cast assumes the inflated layout has this id with this view type. A missing id
        // leaves the field null, and a different type throws ClassCastException here.
        this.messageBody = (TextView) view.findViewById(R.id.text_message_body);
        this.starButtons.add((ImageButton) view.findViewById(R.id.button_star1));
        this.starButtons.add((ImageButton) view.findViewById(R.id.button_star2));
        this.starButtons.add((ImageButton) view.findViewById(R.id.button_star3));
        this.starButtons.add((ImageButton) view.findViewById(R.id.button_star4));
        this.starButtons.add((ImageButton) view.findViewById(R.id.button_star5));
        this.starResultText = (TextView) view.findViewById(R.id.text_star_result);
        this.feedbackButton = (Button) view.findViewById(R.id.button_feedback);
        this.conversationSpace = (Space) view.findViewById(R.id.space_conversation);
        this.rateUsLayout = (ConstraintLayout) view.findViewById(R.id.layout_rate_us);
        this.rateUsButton = (Button) view.findViewById(R.id.button_rate_us);
        this.newConversationButton = (Button) view.findViewById(R.id.button_new_conversation);
    }
}
