/*
 * Supplies a Bundle for saved state in one of two modes chosen by the constructor: wrapping an
 * AppCompatActivity, or keeping an ordered set of names that it registers under the
 * "androidx.savedstate.Restarter" key.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class RestorableStateProvider implements SavedStateProvider {
    public final int kind;
    public final Object states;

    public RestorableStateProvider(final AppCompatActivity states) {
        this.kind = 0;
        this.states = states;
    }

    public RestorableStateProvider(final SavedStateRegistry savedStateRegistry) {
        this.kind = 1;
        this.states = new LinkedHashSet();
        // Registration happens in the constructor, so the registry can call saveState as soon as
        // this object exists.
        savedStateRegistry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0: {
                // Activity mode returns an empty Bundle; only the delegate is fetched.
                final Bundle bundle = new Bundle();
                ((AppCompatActivity)this.states).getDelegate().getClass();
                return bundle;
            }
            default: {
                final Bundle bundle2 = new Bundle();
                // Copied into an ArrayList in insertion order, so the entries must be Strings for
                // putStringArrayList.
                bundle2.putStringArrayList("classes_to_restore", new ArrayList((LinkedHashSet)this.states));
                return bundle2;
            }
        }
    }
}
