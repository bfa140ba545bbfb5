/*
 * Callback that receives either a result object on success or a CallbackError on failure.
 */
package unnamed;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(CallbackError throwable);
}
