package unnamed;

/** An action run when something completes, such as an alert button press. */
public interface AlertCallback {
    void onComplete();
}
