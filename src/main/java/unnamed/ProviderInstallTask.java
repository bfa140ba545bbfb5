/*
 * Installs the security provider on an AsyncTask background thread and turns the outcome into an
 * integer code, where 0 means success. onPostExecute then runs on the main thread and either
 * reports success to the pf callback or passes it the code together with a resolution intent from
 * SecurityProviderInstaller.availability.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.chartboost.sdk.impl.pf;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public final class ProviderInstallTask extends AsyncTask<Void, Void, Integer> {

    public final Context context;
    public final pf callback;

    public ProviderInstallTask(Context context, pf listener) {
        super();
        this.context = context;
        this.callback = listener;
    }

    @Override
    public final Integer doInBackground(Void[] objects) {
        try {
            SecurityProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException t) {
            // A repairable failure gives its connection status code, which onPostExecute later
            // uses to ask for a resolution intent.
            return t.getConnectionStatusCode();
        } catch (GooglePlayServicesNotAvailableException t) {
            return t.errorCode;
        }
        return 0;
    }

    @Override
    public final void onPostExecute(Integer object) {
        // Unboxing is safe here because doInBackground returns a non-null code on every path.
        int result = object;
        if (result == 0) {
            callback.onProviderInstalled();
        } else {
            callback.onProviderInstallFailed(result, SecurityProviderInstaller.availability.getErrorResolutionIntent(context, result, ""));
        }
    }
}
