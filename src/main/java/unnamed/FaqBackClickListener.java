package unnamed;

import android.view.View;

import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.faq.FaqContentActivity;

/**
 * The article's buttons: 0 goes back; 1 votes helpful, or opens the chat once it reads "Contact
 * us"; 2 votes not helpful.
 */
public final class FaqBackClickListener implements View.OnClickListener {
    public final FaqContentActivity activity;
    public final int kind;

    public FaqBackClickListener(FaqContentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
        } else if (kind == 2) {
            activity.submitHelpfulVote(-1);
        } else if (activity.helpfulState == -1) {
            Helpchatter.openConversation();
        } else {
            activity.submitHelpfulVote(1);
        }
    }
}
