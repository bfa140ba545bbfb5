/*
 * Wraps one ComponentFactory built from the constant 19, two providers and a lifecycle.
 */
package unnamed;

public final class ComponentHolder {
    public final ComponentFactory delegate;

    public ComponentHolder(final Provider3 provider, final Provider3 provider2, final Lifecycle lifecycle) {
        this.delegate = new ComponentFactory(19, provider, provider2, lifecycle);
    }
}
