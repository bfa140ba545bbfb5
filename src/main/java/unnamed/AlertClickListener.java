package unnamed;

import android.content.DialogInterface;

/** Runs an alert's callback when its button (0 positive, 1 negative) is pressed. */
public final class AlertClickListener implements DialogInterface.OnClickListener {
    public final AlertCallback callback;
    public final int button;

    public AlertClickListener(AlertCallback callback, int button) {
        this.callback = callback;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
