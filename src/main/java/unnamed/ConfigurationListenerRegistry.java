/*
 * Declares how listeners for configuration changes are added and removed.
 */
package unnamed;

public interface ConfigurationListenerRegistry {
    void addOnConfigurationChangedListener(ConfigurationConsumer listener);

    void removeOnConfigurationChangedListener(ConfigurationConsumer listener);
}
