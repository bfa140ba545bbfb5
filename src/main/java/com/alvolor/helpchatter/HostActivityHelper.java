package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.helpchatter.permission.PermissionDescriptionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the chat screen needs from its host activity: the permission explainer and its result,
 * layout observers of the message list, and button tints.
 */
public class HostActivityHelper {
    private static final HostActivityHelper instance = new HostActivityHelper();

    private final Map<Activity, ActivityResultLauncher<Intent>> explainers = new WeakHashMap<>();
    private final Map<Activity, List<Runnable>> unobservers = new WeakHashMap<>();
    private Runnable onGranted;
    private Runnable onDenied;

    public static HostActivityHelper getInstance() {
        return instance;
    }

    /** The storage permission that saving or sending a photo needs on this device. */
    public static String storagePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.WRITE_EXTERNAL_STORAGE";
    }

    /** Prepares the activity for the permission explainer; must run before it starts. */
    public void register(ComponentActivity activity) {
        explainers.put(activity, activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Runnable next = result.getResultCode() == Activity.RESULT_OK ? onGranted : onDenied;
            onGranted = null;
            onDenied = null;
            if (next != null) {
                next.run();
            }
        }));
    }

    /** Stops the layout observers of the activity's lists. */
    public void unregister(Activity activity) {
        List<Runnable> removals = unobservers.remove(activity);
        if (removals != null) {
            for (Runnable removal : removals) {
                removal.run();
            }
        }
    }

    /** Forgets the destroyed activity and its permission explainer. */
    public void release(Activity activity) {
        unregister(activity);
        explainers.remove(activity);
    }

    /** Runs onLayout after each layout of the list, until the activity is unregistered. */
    public void observe(RecyclerView view, Runnable onLayout) {
        View.OnLayoutChangeListener listener = (v, l, t, r, b, ol, ot, or, ob) -> onLayout.run();
        view.addOnLayoutChangeListener(listener);
        Activity activity = (Activity) view.getContext();
        List<Runnable> removals = unobservers.get(activity);
        if (removals == null) {
            removals = new ArrayList<>();
            unobservers.put(activity, removals);
        }
        removals.add(() -> view.removeOnLayoutChangeListener(listener));
    }

    public void tintButton(ImageButton button, int colorRes) {
        button.setColorFilter(ContextCompat.getColor(button.getContext(), colorRes));
    }

    /** Whether the activity belongs to the app of this package name. */
    public boolean isAllowed(Activity activity, String packageName) {
        return activity != null && activity.getPackageName().equals(packageName);
    }

    /**
     * Runs onGranted when the storage permission is held; otherwise the explainer asks for it and
     * runs onGranted or onDenied (which may be null) with its answer.
     */
    public void request(Activity activity, HcEnum.PhotoAction type, Runnable onGranted, Runnable onDenied) {
        if (ContextCompat.checkSelfPermission(activity, storagePermission()) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }
        ActivityResultLauncher<Intent> explainer = explainers.get(activity);
        if (explainer == null) {
            return;
        }
        this.onGranted = onGranted;
        this.onDenied = onDenied;
        PermissionDescriptionActivity.permissionType = type;
        explainer.launch(new Intent(activity, PermissionDescriptionActivity.class));
    }
}
