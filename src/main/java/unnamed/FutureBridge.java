/*
 * Gives a ListenableFuture as a FutureBridge, returning it unchanged if it already is one and
 * otherwise wrapping it in a DelegatingFutureBridge.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class FutureBridge extends FutureBase {

    public static FutureBridge fromFuture(ListenableFuture future) {
        return future instanceof FutureBridge ? (FutureBridge) future : new DelegatingFutureBridge(future);
    }
}
