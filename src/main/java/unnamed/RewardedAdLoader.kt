/*
 * Loads a rewarded ad in two steps: it first fetches the config for the given ad unit, then loads
 * the ad. If no config is found, the callback gets an AdError with code 101 and no load starts.
 * Otherwise RewardedAd.load runs with a plain request and RewardedLoadCallback.
 */
package unnamed

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import net.soltalin.sdk.adapter.SoltaLinAdapter

class RewardedAdLoader(val adUnit: String, val loadParams: AdLoadParams) {
    suspend fun load() {
        val context = loadParams.configuration
        val adId: String = adUnit
        val customAdConfig: AdConfig? = AdConfigFetcher
            .fetch(adId, context.context)

        val adConfig = customAdConfig
        if (adConfig == null) {
            SoltaLinAdapter.log("[Rewarded] No config found for adunit: $adId")
            loadParams.callback.onFailure(
                AdError(
                    101,
                    "Failed to fetch config for adunit: ${adId}",
                    "net.soltalin.sdk.adapter"
                )
            )
            return
        } else {
            SoltaLinAdapter.log("[Rewarded] Loading ad with unit: $adId")
            val adRequest = AdRequest.Builder().build()
            // The ad is loaded with the config's adUnitId, which may differ from the adUnit passed
            // in.
            val id = adConfig.adUnitId
            RewardedAd.load(context.context, id, adRequest, RewardedLoadCallback())
        }
    }
}
