/*
 * API client interface with an API key that starts register and unregister requests, each
 * returning a Task for the asynchronous outcome.
 */
package unnamed;

import com.google.android.gms.cloudmessaging.RegisterRequest;
import com.google.android.gms.cloudmessaging.UnregisterRequest;
import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.tasks.Task;

public interface PushRegistrationClient extends HasApiKey {

    Task register(RegisterRequest request);

    Task unregister(UnregisterRequest request);
}
