/*
 * Declares ad loading, URL fetching, response parsing, listener and event operations, each
 * returning Object, plus two static helpers that fill omitted arguments from a bit mask.
 */
package unnamed;

import ads_mobile_sdk.AdCallback;
import ads_mobile_sdk.AdListener;
import ads_mobile_sdk.AdRequest;
import ads_mobile_sdk.AdResponse;
import ads_mobile_sdk.EventPayload;
import ads_mobile_sdk.RequestOptions;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public interface AdLoader {
  Object loadAd(AdRequest request, Clock clock, AdCallback callback);

  Object loadAd(
      AdRequest request,
      Clock clock,
      Map headers,
      boolean followRedirects,
      boolean useIpv6,
      Continuation continuation);

  /**
   * Bit 2 nulls clock and headers are always null. followRedirects is true unless bit 8 is set,
   * and useIpv6 is true only with bit 16. Mask 10 gives a null clock and both flags false.
   */
  static Object loadAd$default(
      AdLoader adLoader,
      AdRequest adRequest,
      Clock clock,
      Continuation continuation,
      int mask) {
    if ((mask & 2) != 0) {
      clock = null;
    }
    return adLoader.loadAd(
        adRequest,
        clock,
        null,
        (mask & 8) == 0,
        (mask & 16) != 0,
        continuation);
  }

  Object parseResponse(AdResponse response);

  Object requestUrl(String url, Map params, ResultCallback continuation);

  Object fetchUrl(URL url, RequestOptions options, ResultCallback continuation)
      throws MalformedURLException;

  Object fetchWithHeaders(
      URL url, Map headers, boolean useIpv6, Continuation continuation)
      throws MalformedURLException;

  /**
   * Bit 4 nulls map and bit 16 sets useIpv6. Mask 20 gives a null map and true, and mask 0 keeps
   * map and passes false.
   */
  static Object fetchWithHeaders$default(
      AdLoader adLoader,
      URL url,
      Map map,
      Continuation continuation,
      int mask)
      throws MalformedURLException {
    if ((mask & 4) != 0) {
      map = null;
    }
    return adLoader.fetchWithHeaders(
        url,
        map,
        (mask & 16) != 0,
        continuation);
  }

  Object downloadUrl(URL url, ResultCallback continuation);

  void attachListener(AdListener listener);

  void detachListener(AdEventObserver listener);

  Object handleEvent(int type, long timestamp, EventPayload payload);
}
