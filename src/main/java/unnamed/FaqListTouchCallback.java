package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alvolor.helpchatter.faq.FaqContentActivity;
import com.alvolor.helpchatter.faq.FaqMainActivity;

/** The FAQ list's taps: a question opens its article; touching the list hides the keyboard. */
public final class FaqListTouchCallback {
    public final FaqMainActivity activity;

    public FaqListTouchCallback(FaqMainActivity activity) {
        this.activity = activity;
    }

    /** Opens the question's article, by its index in the session list; a second tap within a second is ignored. */
    public void onItemClick(FaqItem item) {
        long now = System.currentTimeMillis();
        if (now - activity.lastClickTime < 1000) {
            return;
        }
        activity.lastClickTime = now;
        activity.startActivity(new Intent(activity, FaqContentActivity.class)
                .putExtra("faqIndex", FaqSession.data.items.indexOf(item)));
    }

    public void hideKeyboard() {
        View focus = activity.getCurrentFocus();
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && input != null) {
            input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
