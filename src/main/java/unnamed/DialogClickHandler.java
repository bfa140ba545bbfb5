/*
 * Handles a dialog button click by switching on kind, which decides how the payload and context
 * fields are cast and used. Kind 0 opens an email composer with a support report, and kind 1 runs
 * a pending action on the UI thread. Kinds 2 and 3 report a user refusal to an ads SDK callback,
 * and any other kind hands the click to an AppLovin routine.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.mylittletown.R;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * The activity constructor fixes this at 1, while the general constructor accepts any value;
     * values outside 0..3 reach the default branch.
     */
    public final int kind;
    public final Object payload;
    /**
     * Not always a Context: depending on kind it holds an Activity, an r31 callback or a Uri.
     */
    public final Object context;

    public DialogClickHandler(Activity activity, PendingAction action) {
        this.kind = 1;
        this.context = activity;
        this.payload = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object context = this.context;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                LocalizationManager localization = (LocalizationManager)payload;
                Activity hostActivity = (Activity)context;

                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("plain/text");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", localization.getString(R.string.hc_system_error_email_subject));
                    String udid = Helpchatter.getUDID();
                    String model = Build.MODEL;
                    String sdkInt = "" + Build.VERSION.SDK_INT;
                    // Throws NameNotFoundException if the lookup fails. That exception and a
                    // missing email handler are both caught below, so the click then only prints a
                    // stack trace.
                    PackageInfo info = localization.context.getPackageManager().getPackageInfo(localization.context.getPackageName(), 0);
                    // If info is null, label, name and version all stay the literal "null" in the
                    // report body.
                    String label = "null";
                    String name = label;
                    String version = name;
                    if (info != null) {
                        label = info.applicationInfo.loadLabel(localization.context.getPackageManager()).toString();
                        name = info.packageName;
                        version = info.versionName;
                    }

                    intent.putExtra("android.intent.extra.TEXT",
                            "App Name: " + label + "(" + name + ")\nUDID: " + udid + "\nTechnical: "
                                    + version + "/22.0.7.12/" + model + "/" + sdkInt + "\n\n(" + localization.getString(R.string.hc_system_error_email_description) + ")");
                    hostActivity.startActivity(intent);
                } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                Activity activity = (Activity)context;
                PendingAction action = (PendingAction)payload;
                // Wraps the action in ActionRunnable with argument 29 and hands it to
                // runOnUiThread.
                activity.runOnUiThread(new ActionRunnable(action, 29));
                break;
            case 2:
                ads_mobile_sdk.mz1 downloader = (ads_mobile_sdk.mz1)payload;
                ads_mobile_sdk.r31 callback = (ads_mobile_sdk.r31)context;
                a95 staticLogTag = ads_mobile_sdk.mz1.i;
                // The callback comes from the context field; false is passed along with the cancel
                // message.
                downloader.a("User canceled the download.", callback, false);
                break;
            case 3:
                ads_mobile_sdk.mx1 userConfirmation = (ads_mobile_sdk.mx1)payload;
                ads_mobile_sdk.r31 permissionCallback = (ads_mobile_sdk.r31)context;
                // Builds an a3 holding the confirmation, callback, denial message and 18, and
                // passes it to tg2.L along with userConfirmation.d.
                tg2.L(userConfirmation.d, null, null, new ads_mobile_sdk.a3(userConfirmation, permissionCallback, "Operation denied by user.", null, 18), 3);
                break;
            default:
                com.applovin.impl.v0 adSession = (com.applovin.impl.v0)payload;
                Uri uri = (Uri)context;
                // Unlike the other branches, this one forwards dialog and which unchanged.
                com.applovin.impl.v0.b(adSession, uri, dialog, which);
        }
    }

    public DialogClickHandler(int kind, Object payload, Object context) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
    }
}
