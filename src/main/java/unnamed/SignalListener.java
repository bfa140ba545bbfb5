/*
 * Single-method callback that receives a Signal object.
 */
package unnamed;

public interface SignalListener {
    void onSignal(final Signal p0);
}
