/*
 * The static initializer runs ConfigHelper.init and then builds the default configuration once
 * when the class loads.
 */
package unnamed;

public final class SdkInitializer {
    static {
        ConfigHelper.init();
        ImmutableSequence immutableListBuilder = RegularImmutableSequence.EMPTY;
        ConfigHelper.builderFor(ConfigDefaults.DEFAULT).build();
    }
}
