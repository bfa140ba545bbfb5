package unnamed;

import android.view.View;

import com.alvolor.helpchatter.faq.FaqMainActivity;

/**
 * The FAQ list's buttons: 0 opens the search; 1 and 2 (back) close an open search, or else leave;
 * 3 and 4 clear the search text.
 */
public final class FaqMainClickListener implements View.OnClickListener {
    public final FaqMainActivity activity;
    public final int kind;

    public FaqMainClickListener(FaqMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.setSearchVisible(true);
        } else if (kind >= 3) {
            activity.searchEditText.setText("");
        } else if (activity.searchEditText.getVisibility() == View.VISIBLE) {
            activity.setSearchVisible(false);
        } else {
            activity.finish();
        }
    }
}
