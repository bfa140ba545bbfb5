/*
 * Handles two kinds of deep link, chosen by constructor. The no-argument constructor gives kind 0,
 * which recognizes Google Play app links and reopens them in the Play Store app; the two-argument
 * one gives kind 1, which downloads the picture named by a storePicture link through
 * DownloadManager. canProcess decides whether a Uri belongs to this handler, and process performs
 * the action. A failure is reported to the callback as NOT_HANDLED, a started store launch as
 * InlineInstall, and a started download hands the callback to a broadcast receiver.
 */
package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

public final class StoreUrlHandler implements DeeplinkProcessor {
    public final int kind;

    public StoreUrlHandler(ProcessorContext processorContext, ProcessorSettings processorSettings) {
        kind = 1;
    }

    public StoreUrlHandler() {
        kind = 0;
    }

    @Override
    public final boolean canProcess(Uri uri) {
        switch (this.kind) {
            case 0: {
                try {
                    String scheme = uri.getScheme();
                    if (scheme == null || scheme.hashCode() != -1081306052 || !scheme.equals("market")) {
                        if (Checks.areEqual(uri.getHost(), "play.google.com")) {
                            if (uri.getQueryParameterNames().contains("id")) {
                                return Checks.areEqual(uri.getPath(), "/d") || Checks.areEqual(uri.getPath(), "/store/apps/details");
                            }
                            return false;
                        }
                        return false;
                    }
                    if (Checks.areEqual(uri.getHost(), "details")) {
                        return uri.getQueryParameterNames().contains("id");
                    }
                    return false;
                } catch (Throwable ignored) {
                }
                // Reached only when reading the Uri threw; such a Uri is treated as not
                // processable.
                return false;
            }
            default:
                // Accepts only the exact scheme storePicture, case-sensitively; host and query are
                // not checked here.
                return "storePicture".equals(uri.getScheme());
        }
    }

    @Override
    public final void process(Context context, Uri uri, DeeplinkCallback callback) {
        int kind = this.kind;
        DeeplinkResult result = DeeplinkResult.NOT_HANDLED;
        // A null context throws NullPointerException here, before either branch runs and before
        // the callback is called.
        context.getClass();
        switch (kind) {
            case 0: {
                Uri.Builder builder = new Uri.Builder()
                        .scheme("https")
                        .authority("play.google.com")
                        .path("/d");
                builder.getClass();
                UriBuilders.copyQueryParameters(builder, uri, QueryParameterSets.STORE);
                Uri storeUri = builder.build();
                storeUri.getClass();
                try {
                    // Ask the Play Store to show its install overlay on top of the caller
                    Intent intent = new Intent("android.intent.action.VIEW", storeUri);
                    intent.setPackage("com.android.vending");
                    intent.putExtra("overlay", true);
                    intent.putExtra("callerId", context.getPackageName());
                    // resolveActivity returns null when no activity in the set package handles the
                    // intent; the link is then reported as NOT_HANDLED without starting anything.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        // An Activity caller starts the intent for a result with request code 0;
                        // other contexts use plain startActivity.
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, 0);
                        } else {
                            context.startActivity(intent);
                        }
                        result = new DeeplinkResult(true, DeeplinkResultType.InlineInstall);
                    }
                } catch (Throwable ignored) {
                }
                // The callback is called once in this branch: with InlineInstall if the start call
                // returned, otherwise with NOT_HANDLED, including when starting threw.
                DeeplinkResults.deliver(result, callback);
                return;
            }
            default:
                Uri storePictureUri = null;
                try {
                    // Decodes and parses the url query parameter; if this throws, the error is
                    // logged and storePictureUri stays null.
                    storePictureUri = Uri.parse(Uri.decode(uri.getQueryParameter("url")));
                } catch (Exception e) {
                    SharedHelpers.logException("MraidNativeFeatureUrlParser", e);
                }
                if (storePictureUri == null) {
                    Object[] args = new Object[0];
                    SdkLogger.INSTANCE.log(4, "MraidStorePictureDeeplinkProcessor", "processUrl (storePictureUri is null)", args);
                    DeeplinkResults.deliver(result, callback);
                } else {
                    Context applicationContext = context.getApplicationContext();
                    applicationContext.getClass();
                    Context appContext = applicationContext.getApplicationContext();
                    appContext.getClass();
                    DownloadManager downloadManager = null;
                    // Stays -1 when no DownloadManager is available or enqueue throws; otherwise
                    // the id returned by enqueue replaces it.
                    long downloadId = -1;
                    try {
                        try {
                            Object systemService = appContext.getSystemService(Context.DOWNLOAD_SERVICE);
                            if (!(systemService instanceof DownloadManager)) {
                                systemService = null;
                            }
                            downloadManager = (DownloadManager) systemService;
                        } catch (Throwable ignored) {
                        }
                        if (downloadManager != null) {
                            // Visibility 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the system
                            // notification stays visible after the download finishes.
                            DownloadManager.Request request = new DownloadManager.Request(storePictureUri).setNotificationVisibility(1);
                            request.getClass();
                            downloadId = downloadManager.enqueue(request);
                        }
                    } catch (Exception e2) {
                        SdkLog.error(e2);
                    }
                    // With no download, the callback gets NOT_HANDLED now. Otherwise it is not
                    // called here but passed to a receiver for DOWNLOAD_COMPLETE broadcasts,
                    // registered on the application context.
                    if (downloadId == -1) {
                        DeeplinkResults.deliver(result, callback);
                    } else {
                        CallbackReceiver receiver = new CallbackReceiver(callback, 12);
                        IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
                        // From API 33 onward, registration goes through ReceiverCompat; older
                        // releases call registerReceiver directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ReceiverCompat.registerReceiver(appContext, receiver, intentFilter);
                        } else {
                            appContext.registerReceiver(receiver, intentFilter);
                        }
                    }
                }
        }
    }
}
