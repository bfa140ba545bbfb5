/*
 * Static helpers that cover several separate jobs, plus abstract hooks for subclasses. The jobs
 * are screen and pixel sizes, recursive file deletion and split-APK naming, loading a cached HTTP
 * flags proto, ad parameter checks, converting rendering tasks to and from protobuf, MPEG frame
 * arithmetic, an SNTP time query, and small string and array utilities. getHttpFlags is the entry
 * point for flags: it calls loadHttpFlagsFromProvider, which uses getProviderApplicationInfo and
 * loadFlagsFile, and keeps one result in the static fields guarded by httpFlagsLock.
 * parseTaskBuckets feeds each bucket's task lists through parseTasks, and toProtoTasks maps the
 * same type codes back to protobuf names. queryNtpTimeOffset decodes the server reply with
 * readNtpTimestamp, which reads its words through readUnsignedInt.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdError;

import io.bidmachine.protobuf.rendering.Rendering;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

public abstract class SdkUtils {
    /**
     * Converts density-independent pixels to whole pixels with the resources' display metrics, and
     * returns 0 when the context has no resources.
     */
    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        if (r == null) {
            return 0;
        }
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        // Adding 0.5 before the int cast rounds positive results to nearest: 10 dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26. Negative results truncate toward zero
        // instead.
        return (int) (px + 0.5f);
    }

    public static DisplayMetrics getDisplayMetricsOf(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics;
    }

    /**
     * Returns the largest window size that the window manager reports. If that size is
     * unavailable, not positive or throws, it falls back to the width and height in the display
     * metrics, so the result is never null.
     */
    public static Size getScreenSize(Context context) {
        Size size = null;
        try {
            WindowManager wm = null;
            try {
                Object service = context.getSystemService(Context.WINDOW_SERVICE);

                // A service that is not a WindowManager becomes null, which skips straight to the
                // display-metrics fallback.
                wm = (WindowManager) (service instanceof WindowManager ? service : null);
            } catch (Throwable th) {
                // Fall back to the display metrics below.
            }

            if (wm != null) {
                Size windowSize;
                // On API R and later the maximum window bounds are used. Older versions read the
                // real size of the default display instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Rect bounds = wm.getMaximumWindowMetrics().getBounds();
                    windowSize = new Size(
                            bounds.width(),  bounds.height()
                    );
                }

                else {
                    Display display = wm.getDefaultDisplay();
                    if (display != null) {
                        Point realSize = new Point();
                        display.getRealSize(realSize);
                        windowSize = new Size(realSize.x,realSize.y);
                    } else {
                        windowSize = null;
                    }
                }
                // A zero or negative dimension counts as no answer, so such a size never replaces
                // the fallback.
                if (windowSize != null && windowSize.getWidth() > 0 && windowSize.getHeight() > 0) {
                    size = windowSize;
                }
            }
        } catch (Throwable th) {
            // Fall back to the display metrics below.
        }

        if (size == null) {
            DisplayMetrics displayMetrics = getDisplayMetricsOf(context);
            size = new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }

        return size;
    }

    // Deletes the contents of a directory tree, or a single file; true only when all of it went.
    public static boolean deleteRecursively(File file) {
        // A plain file, or a path that does not exist, is handed directly to File.delete.
        if (!file.isDirectory()) {
            return file.delete();
        }

        File[] files = file.listFiles();
        // listFiles returns null when the directory cannot be listed; this counts as failure, and
        // no children are visited.
        if (files == null) {
            return false;
        }

        boolean allDeleted = true;
        for (File child : files) {
            // The recursive call comes first, so every child is still visited after an earlier
            // failure. An emptied subdirectory is then removed too.
            allDeleted = deleteRecursively(child) && (!child.isDirectory() || child.delete()) && allDeleted;
        }
        return allDeleted;
    }

    /**
     * Maps an APK file name to a split name. For example, "base-master.apk" or "base-main_2.apk"
     * gives "", "base-xxhdpi.apk" gives "config.xxhdpi", and "feature-master.apk" gives "feature".
     * A name without ".apk" is reported and yields null.
     */
    public static String getSplitName(File apkFile) {
        if (!apkFile.getName().endsWith(".apk")) {
            ErrorReporter.report("Non-apk found in splits directory.");
            return null;
        }
        // Drops the first ".apk", together with any "_" and digits just before it, so
        // "base-main_2.apk" becomes "base-main".
        String splitName = apkFile.getName().replaceFirst("(_\\d+)?\\.apk", "");

        if (splitName.equals("base-master") || splitName.equals("base-main")) {
            return "";
        }

        if (splitName.startsWith("base-")) {
            return splitName.replace("base-", "config.");
        }

        // For "feature-xxhdpi" each "-" becomes ".config.", giving "feature.config.xxhdpi". A
        // "-master" or "-main" suffix turns into ".config.master" or ".config.main" and is then
        // removed.
        return splitName.replace("-", ".config.").replace(".config.master", "").replace(".config.main", "");
    }

    /**
     * A drawable that is already loaded is set at once. Otherwise the image is decoded on a
     * WorkerPool thread by ImageLoadTask, and only after the path and view checks pass; a failed
     * check just logs a warning.
     */
    public static void loadImageInto(Context context, ImageView imageView, Uri pathUri, Drawable loadedDrawable) {
        if (loadedDrawable != null) {
            imageView.setImageDrawable(loadedDrawable);
            return;
        }
        CryptoHelper drawableTarget = new CryptoHelper(16);
        // The path check comes before the view check, so a call with both invalid logs only the
        // path warning.
        if (pathUri == null || TextUtils.isEmpty(pathUri.getPath())) {
            DebugLog.warn("ImagePath is invalid");
        } else if (imageView == null) {
            DebugLog.warn("Target ImageView is null");
        } else {
            WorkerPool.get().execute(new ImageLoadTask(context, pathUri, imageView, drawableTarget));
        }
    }

    /**
     * Looks up the package that exports the flags-file service and parses flags.binarypb from its
     * device-protected data directory. It returns null when there is no provider, no file, or any
     * RuntimeException, including the wrapped IOException from loadFlagsFile.
     */
    public static FlagsProto loadHttpFlagsFromProvider(Context context) {
        try {
            ApplicationInfo info = getProviderApplicationInfo(context);
            if (info != null) {
                Log.d("HttpFlagsLoader", "Found application exporting HTTP flags: " + info.packageName);
                // The path is <deviceProtectedDataDir>/app_httpflags/flags.binarypb.
                File file = new File(new File(new File(info.deviceProtectedDataDir), "app_httpflags"), "flags.binarypb");
                Log.d("HttpFlagsLoader", "HTTP flags file path: " + file.getAbsolutePath());
                FlagsProto flags = loadFlagsFile(file);
                if (flags != null) {
                    Log.d("HttpFlagsLoader", "Successfully loaded HTTP flags: " + flags);
                    return flags;
                }
            }
            return null;
        } catch (RuntimeException e) {
            Log.i("HttpFlagsLoader", "Unable to load HTTP flags file", e);
            return null;
        }
    }

    /**
     * Parses the file as a FlagsProto. A missing file returns null, while other read errors are
     * rethrown as RuntimeException. The try-with-resources closes the stream before the trace
     * section ends.
     */
    public static FlagsProto loadFlagsFile(File file) {
        TraceHelper.beginSection("HttpFlagsLoader#loadFlagsFile");
        try {
            try (FileInputStream stream = new FileInputStream(file)) {
                return FlagsProto.parseFrom(stream);
            } catch (FileNotFoundException e) {
                Log.i("HttpFlagsLoader",
                        "HTTP flags file `" + file.getPath()
                        + "` is missing. This is expected if HTTP flags functionality is currently disabled in the host system.");
                return null;
            } catch (IOException e) {
                throw new RuntimeException("Unable to read HTTP flags file", e);
            }
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Resolves a service for the flags-provider intent action and returns the application that
     * owns it, or null when nothing resolves. The flags argument to resolveService is passed as
     * is.
     */
    public static ApplicationInfo getProviderApplicationInfo(Context context) {
        TraceHelper.beginSection("HttpFlagsLoader#getProviderApplicationInfo");
        try {
            ResolveInfo info = context.getPackageManager()
                    .resolveService(new Intent("android.net.http.FLAGS_FILE_PROVIDER"), 1048576);
            if (info == null) {
                Log.i("HttpFlagsLoader",
                        "Unable to resolve the HTTP flags file provider package. This is expected if the host system is not set up to provide HTTP flags.");
                return null;
            }
            return info.serviceInfo.applicationInfo;
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Returns the process-wide HttpFlags and builds them on the first call under httpFlagsLock, so
     * concurrent first callers load only once. Every call must pass the same version string; a
     * different one throws IllegalStateException.
     */
    public static HttpFlags getHttpFlags(Context context, String version, boolean isApi, boolean extended) {
        synchronized (httpFlagsLock) {
            String loadedVersion = httpFlagsVersion;
            // Only a version that was already recorded is compared, so the first call always
            // passes this check.
            if (loadedVersion != null && !version.equals(loadedVersion)) {
                throw new IllegalStateException("getHttpFlags() called multiple times with different versions");
            }
            if (httpFlags == null) {
                // The version is stored before loading. If loading throws, httpFlags stays null,
                // and the next call with the same version tries the load again.
                httpFlagsVersion = version;
                TraceHelper.beginSection("HttpFlagsLoader#getHttpFlags loading flags");
                try {
                    FlagsProto flags;
                    // Reading flags is on unless the manifest metadata sets the key to false; in
                    // that case the provider is never queried.
                    if (!AppMetadata.of(context).getBoolean("android.net.http.ReadHttpFlags", true)) {
                        Log.d("HttpFlagsLoader", "Not loading HTTP flags because they are disabled in the manifest");
                        flags = null;
                    } else {
                        flags = loadHttpFlagsFromProvider(context);
                    }
                    // A missing or disabled flags file still yields a cached HttpFlags, built from
                    // an empty FlagsProto, so later calls do not retry.
                    httpFlags = HttpFlags.create(flags == null ? (FlagsProto) FlagsProto.newBuilder().build() : flags,
                            context.getPackageName(), version, extended);
                    // When the Cronet_log_me flag is present, its value is logged once at build
                    // time. isApi only chooses the "API" or "Impl" label.
                    FlagValue logLine = (FlagValue) Collections.unmodifiableMap(httpFlags.flags).get("Cronet_log_me");
                    if (logLine != null) {
                        String side = isApi ? "API" : "Impl";
                        logLine.checkCase(4);
                        Log.i("HttpFlagsLoader", "HTTP flags log line (" + side + "): " + (String) logLine.value);
                    }
                } finally {
                    Trace.endSection();
                }
            }
            return httpFlags;
        }
    }

    /**
     * The abstract hooks from here to onStateChanged have no body, and every concrete subclass
     * must supply them. getViewCount, onViewChanged and getViewOffset have defaults (0, no-op and
     * 0) that a subclass may keep.
     */
    public abstract boolean canDropOn(AsyncFuture future, ListenerNode expect, ListenerNode update);

    public abstract boolean canMoveTo(AsyncFuture future, WaiterNode expect, WaiterNode update);

    public abstract boolean canSwapWith(AsyncFuture future, Object expect, Object update);

    public abstract void onCapturedChanged(WaiterNode waiter, WaiterNode next);

    public abstract void onDragStarted(WaiterNode waiter, Thread thread);

    public abstract boolean onEdgeLocked(int id, View view);

    public int getViewCount() {
        return 0;
    }

    public void onViewChanged(int viewId, View newView) {
    }

    public abstract void onViewReleased(View view, float x, float y);

    public abstract void onViewPositionChanged(int first, int second, View view);

    public abstract int clampHorizontal(int value, View view);

    public abstract int clampVertical(int value, View view);

    public int getViewOffset(View view) {
        return 0;
    }

    public abstract void onStateChanged(int state);

    /**
     * Matcher.find(int) resets the matcher and searches from fromIndex. A match is wrapped
     * together with the input sequence, and no match returns null.
     */
    public static final RegexMatch findMatch(Matcher matcher, int fromIndex, CharSequence sequence) {
        if (matcher.find(fromIndex)) {
            return new RegexMatch(matcher, sequence);
        }
        return null;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Checks the app ID first, then the placement ID. Either one empty or null yields a code 101
     * AdError, which is logged as an error. null means both values are present.
     */
    public static AdError validateAdUnitAndPlacement(String appId, String placementId) {
        if (TextUtils.isEmpty(appId)) {
            AdError error = AdErrors.create(101, "Missing or invalid ad Unit ID configured for this ad source instance in the AdMob or Ad Manager UI.");
            Log.e("xg0", error.toString());
            return error;
        } else if (!TextUtils.isEmpty(placementId)) {
            return null;
        } else {
            AdError error = AdErrors.create(101, "Missing or invalid Placement ID configured for this ad source instance in the AdMob or Ad Manager UI.");
            Log.e("xg0", error.toString());
            return error;
        }
    }

    /**
     * Runs the ad unit and placement check first and returns its error if it has one. An empty
     * bidding token then yields a code 103 error, logged only as a warning.
     */
    public static AdError validateBiddingParams(String appId, String placementId, String token) {
        AdError validateAdUnitAndPlacement = validateAdUnitAndPlacement(appId, placementId);
        if (validateAdUnitAndPlacement != null) {
            return validateAdUnitAndPlacement;
        }
        if (!TextUtils.isEmpty(token)) {
            return null;
        }
        AdError error = AdErrors.create(103, "Missing or invalid Mintegral bidding signal in this ad request.");
        Log.w("xg0", error.toString());
        return error;
    }

    public static Object applyIfNotEmpty(String property, SingleArgFunction then) {
        // A null or blank property returns null without calling the function.
        return StringExtensions.isNullOrBlank(property) ? null : then.invoke(property);
    }

    /**
     * Converts protobuf tasks into RenderTask models. Tasks that are default, unnamed or of an
     * unknown name are left out of the list. Animation effects are attached only when
     * parentAnimation is given.
     */
    public static final ArrayList<RenderTask> parseTasks(List<Rendering.Phase.Event.Task> list, AnimationTiming parentAnimation) {
        ArrayList<RenderTask> arrayList = new ArrayList<>();
        for (Rendering.Phase.Event.Task task : list) {
            RenderTask renderTask;
            // The comparison is by reference, so only the shared default instance is skipped; a
            // distinct task with default fields still goes through the name mapping.
            if (task != Rendering.Phase.Event.Task.getDefaultInstance()) {
                Rendering.Phase.Event.Task.TaskName name = task.getName();
                int taskType;
                if (name != null) {
                    // Each known name maps to a fixed type code from 1 to 26. toProtoTasks relies
                    // on the same codes, so any change here must be matched there.
                    switch (name) {
                        case TASK_NAME_START:
                            taskType = 13;
                            break;
                        case TASK_NAME_MUTE:
                            taskType = 6;
                            break;
                        case TASK_NAME_UNMUTE:
                            taskType = 7;
                            break;
                        case TASK_NAME_TRACK:
                            taskType = 1;
                            break;
                        case TASK_NAME_CLOSE:
                            taskType = 5;
                            break;
                        case TASK_NAME_SKIP:
                            taskType = 4;
                            break;
                        case TASK_NAME_OPEN:
                            taskType = 2;
                            break;
                        case TASK_NAME_SHOW:
                            taskType = 9;
                            break;
                        case TASK_NAME_HIDE:
                            taskType = 10;
                            break;
                        case TASK_NAME_PROGRESS:
                            taskType = 11;
                            break;
                        case TASK_NAME_SCHEDULE:
                            taskType = 12;
                            break;
                        case TASK_NAME_LOCK_VISIBILITY:
                            taskType = 14;
                            break;
                        case TASK_NAME_UNLOCK_VISIBILITY:
                            taskType = 15;
                            break;
                        case TASK_NAME_NOTIFY_OPEN:
                            taskType = 3;
                            break;
                        case TASK_NAME_SIMULATE_CLICK:
                            taskType = 16;
                            break;
                        case TASK_NAME_PRIVACY_SHEET:
                            taskType = 17;
                            break;
                        case TASK_NAME_REPEAT:
                            taskType = 8;
                            break;
                        case TASK_NAME_TOGGLE_STATE_GROUPS:
                            taskType = 18;
                            break;
                        case TASK_NAME_EXPAND:
                            taskType = 19;
                            break;
                        case TASK_NAME_COLLAPSE:
                            taskType = 20;
                            break;
                        case TASK_NAME_REQUEST_PERMISSION:
                            taskType = 21;
                            break;
                        case TASK_NAME_REPORT_CLICK:
                            taskType = 22;
                            break;
                        case TASK_NAME_PLAY:
                            taskType = 23;
                            break;
                        case TASK_NAME_PAUSE:
                            taskType = 24;
                            break;
                        case TASK_NAME_CHANGE_LAYOUT:
                            taskType = 25;
                            break;
                        case TASK_NAME_CHANGE_ACTIVITY:
                            taskType = 26;
                            break;
                        default:
                            // An unknown name is logged lazily and given code 0, which drops the
                            // task below.
                            DebugLog.warnLazy(new TaskNameMessage(name, 0));
                            taskType = 0;
                            break;
                    }
                } else {
                    taskType = 0;
                }
                // Code 0 means the task has no usable type, so nothing is added for it.
                if (taskType != 0) {
                    String target = task.getTarget();
                    String value = task.getValue();
                    Object companion = Identifier.Companion;
                    Identifier identifier;
                    // Without a parent timing, any animationEffect text is ignored and the task
                    // gets no Identifier.
                    if (parentAnimation != null) {
                        String animationEffect = task.getAnimationEffect();
                        String lowerCase = animationEffect.toLowerCase(Locale.ROOT);
                        // The effect string is lowercased and split on "+". Each piece is then
                        // split on ":", so "slide:<edge>:<mode>+fade" yields a slide piece and a
                        // fade piece.
                        List effects = StringExtensions.split(lowerCase, new String[]{"+"}, 6);
                        ArrayList arrayList2 = new ArrayList();
                        for (String str : (List<String>) effects) {
                            String lowerCase2 = str.toLowerCase(Locale.ROOT);
                            List parts = StringExtensions.split(lowerCase2, new String[]{":"}, 6);
                            Object effect = null;
                            if (!parts.isEmpty()) {
                                String kind = (String) parts.get(0);
                                // A slide needs three parts, and both the edge and the mode must
                                // match a known key. Each failure logs a different message kind
                                // and adds no effect.
                                if (kind.equals("slide")) {
                                    if (parts.size() < 3) {
                                        DebugLog.warnLazy(new AnimationMessage(kind, lowerCase2, 0));
                                    } else {
                                        String edgeKey = (String) parts.get(1);
                                        SlideEdge edge = (SlideEdge) ParseUtils.fromKey((KeyedEnum[]) SlideEdge.values(), edgeKey);
                                        if (edge == null) {
                                            DebugLog.warnLazy(new AnimationMessage(edgeKey, lowerCase2, 1));
                                        } else {
                                            String modeKey = (String) parts.get(2);
                                            SlideMode mode = (SlideMode) ParseUtils.fromKey((KeyedEnum[]) SlideMode.values(), modeKey);
                                            if (mode == null) {
                                                DebugLog.warnLazy(new AnimationMessage(modeKey, lowerCase2, 2));
                                            }
                                            else {
                                                effect = new SlideAnimation(edge, mode);
                                            }
                                        }
                                    }
                                } else if (kind.equals("fade")) {
                                    // A fade effect always starts with alpha 1.0.
                                    FadeAnimation fade = new FadeAnimation();
                                    effect = fade;
                                    fade.alpha = 1.0F;
                                } else if (kind.equals("layout")) {
                                    effect = new LayoutAnimation();
                                } else {
                                    DebugLog.warnLazy(new ParseMessage(kind, 20));
                                }
                            } else {
                                DebugLog.warnLazy(new ParseMessage(lowerCase2, 19));
                            }
                            if (effect != null) {
                                arrayList2.add(effect);
                            }
                        }
                        // When no piece parsed, the Identifier is null rather than holding an
                        // empty effect list.
                        if (arrayList2.isEmpty()) {
                            arrayList2 = null;
                        }
                        identifier = arrayList2 == null ? null : new Identifier(parentAnimation, arrayList2);
                    }
                    else {
                        identifier = null;
                    }
                    renderTask = new RenderTask(taskType, target, value, identifier, 16);
                }
                else {
                    renderTask = null;
                }
            }
            else {
                renderTask = null;
            }
            if (renderTask != null) {
                arrayList.add(renderTask);
            }
        }
        return arrayList;
    }

    /**
     * Converts RenderTask models back into protobuf tasks and writes only the name, target and
     * value. Any animation Identifier on the model is not carried over.
     */
    public static final ArrayList<Rendering.Phase.Event.Task> toProtoTasks(List<RenderTask> list) {
        Rendering.Phase.Event.Task build;
        Rendering.Phase.Event.Task.TaskName name;
        ArrayList<Rendering.Phase.Event.Task> arrayList = new ArrayList<>(IterableExtensions.sizeOrDefault(list, 10));
        for (RenderTask renderTask : list) {
            Rendering.Phase.Event.Task.Builder newBuilder = Rendering.Phase.Event.Task.newBuilder();
            int type = renderTask.type;
            // Type 0 is never produced by parseTasks, and here it throws NullPointerException.
            if (type == 0) {
                throw new NullPointerException();
            }
            // Case k names the task that parseTasks codes as k + 1: case 0 is TRACK (code 1) and
            // case 25 is CHANGE_ACTIVITY (code 26). The two tables must stay in step.
            switch (UrlBuilder.ordinalOf(type)) {
                case 0:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_TRACK;
                    break;
                case 1:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_OPEN;
                    break;
                case 2:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_NOTIFY_OPEN;
                    break;
                case 3:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_SKIP;
                    break;
                case 4:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_CLOSE;
                    break;
                case 5:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_MUTE;
                    break;
                case 6:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_UNMUTE;
                    break;
                case 7:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_REPEAT;
                    break;
                case 8:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_SHOW;
                    break;
                case 9:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_HIDE;
                    break;
                case 10:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_PROGRESS;
                    break;
                case 11:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_SCHEDULE;
                    break;
                case 12:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_START;
                    break;
                case 13:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_LOCK_VISIBILITY;
                    break;
                case 14:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_UNLOCK_VISIBILITY;
                    break;
                case 15:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_SIMULATE_CLICK;
                    break;
                case 16:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_PRIVACY_SHEET;
                    break;
                case 17:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_TOGGLE_STATE_GROUPS;
                    break;
                case 18:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_EXPAND;
                    break;
                case 19:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_COLLAPSE;
                    break;
                case 20:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_REQUEST_PERMISSION;
                    break;
                case 21:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_REPORT_CLICK;
                    break;
                case 22:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_PLAY;
                    break;
                case 23:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_PAUSE;
                    break;
                case 24:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_CHANGE_LAYOUT;
                    break;
                case 25:
                    name = Rendering.Phase.Event.Task.TaskName.TASK_NAME_CHANGE_ACTIVITY;
                    break;
                default:
                    // An unmapped ordinal reports a failure and returns null for the whole call,
                    // discarding the tasks converted so far.
                    ErrorLogger.fail();
                    return null;
            }

            Rendering.Phase.Event.Task.Builder targetBuilder = newBuilder.setName(name).setTarget(renderTask.target);

            String str = renderTask.value;
            // The value is set only when present, so a null value leaves the proto field unset.
            if (str != null) {
                targetBuilder.setValue(str.toString());
            }

            build = targetBuilder.build();
            arrayList.add(build);
        }
        return arrayList;
    }

    /**
     * Converts protobuf task buckets into TaskBucketModel objects and skips the default instance.
     * The mode key is lowercased, and an unknown mode defaults to Parallel. Only the main task
     * list gets the bucket's animation timing; the before and after lists are parsed without it.
     */
    public static final ArrayList<TaskBucketModel> parseTaskBuckets(List<Rendering.Phase.Event.TaskBucket> list) {
        ArrayList<TaskBucketModel> arrayList = new ArrayList<>();
        for (Rendering.Phase.Event.TaskBucket taskBucket : list) {
            TaskBucketModel bucket = null;
            if (taskBucket != Rendering.Phase.Event.TaskBucket.getDefaultInstance()) {
                String mode = taskBucket.getMode();
                Locale locale = Locale.ROOT;
                String lowerCase = mode.toLowerCase(locale);
                BucketMode bucketMode = (BucketMode) ParseUtils.fromKey((KeyedEnum[]) BucketMode.values(), lowerCase);
                if (bucketMode == null) {
                    bucketMode = BucketMode.Parallel;
                }
                StateGroupList stateGroupsList = taskBucket.getStateGroupsList();
                List stateGroups = ListExtensions.toList(stateGroupsList);
                List<Rendering.Phase.Event.Task> beforeTasksList = taskBucket.getBeforeTasksList();
                ArrayList parseTasks = parseTasks(beforeTasksList, null);
                List<Rendering.Phase.Event.Task> tasksList = taskBucket.getTasksList();
                String animationTiming = taskBucket.getAnimationTiming();
                AnimationTiming timing;
                // An empty timing string means no animation timing. A non-empty one has the form
                // "<millis>:<curve>".
                if (animationTiming.length() == 0) {
                    timing = null;
                } else {
                    DurationUtils duration = null;
                    // For example, "250 : Ease-In-Out(0.4,0)" splits into "250 " and "
                    // Ease-In-Out(0.4,0)". The first part is trimmed and parsed as 250 ms.
                    List parts = StringExtensions.split(animationTiming, new String[]{":"}, 6);
                    String str = (String) ListExtensions.getOrNull(0, parts);
                    if (str != null) {
                        String obj = StringExtensions.trim(str).toString();

                        if (obj != null) {
                            Long n = ParseUtils.toLongOrNull(obj);

                            if (n != null) {
                                CryptoHelper durationCompanion = DurationUtils.Companion;
                                duration = new DurationUtils(
                                        DurationConversions.toDuration(n, TimeUnit2.MILLISECONDS)
                                );
                            }
                        }
                    }

                    // A first part that is missing or not numeric logs a warning and leaves the
                    // bucket without timing, even if a curve was given.
                    if (duration == null) {
                        DebugLog.warnLazy(new ParseMessage(animationTiming, 18));
                        timing = null;
                    } else {
                        String str2 = (String) ListExtensions.getOrNull(1, parts);
                        Object curve = null;
                        if (str2 != null) {
                            String obj2 = StringExtensions.trim(str2).toString();
                            if (obj2 != null) {
                                String lowerCase2 = obj2.toLowerCase(locale);
                                // Anything from "(" onward is cut off before the name is compared,
                                // so "ease-in-out(0.4,0)" matches "ease-in-out" and its arguments
                                // are ignored.
                                int paren = StringExtensions.indexOf(lowerCase2, "(", 0, false, 6);
                                String lowerCase3 = paren == -1 ? lowerCase2 : StringExtensions.trim(lowerCase2.substring(0, paren)).toString();
                                if (lowerCase3.equals("ease-in-out")) {
                                    curve = new EaseInOutCurve(5);
                                } else if (lowerCase3.equals("ease-out")) {
                                    curve = new EaseOutCurve(5);
                                } else if (lowerCase3.equals("linear")) {
                                    curve = new CryptoHelper(18);
                                } else if (lowerCase3.equals("ease-in")) {
                                    curve = new EaseInCurve(4);
                                }
                                else {
                                    DebugLog.warnLazy(new AnimationMessage(lowerCase3, lowerCase2, 3));
                                }
                            }
                        }
                        // Unparsable or missing curves fall back to ease-out.
                        if (curve == null) {
                            curve = new EaseOutCurve(5);
                        }
                        // The timing takes the raw duration value and the chosen curve; with no
                        // curve given, it is ease-out.
                        timing = new AnimationTiming(curve, duration.rawValue, 0);
                    }
                }
                ArrayList parseTasks2 = parseTasks(tasksList, timing);
                List<Rendering.Phase.Event.Task> afterTasksList = taskBucket.getAfterTasksList();
                ArrayList parseTasks3 = parseTasks(afterTasksList, null);
                String animationTiming2 = taskBucket.getAnimationTiming();
                // The original timing string is stored on the model next to the parsed timing.
                bucket = new TaskBucketModel(bucketMode, stateGroups, parseTasks, parseTasks2, parseTasks3, animationTiming2);
            }
            if (bucket != null) {
                arrayList.add(bucket);
            }
        }
        return arrayList;
    }

    /**
     * Generic sneaky throw: because the cast to T is erased, any Throwable, checked or not,
     * escapes without a throws clause. The RuntimeException return type lets callers write "throw
     * rethrow(th)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Closes a resource that may be null. With no pending cause, an exception from close
     * propagates unchanged. With a cause, a close failure is passed to
     * PreferenceReader.addSuppressed along with the cause and not rethrown here.
     */
    public static final void closeAndAddSuppressed(final Closeable closeable, Throwable cause) {
        try {
            if (closeable == null) {
                return;
            }
            if (cause == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable error) {
                PreferenceReader.addSuppressed(cause, error);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Matches Float.hashCode, which hashes the float's bits; 0.0f and -0.0f therefore hash
     * differently.
     */
    public static int floatHashCode(float f) {
        return Float.valueOf(f).hashCode();
    }

    /**
     * Returns -1 when mpegVersion is outside 0 to 2, or when bitrateIndex is negative or
     * bitrateIndex / 2 is 19 or more. Otherwise the result comes from the table entry at
     * bitrateIndex / 2, chosen by the sample rate at SAMPLE_RATES[mpegVersion].
     */
    public static int getFrameLength(int mpegVersion, int bitrateIndex) {
        int i;
        int i2 = bitrateIndex / 2;
        if (mpegVersion < 0) {
            return -1;
        }
        int[] iArr = SAMPLE_RATES;
        if (mpegVersion >= 3) {
            return -1;
        }
        if (bitrateIndex < 0 || i2 >= 19) {
            return -1;
        }
        int i3 = iArr[mpegVersion];
        // At 44100 the odd bit of bitrateIndex adds one. mpegVersion 1 with bitrateIndex 5 gives
        // (1 + FRAME_SIZE_COEFFICIENTS[2]) * 2 = (1 + 104) * 2 = 210.
        if (i3 == 44100) {
            return ((bitrateIndex % 2) + FRAME_SIZE_COEFFICIENTS[i2]) * 2;
        }
        int i4 = MPEG_BITRATES[i2];
        // For the other rates the bitrate entry is scaled. mpegVersion 0 (48000) with bitrateIndex
        // 4 gives MPEG_BITRATES[2] * 4 = 48 * 4 = 192, and the same index at 32000 gives 48 * 6 =
        // 288.
        if (i3 == 32000) {
            i = i4 * 6;
        } else {
            i = i4 * 4;
        }
        return i;
    }

    /**
     * Reads a 33-bit timestamp from the frame at frameHeader, or returns Long.MIN_VALUE + 1 when
     * any check fails. The checks come in this order: at least 5 bytes, masked bits of the first
     * int, a track field equal to trackId, then two following bytes and 7 remaining bytes.
     */
    public static long readTimestampFromFrame(ByteReader data, int frameHeader, int trackId) {
        data.setPosition(frameHeader);
        if (data.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int parseInt = data.readInt();
        if ((8388608 & parseInt) != 0) {
            return -9223372036854775807L;
        }
        if (((2096896 & parseInt) >> 8) != trackId) {
            return -9223372036854775807L;
        }
        // Short-circuiting keeps the order: each readUnsignedByte runs only after the earlier
        // tests pass, so a failed test leaves the reader no further advanced.
        if ((parseInt & 32) == 0 || data.readUnsignedByte() < 7 || data.bytesLeft() < 7 || (data.readUnsignedByte() & 16) != 16) {
            return -9223372036854775807L;
        }
        byte[] bArr = new byte[6];
        data.readBytes(bArr, 0, 6);
        // Six bytes are read and five are used. The bits are packed as byte0<<25 | byte1<<17 |
        // byte2<<9 | byte3<<1 | top bit of byte4, which gives a value below 2^33.
        return ((bArr[0] & 255L) << 25) | ((bArr[1] & 255L) << 17) | ((bArr[2] & 255L) << 9) | ((bArr[3] & 255L) << 1) | ((bArr[4] & 255L) >> 7);
    }

    /**
     * Reads four bytes big-endian as an unsigned 32-bit value in a long. A negative byte is mapped
     * to 128 to 255; for example, -1 becomes (127) + 128 = 255.
     */
    public static long readUnsignedInt(int offset, byte[] data) {
        int b = data[offset];
        int b2 = data[offset + 1];
        int b3 = data[offset + 2];
        int b4 = data[offset + 3];
        // Bytes 0x80 0x00 0x00 0x01 give 128 << 24 + 1 = 2147483649, which stays positive because
        // the shift is done on long.
        return ((((long) ((b & 128) == 128 ? (b & 127) + 128 : b)) << 24) + (((long) ((b2 & 128) == 128 ? (b2 & 127) + 128 : b2)) << 16) + (((long) ((b3 & 128) == 128 ? (b3 & 127) + 128 : b3)) << 8) + ((long) ((b4 & 128) == 128 ? (b4 & 127) + 128 : b4)));
    }

    // Converts a 64-bit NTP timestamp (seconds since 1900 plus fraction) to milliseconds since 1970.
    public static long readNtpTimestamp(int offset, byte[] ntpTimestamp) {
        long seconds = readUnsignedInt(offset, ntpTimestamp);
        long fraction = readUnsignedInt(offset + 4, ntpTimestamp);
        // An all-zero timestamp is returned as 0 rather than as a date before 1970.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // seconds 2208988801 and fraction 2^31 give (1 * 1000) + (1000 * 2^31 / 2^32) = 1000 + 500
        // = 1500 ms.
        return (((seconds - 2208988800L) * 1000) + ((1000 * fraction) / 4294967296L));
    }

    /**
     * Sends SNTP requests to each address of the time host in turn and returns at the first reply.
     * The result is network time minus SystemClock.elapsedRealtime at the reply, so adding
     * elapsedRealtime later gives the current network time. Any failure, including timeouts on
     * every address, is rethrown unchecked.
     */
    public static long queryNtpTimeOffset() {
        try (DatagramSocket socket = new DatagramSocket()) {
            // Only the 1000 ms receive timeout is set under ntpLock.
            synchronized (SdkUtils.ntpLock) {
                socket.setSoTimeout(1000);
            }
            int noResponseCount = 0;
            Throwable firstNtpNoResponseException = null;
            // Each resolved address is tried in order, and a timeout moves on to the next one.
            InetAddress[] allByName = InetAddress.getAllByName("time.android.com");

            int length = allByName.length;
            for (int i = 0; i < length; i++) {

                InetAddress address = allByName[i];
                byte[] buffer = new byte[48];
                DatagramPacket request = new DatagramPacket(buffer, 48, address, 123);
                buffer[0] = 27;

                long requestTime = System.currentTimeMillis();
                long requestTicks = SystemClock.elapsedRealtime();
                if (requestTime == 0) {
                    // A wall clock that reads 0 sends an all-zero transmit timestamp instead of an
                    // encoded one.
                    Arrays.fill(buffer, 40, 48, (byte) 0);
                }
                else {
                    // requestTime 1500 ms gives 1 second, stored as 2208988801 in bytes 40 to 43,
                    // and a fraction of (500 * 2^32) / 1000 = 2^31, whose top three bytes go into
                    // 44 to 46.
                    long secondsSinceReferenceEpoch = requestTime / 1000;
                    long referenceTimeSeconds = 2208988800L + secondsSinceReferenceEpoch;
                    buffer[40] = (byte) (referenceTimeSeconds >> 24);
                    buffer[41] = (byte) (referenceTimeSeconds >> 16);
                    buffer[42] = (byte) (referenceTimeSeconds >> 8);
                    buffer[43] = (byte) referenceTimeSeconds;
                    long referenceTimeFraction = ((requestTime - (1000 * secondsSinceReferenceEpoch)) * 4294967296L) / 1000;
                    buffer[44] = (byte) (referenceTimeFraction >> 24);
                    buffer[45] = (byte) (referenceTimeFraction >> 16);
                    buffer[46] = (byte) (referenceTimeFraction >> 8);
                    // The last byte of the outgoing fraction is replaced by a random value instead
                    // of the computed low byte.
                    buffer[47] = (byte) (Math.random() * 255.0d);
                }

                socket.send(request);
                // The reply is read into the same buffer, so the request bytes are overwritten by
                // the server's packet.
                DatagramPacket response = new DatagramPacket(buffer, 48);

                try {
                    socket.receive(response);
                }
                catch (SocketTimeoutException e) {
                    // The first timeout is kept, and later ones are attached to it as suppressed,
                    // so the thrown exception carries every timeout.
                    if (firstNtpNoResponseException == null) {
                        firstNtpNoResponseException = e;
                    }
                    else {
                        firstNtpNoResponseException.addSuppressed(e);
                    }

                    // A timeout is rethrown once 10 earlier timeouts have been counted, on the
                    // eleventh in all. With fewer addresses, the loop ends and the first timeout
                    // is thrown below.
                    if (noResponseCount >= 10) {
                        throw firstNtpNoResponseException;
                    }
                    noResponseCount++;
                    continue; // Loop to next host.
                }

                long responseTicks = SystemClock.elapsedRealtime();
                // The response wall time is derived from the monotonic elapsed ticks, so a
                // wall-clock change during the exchange does not skew it.
                long responseTime = requestTime + (responseTicks - requestTicks);
                byte header = buffer[0];
                int mode = header & 7;
                int stratum = buffer[1] & 255;
                // Offset 24 holds the request time as the server echoes it back, and this reading
                // serves as the originate time.
                long originateTime = readNtpTimestamp(24, buffer);
                long receiveTime = readNtpTimestamp(32, buffer);
                long transmitTime = readNtpTimestamp(40, buffer);
                int leapIndicator = (header >> 6) & 3;
                // Checks for an unsynchronized leap indicator, a mode other than 4 or 5, a stratum
                // of 0 or above 15, and a zero transmit time. Each failed check goes to
                // SntpCheck.fail with its message.
                if (leapIndicator == 3) {
                    SntpCheck.fail("SNTP: Unsynchronized server");
                }
                else {
                    if (mode != 4 && mode != 5) {
                        SntpCheck.fail(StringHelpers.concat(mode, "SNTP: Untrusted mode: "));
                    }
                    else if (stratum == 0 || stratum > 15) {
                        SntpCheck.fail(StringHelpers.concat(stratum, "SNTP: Untrusted stratum: "));
                    }
                    else {
                        if (transmitTime == 0) {
                            SntpCheck.fail("SNTP: Zero transmitTime");
                        }
                    }
                }

                // With originate 1000, receive 1600, transmit 1610 and response 1030, the offset
                // is ((600) + (580)) / 2 = 590 ms.
                long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

                long referenceTime = responseTime + clockOffset;
                // responseTime + offset is the network time at the reply, and subtracting
                // responseTicks turns it into an offset from elapsedRealtime.
                return referenceTime - responseTicks;
            }

            // Reached only when every address timed out without reaching the count limit.
            throw firstNtpNoResponseException;
        }
        catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Formats length elements starting at offset as "[a, b]". An element that is the collection
     * itself prints as "(this Collection)", so a self-containing collection does not recurse; [1,
     * self] prints "[1, (this Collection)]".
     */
    public static final String toStringWithSelfReference(Object[] elementData, int offset, int length, BaseCollection self) {
        // The capacity of length * 3 + 2 is only an initial estimate, and the builder grows as
        // needed.
        StringBuilder sb = new StringBuilder((length * 3) + 2);
        sb.append("[");
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object obj = elementData[offset + i];
            if (obj == self) {
                sb.append("(this Collection)");
            }
            else {
                sb.append(obj);
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Nulls array slots from startIndex up to but not including endIndex. When startIndex is
     * endIndex or more, nothing changes.
     */
    public static final void clearArrayRange(Object[] array, int startIndex, int endIndex) {
        while (startIndex < endIndex) {
            array[startIndex] = null;
            startIndex++;
        }
    }

    /**
     * Appends obj, and the transform takes priority when given. Without it, null and CharSequence
     * are appended directly, which puts "null" for null. Character is appended as a char, and
     * anything else uses toString.
     */
    public static void appendTo(StringBuilder builder, Object obj, SingleArgFunction transform) throws IOException {
        Appendable appendable = builder;
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(obj));
            return;
        }
        if (obj == null || obj instanceof CharSequence) {
            appendable.append((CharSequence) obj);
            return;
        }
        if (obj instanceof Character) {
            appendable.append(((Character) obj).charValue());
            return;
        }
        appendable.append((CharSequence) obj.toString());
    }

    public static final int NO_FLAGS = 0;
    public static final int[] MPEG_VERSIONS = new int[]{1, 2, 3, 6};
    /**
     * Indexed by mpegVersion in getFrameLength. The value found there chooses between the 44100,
     * 32000 and other formulas.
     */
    public static final int[] SAMPLE_RATES = new int[]{48000, 44100, 32000};
    public static final int[] LOW_SAMPLE_RATES = new int[]{24000, 22050, 16000};
    public static final int[] MPEG_LAYER_CHANNELS = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * Indexed by bitrateIndex / 2. It has 19 entries, like FRAME_SIZE_COEFFICIENTS, which matches
     * the bound of 19 in getFrameLength.
     */
    public static final int[] MPEG_BITRATES = new int[]{32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    public static final int[] FRAME_SIZE_COEFFICIENTS = new int[]{69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};
    public static boolean flagsLoaded;
    /**
     * httpFlagsVersion and httpFlags are read and written only inside synchronized (httpFlagsLock)
     * in getHttpFlags. The version is set first and the flags are set once loading succeeds.
     */
    public static String httpFlagsVersion;
    public static HttpFlags httpFlags;
    public static long lastFlagsTime;
    public static final Object httpFlagsLock = new Object();
    public static final Object secondaryLock = new Object();
    /**
     * Held by queryNtpTimeOffset only while it sets the socket timeout, not for the network
     * exchange.
     */
    public static final Object ntpLock = new Object();
    public static final ResultCache resultCache = new ResultCache(18);
}
