/*
 * Exposes a default CreationExtras object for view model creation.
 */
package unnamed;

public interface ViewModelExtrasOwner {
    CreationExtras getDefaultViewModelCreationExtras();
}
