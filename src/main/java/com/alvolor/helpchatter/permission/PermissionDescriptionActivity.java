/*
 * Shows an explanation screen for one permission and reports back whether the user granted it. The
 * screen is built in onCreate from the static permissionType, which must be set before the
 * activity starts, because switching on a null enum throws NullPointerException. The cancel and
 * continue buttons both hand this activity to ButtonClickListener, which handles the clicks.
 * onRequestPermissionsResult then either finishes with RESULT_OK and the permission type, or shows
 * a toast and counts the denial, writing a preference flag once two denials have happened in this
 * instance.
 */
package com.alvolor.helpchatter.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alvolor.helpchatter.HcEnum.PhotoAction;
import com.alvolor.mylittletown.R;

import unnamed.ButtonClickListener;
import unnamed.LocalizationManager;
import unnamed.PrefsManager;
import unnamed.ServiceLocator;

public class PermissionDescriptionActivity extends AppCompatActivity {
    public static PhotoAction permissionType;
    /**
     * Number of denials seen by this activity instance; it starts again at zero whenever a new
     * instance is created.
     */
    public int denyCount = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LocalizationManager localizationManager = ServiceLocator.localizationManager;
        // Called before super.onCreate and setContentView, so the layout is inflated only after it
        // has run.
        LocalizationManager.applyTo(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_description);

        ImageView iconSource = findViewById(R.id.icon_source);
        ImageView iconTarget = findViewById(R.id.icon_target);

        // Only SAVE_PHOTO sets these icons; any other type keeps whatever the layout provides.
        switch (permissionType) {
            case SAVE_PHOTO:
                iconSource.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_white_image));
                iconTarget.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_phone));
                break;
        }

        TextView permissionTitle = findViewById(R.id.permission_title);

        switch (permissionType) {
            case SAVE_PHOTO:
                permissionTitle.setText(localizationManager.getString(R.string.hc_permission_description_save_photo_tile));
                break;
            // Any type other than SAVE_PHOTO gets an empty title rather than the layout's default
            // text.
            default:
                permissionTitle.setText("");
        }

        ImageView descriptionIcon1 = findViewById(R.id.description_icon_1);
        ImageView descriptionIcon2 = findViewById(R.id.description_icon_2);

        TextView permissionDescription1 = findViewById(R.id.permission_description_1);
        TextView permissionDescription2 = findViewById(R.id.permission_description_2);

        switch (permissionType) {
            case SAVE_PHOTO:
                permissionDescription1.setText(localizationManager.getString(R.string.hc_permission_description_save_photo_1));
                descriptionIcon1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_save));
                // SAVE_PHOTO has a single description, so the second text row and its icon are
                // removed from the layout.
                permissionDescription2.setVisibility(View.GONE);
                descriptionIcon2.setVisibility(View.GONE);
                break;
        }

        Button cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new ButtonClickListener(this, 0));

        Button continueButton = findViewById(R.id.button_continue);
        continueButton.setOnClickListener(new ButtonClickListener(this, 1));

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any other request code are passed to super and otherwise ignored.
        if (requestCode == 113) {
            Intent data = new Intent();

            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                data.putExtra("PermissionType", permissionType);
                setResult(RESULT_OK, data);
                finish();
            } else {
                // The toast alternates on the denial count: the first denial (count 0) shows the
                // notification message, the second (count 1) shows the settings hint, the third
                // the notification message again, and so on.
                final int stringResource = (denyCount % 2 == 0)
                        ? R.string.hc_permission_notification_message
                        : R.string.hc_permission_hint_permission_setting;
                Toast.makeText(this, stringResource, Toast.LENGTH_SHORT).show();

                denyCount += 1;
                // The check is for equality, so the flag is written only on the second denial and
                // never again on later ones.
                if (denyCount == 2) {
                    String key = "HelpchatterStoragePermissionFirstAsk";
                    // Below API 33, SAVE_PHOTO uses the write-storage key; on API 33 and above
                    // every type uses the general storage key.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        switch (permissionType) {
                            case SAVE_PHOTO:
                                key = "HelpchatterWriteStoragePermissionFirstAsk";
                                break;
                        }
                    }
                    PrefsManager.editor.putBoolean(key, true);
                    // Saving after putBoolean persists the flag.
                    PrefsManager.save();
                }
            }
        }
    }
}
