package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** The shake report as a fragment, for activities with a fragment manager. */
public final class ShakeReportFragment extends DialogFragment {
    public static boolean shown;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ShakeReportDialog(requireActivity(), 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        shown = false;
    }
}
