package unnamed;

/**
 * A source of multi-window mode changes.
 */
public interface MultiWindowModeSource {

    /**
     * Adds a listener to be notified of multi-window mode changes.
     *
     * @param listener the implementation of {@link MultiWindowModeListener} to be notified
     */
    void addOnMultiWindowModeChangedListener(MultiWindowModeListener listener);

    /**
     * Removes a listener from being notified of multi-window mode changes.
     *
     * @param listener the implementation of {@link MultiWindowModeListener} to be removed
     */
    void removeOnMultiWindowModeChangedListener(MultiWindowModeListener listener);
}
