/*
 * Shows the preview dialog from ScreenshotDialogs inside a DialogFragment, handing it the bitmap
 * through a static field.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** The screenshot preview as a fragment, for activities with a fragment manager. */
public final class ScreenshotFragments {
    public static void show(Activity activity, FragmentManager fragmentManager, Bitmap bitmap) {
        // Set before show, because onCreateDialog reads it when the fragment builds its dialog; a
        // later call replaces it for any preview built afterwards.
        Preview.bitmap = bitmap;
        new Preview().show(fragmentManager, "hcScreenshot");
    }

    public static final class Preview extends DialogFragment {
        static Bitmap bitmap;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return ScreenshotDialogs.build(requireActivity(), bitmap);
        }
    }
}
