/*
 * Forwards every global layout pass of a view tree to the static helper f1.h, with the controller,
 * target view and container captured at construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final com.applovin.impl.f1 adController;
    public final View targetView;
    public final FrameLayout container;

    public LayoutWatcher(com.applovin.impl.f1 adController, View targetView, FrameLayout container)
    {
        this.adController = adController;
        this.targetView = targetView;
        this.container = container;
    }

    @Override
    public final void onGlobalLayout()
    {
        // Runs on each layout pass, so the helper can be called many times.
        com.applovin.impl.f1.h(adController, targetView, container);
    }
}
