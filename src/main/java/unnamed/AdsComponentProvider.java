/*
 * Interface with three accessors: a request API, a config API and a signals provider.
 */
package unnamed;

public interface AdsComponentProvider {
   ads_mobile_sdk.px2 getRequestApi();

   ads_mobile_sdk.md1 getConfigApi();

   SignalsProvider getSignalsProvider();
}
