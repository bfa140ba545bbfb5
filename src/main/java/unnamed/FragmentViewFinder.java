/*
 * Finds views by id, preferring the wrapped fallback finder whenever it has a view and otherwise
 * calling onFindViewById on the fragment field.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.i;

public final class FragmentViewFinder extends ViewFinder {

    public final i fragment;
    public final ViewFinder fallback;

    public FragmentViewFinder(i fragment, ViewFinder viewFinder) {
        this.fragment = fragment;
        this.fallback = viewFinder;
    }

    @Override
    public final View findViewById(int i) {
        ViewFinder viewFinder = this.fallback;
        if (viewFinder.hasView()) {
            return viewFinder.findViewById(i);
        }
        return this.fragment.onFindViewById(i);
    }

    @Override
    public final boolean hasView() {
        // True when either source can answer, matching the order in which findViewById tries them.
        return this.fallback.hasView() || this.fragment.onHasView();
    }
}
