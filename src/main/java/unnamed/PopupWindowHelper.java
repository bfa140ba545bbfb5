/*
 * Static pass-through to PopupWindow.getMaxAvailableHeight for the given anchor, yOffset and
 * bottom-decoration flag.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper {
   public static int maxAvailableHeight(PopupWindow window, View anchor, int yOffset, boolean ignoreBottomDecorations) {
      return window.getMaxAvailableHeight(anchor, yOffset, ignoreBottomDecorations);
   }
}
