/*
 * Draws one line per entry in keylines over a RecyclerView after its items are drawn, with a
 * single shared Paint. Each draw pass first resets the Paint's stroke width from a dimension
 * resource. Then, for each entry, it sets the Paint's color and draws the line, letting the layout
 * manager choose the line's axis and its end points.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.alvolor.mylittletown.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CarouselDebugDecoration extends ItemDecorationBase {
   public final List keylines;
   /**
    * One Paint serves every line, and onDrawOver overwrites its stroke width and color on each
    * pass, so the constructor's values only hold until the first draw.
    */
   public final Paint paint;

   public CarouselDebugDecoration() {
      this.keylines = Collections.unmodifiableList(new ArrayList());
      Paint paint = new Paint();
      this.paint = paint;
      paint.setStrokeWidth(5.0F);
      paint.setColor(-65281);
   }

   @Override
   public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerViewState state) {
      super.onDrawOver(canvas, recyclerView, state);
      float width = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
      this.paint.setStrokeWidth(width);
      Iterator iterator = this.keylines.iterator();

      while(iterator.hasNext()) {
         KeylineEntry keyline = (KeylineEntry)iterator.next();
         ThreadLocal buffer = ColorHelper.buffer;
         // The first color is scaled by weight and the second by 0.0, so each channel is first × 1
         // + second × 0; a red of 255 against 0 gives 255, and the Paint gets the first color
         // unchanged.
         float weight = 1.0F - 0.0F;
         // blend magenta towards blue with a fixed weight of zero
         this.paint.setColor(Color.argb((int)((float)Color.alpha(-65281) * weight + (float)Color.alpha(-16776961) * 0.0F), (int)((float)Color.red(-65281) * weight + (float)Color.red(-16776961) * 0.0F), (int)((float)Color.green(-65281) * weight + (float)Color.green(-16776961) * 0.0F), (int)((float)Color.blue(-65281) * weight + (float)Color.blue(-16776961) * 0.0F)));
         // The cast requires a CarouselLayoutManager, and any other layout manager throws
         // ClassCastException. When d() is true, the line runs along x = 0 from b.j() to b.f();
         // otherwise it runs along y = 0 from b.g() to b.h().
         if (((CarouselLayoutManager)recyclerView.getLayoutManager()).d()) {
            float top = ((CarouselLayoutManager)recyclerView.getLayoutManager()).b.j();
            float bottom = ((CarouselLayoutManager)recyclerView.getLayoutManager()).b.f();
            canvas.drawLine(0.0F, top, 0.0F, bottom, this.paint);
         } else {
            float left = ((CarouselLayoutManager)recyclerView.getLayoutManager()).b.g();
            float right = ((CarouselLayoutManager)recyclerView.getLayoutManager()).b.h();
            canvas.drawLine(left, 0.0F, right, 0.0F, this.paint);
         }
      }

   }
}
