/*
 * One listener type serves both buttons of the permission explainer. Kind 0 cancels and closes the
 * activity; any other kind asks for the storage permission.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alvolor.helpchatter.HostActivityHelper;
import com.alvolor.helpchatter.permission.PermissionDescriptionActivity;

/** The explainer's buttons: 0 cancels; 1 asks the system for the permission (request code 113). */
public final class ButtonClickListener implements View.OnClickListener {
    public final PermissionDescriptionActivity activity;
    public final int kind;

    public ButtonClickListener(PermissionDescriptionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only 0 cancels, so any other value, not just 1, starts the request.
        if (kind == 0) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            // The result arrives in the activity's permission callback under request code 113.
            activity.requestPermissions(new String[]{HostActivityHelper.storagePermission()}, 113);
        }
    }
}
