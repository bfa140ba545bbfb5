/*
 * Each listener is bound to one button index when it is created. onClick ignores the which value
 * the dialog passes and forwards only the stored index, and does nothing if the listener is null.
 */
package unnamed;

import android.content.DialogInterface;

import com.alvolor.hcframework.alertview.AlertViewPluginListener;

/** Hands the index of the pressed button (0 accept, 1 cancel) to Unity's listener. */
public final class AlertViewClickListener implements DialogInterface.OnClickListener {
    public final AlertViewPluginListener listener;
    public final int button;

    public AlertViewClickListener(AlertViewPluginListener listener, int button) {
        this.listener = listener;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(button);
        }
    }
}
