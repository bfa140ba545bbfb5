/*
 * Holds an owner and one extra argument as a single callback object for two interfaces, and each
 * callback casts both fields to the types its path needs before forwarding.
 */
package com.galdelia.android;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.galdelia.android.store.QueueEvent;
import com.galdelia.android.store.GaldeliaDatasource;

import java.util.List;

public final class CallbackBinding implements PlayBillingAutoTracker.ProductDetailsCallback, GaldeliaDatasource.GaldeliaCallback {

    public final Object owner;

    public final Object argument;

    public CallbackBinding(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onProductDetailsResult(boolean success, ProductDetails pd) {
        // On the product-details path the owner must be a PlayBillingAutoTracker and the argument
        // a Purchase, or these casts throw ClassCastException.
        PlayBillingAutoTracker owner2 = (PlayBillingAutoTracker) owner;
        Purchase pur2 = (Purchase) argument;
        owner2.onProductDetails(pur2, success, pd);
    }

    @Override
    public void onEventsLoaded(List events) {
        // On the events path the owner must be a GaldeliaDatasource and the argument a QueueEvent.
        GaldeliaDatasource owner2 = (GaldeliaDatasource) owner;
        QueueEvent evt = (QueueEvent) argument;
        GaldeliaSDK.AsyncEvent.handleLoadedEvents(owner2,evt,events);
    }
}
