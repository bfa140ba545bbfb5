/*
 * Describes a strict-mode violation raised when a fragment is added to a container it should not
 * use, and keeps that container on the exception.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class WrongFragmentContainerException extends FragmentStrictViolation {
    public final ViewGroup container;

    // violationType 1: the container is not a FragmentContainerView; anything else: <fragment> tag usage.
    public WrongFragmentContainerException(Fragment fragment, ViewGroup viewGroup, int violationType) {
        // Both messages embed the fragment's and container's string forms, so a null container
        // appears as "null".
        super(fragment, violationType != 1
                ? "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + viewGroup
                : "Attempting to add fragment " + fragment + " to container " + viewGroup
                        + " which is not a FragmentContainerView");
        this.container = viewGroup;
    }
}
