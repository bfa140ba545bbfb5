/*
 * Task that holds an EditText or a SwitchCompat only through a WeakReference, so a queued task
 * does not keep the view reachable, and acts on whichever view its constructor received.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakViewTask extends BaseViewTask {
    // 0 when the task holds an EditText, 1 when it holds a SwitchCompat.
    public final int requestCode;
    public final WeakReference viewRef;

    public WeakViewTask(EditText editText) {
        super();
        this.requestCode = 0;
        this.viewRef = new WeakReference<>(editText);
    }

    @Override
    public void run() {
        // run() acts only for the SwitchCompat form and does nothing once the view has been
        // collected; for the EditText form it does nothing.
        switch (this.requestCode) {
            case 1: {
                final SwitchCompat switchCompat = (SwitchCompat) this.viewRef.get();
                if (switchCompat != null) {
                    switchCompat.c();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void runAndFinish() {
        final int requestCode = this.requestCode;
        final Reference viewRef = this.viewRef;
        switch (requestCode) {
            case 0:
                // The EditText form measures the view with argument 1; any other code takes the
                // SwitchCompat path below.
                TextViewMeasurer.measure((EditText) viewRef.get(), 1);
                return;
            default: {
                final SwitchCompat switchCompat = (SwitchCompat) viewRef.get();
                // A collected SwitchCompat is skipped quietly.
                if (switchCompat != null) {
                    switchCompat.c();
                }
                return;
            }
        }
    }

    public WeakViewTask(SwitchCompat switchCompat) {
        super();
        this.requestCode = 1;
        this.viewRef = new WeakReference<>(switchCompat);
    }
}
