/*
 * FlowSource that can also produce an AdaptedFlow, configured by a single boolean flag.
 */
package unnamed;

public interface FlowAdapter extends FlowSource {
    AdaptedFlow adapt(boolean z);
}
