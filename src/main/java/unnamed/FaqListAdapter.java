/*
 * Binds FaqItem questions into rows inflated from item_faq and sends a row's tap to the callback
 * field. The activity, items and callback fields are set from outside and must be in place before
 * rows are bound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.helpchatter.faq.FaqMainActivity;
import com.alvolor.mylittletown.R;

import java.util.ArrayList;

/** The FAQ questions; tapping one goes to the callback. */
public final class FaqListAdapter extends RecyclerView.Adapter<FaqListAdapter.Row> {
    public FaqMainActivity activity;
    public ArrayList<FaqItem> items;
    public FaqListTouchCallback callback;

    /**
     * Caches the question TextView so binding skips the lookup.
     */
    static final class Row extends RecyclerView.ViewHolder {
        final TextView question;

        Row(View view) {
            super(view);
            question = view.findViewById(R.id.text_faq_question);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        FaqItem item = items.get(position);
        row.question.setText(item.question);
        // A new listener is set on each bind, so a recycled row opens the item it now shows.
        row.itemView.setOnClickListener(view -> callback.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return items == null ? 0 : items.size();
    }
}
