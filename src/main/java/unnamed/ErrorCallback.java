package unnamed;

/**
 * Callback interface for error handling.
 */
public interface ErrorCallback {
    /**
     * Receives the exception that describes the failure being reported.
     */
    void onError(Exception e);
}
