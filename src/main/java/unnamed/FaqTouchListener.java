package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Touches on the FAQ screen: kind 0 darkens the target button while it is pressed; kind 2 hides
 * the keyboard when the list is touched. The touch goes on to the view either way.
 */
public final class FaqTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public FaqTouchListener(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 2) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((FaqListTouchCallback) target).hideKeyboard();
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ImageButton) target).setColorFilter(Color.GRAY);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            ((ImageButton) target).clearColorFilter();
        }
        return false;
    }
}
