package unnamed;

/** Shared services of the Helpchatter screens. */
public final class ServiceLocator {
    public static final LocalizationManager localizationManager = new LocalizationManager();
}
