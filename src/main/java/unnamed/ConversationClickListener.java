package unnamed;

import android.view.View;

import com.alvolor.helpchatter.Helpchatter;

/** The FAQ screens' contact button: opens the chat. */
public final class ConversationClickListener implements View.OnClickListener {
    public final int kind;

    public ConversationClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Helpchatter.openConversation();
    }
}
