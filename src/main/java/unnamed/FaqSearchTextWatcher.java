/*
 * Keeps FaqSession's search text in step with the search field and re-filters the FAQ list after
 * each edit. Only afterTextChanged acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvolor.helpchatter.faq.FaqMainActivity;

/** Re-ranks the FAQ list as the search text changes. */
public final class FaqSearchTextWatcher implements TextWatcher {
    public final FaqMainActivity activity;
    public final int kind;

    public FaqSearchTextWatcher(FaqMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Saved in the process-wide session, so the text stays after this screen closes.
        FaqSession.data.searchText = s.toString();
        activity.filterFaqList();
    }
}
