/*
 * Draws a line under each attached row of a RecyclerView. It uses the theme's list divider
 * drawable, read once at construction, and spans the width inside the list's side padding.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A divider below each FAQ row but the last. */
public final class FaqDividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;

    public FaqDividerDecoration(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // With no divider in the theme, nothing is drawn.
        if (divider == null) {
            return;
        }
        // Ends one short of the child count, so the last attached row gets no line.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // An intrinsic height of -1 or 0 still gives a 1-pixel line.
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + Math.max(1, divider.getIntrinsicHeight()));
            divider.draw(canvas);
        }
    }
}
