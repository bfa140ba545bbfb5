/*
 * Task continuation for a two-stage Firebase Messaging registration chain, chosen by mode: mode 0
 * turns an installation token result into a getId task, while any other mode turns a subtype and
 * auth token pair into a register call. Both stages run their follow-up work on the supplied
 * executor and pass failures on as failed tasks.
 */
package unnamed;

import android.util.Pair;

import com.google.android.gms.cloudmessaging.RegisterRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.messaging.GmsRegistrationClient;
import com.google.firebase.messaging.Metadata;

import java.util.concurrent.ExecutorService;

public final class RegistrationContinuation implements Continuation
{
    public final int mode;
    public final GmsRegistrationClient registrationClient;
    public final ExecutorService executor;

    public RegistrationContinuation(GmsRegistrationClient client, ExecutorService service, int mode)
    {
        this.mode = mode;
        registrationClient = client;
        executor = service;
    }

    @Override
    public final Object then(final Task task)
    {
        ExecutorService executor = this.executor;
        final GmsRegistrationClient registrationClient = this.registrationClient;
        switch (mode)
        {
        case 0:
            // A failed input task short-circuits into Tasks.forException over
            // GmsRegistrationClient.a(task), so getResult is never read on failure.
            if (!task.isSuccessful()) return Tasks.forException(GmsRegistrationClient.a(task));
            String token = ((InstallationTokenResult)task.getResult()).getToken();
            // The token is captured in a RegistrationTaskStep that continues the getId task taken
            // from field c.
            final Task continueWithTask = registrationClient.c.getId().continueWithTask(executor, new RegistrationTaskStep(registrationClient, token));
            return continueWithTask;

        default:
            if (!task.isSuccessful()) return Tasks.forException(GmsRegistrationClient.a(task));
            // Pair.first holds the subtype and Pair.second the auth token; both feed the
            // RegisterRequest below.
            final String subtype = (String)((Pair)task.getResult()).first;
            String authToken = (String)((Pair)task.getResult()).second;
            FirebaseApp firebaseApp = registrationClient.b;
            String apiKey = firebaseApp.getOptions().getApiKey();
            String appId = firebaseApp.getOptions().getApplicationId();
            String userAgent = Metadata.b(firebaseApp);
            return registrationClient.a.register(new RegisterRequest(userAgent, appId, apiKey, subtype, authToken)).continueWith(executor, new RegistrationTaskStep(subtype, 15));
        }
    }
}
