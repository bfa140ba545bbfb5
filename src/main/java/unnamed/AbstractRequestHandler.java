/*
 * Abstract request base whose subclasses each supply their own Settings2 object.
 */
package unnamed;

public abstract class AbstractRequestHandler extends BaseRequest2 {
    public abstract Settings2 getSettings();
}
