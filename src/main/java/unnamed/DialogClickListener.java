package unnamed;

import com.alvolor.hcframework.utils.PermissionHelper;

/**
 * The buttons of PermissionHelper's explanation alert: 20 opens the app-info page; 21, 22 and 23
 * cancel and tell Unity that no notification, storage or audio request was made.
 */
public final class DialogClickListener implements AlertCallback {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 20:
                PermissionHelper.openAppInfo();
                break;
            case 21:
                PermissionHelper.notificationPermissionGranted(false);
                break;
            case 22:
                PermissionHelper.storagePermissionGranted(false);
                break;
            default:
                PermissionHelper.audioRecordingPermissionGranted(false);
        }
    }
}
