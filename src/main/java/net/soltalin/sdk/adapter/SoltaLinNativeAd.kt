package net.soltalin.sdk.adapter

import android.view.View
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * AdMob Mediation adapter for Premium Ads Native ads.
 *
 * Maps the assets of a loaded [NativeAd] onto this [UnifiedNativeAdMapper] and, in
 * [trackViews], binds the loaded ad to AdMob's `NativeAdView` so clicks are handled.
 */
class SoltaLinNativeAd(
    internal val adConfiguration: MediationNativeAdConfiguration,
    val mediationCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
) : UnifiedNativeAdMapper() {

    internal var adLoader: AdLoader? = null
    internal var adCallback: MediationNativeAdCallback? = null
    internal var nativeAd: NativeAd? = null

    internal fun mapNativeAd(ad: NativeAd) {
        ad.headline?.let { setHeadline(it) }
        ad.body?.let { setBody(it) }
        ad.callToAction?.let { setCallToAction(it) }
        ad.starRating?.let { setStarRating(it) }
        ad.store?.let { setStore(it) }
        ad.advertiser?.let { setAdvertiser(it) }
        ad.price?.let { setPrice(it) }

        ad.icon?.let { icon -> setIcon(icon.toLegacyImage()) }

        val legacyImages: List<com.google.android.gms.ads.formats.NativeAd.Image> =
            ad.images.map { it.toLegacyImage() }
        setImages(legacyImages)

        // Impressions and clicks are left to AdMob's own handling.
        setOverrideImpressionRecording(false)
        setOverrideClickHandling(false)
    }

    @Suppress("DEPRECATION")
    private fun NativeAd.Image.toLegacyImage(): com.google.android.gms.ads.formats.NativeAd.Image =
        LegacyImage(this)

    fun load(soltaLinAdUnitId: String) {
        // Reports failures thrown inside the load coroutine.
        val crashHandler = NativeLoadExceptionHandler(this)
        CoroutineScope(Dispatchers.Main + crashHandler).launch {
            fetchNativeAd(soltaLinAdUnitId, this@SoltaLinNativeAd)
        }
    }

    /**
     * Called by AdMob when it mounts the `NativeAdView`; re-binds the loaded ad to that view
     * so click handling works. Does nothing if no ad is held or the view is not a `NativeAdView`.
     */
    override fun trackViews(containerView: View, clickableAssetViews: Map<String, View>, nonClickableAssetViews: Map<String, View>) {
        val ad = nativeAd
        if (ad != null && containerView is NativeAdView) {
            SoltaLinAdapter.logDebug("[Native] trackViews: rebinding real NativeAd to NativeAdView for click handling")
            containerView.setNativeAd(ad)
        }
    }

    /**
     * Called by AdMob when the ad view is no longer tracked. Clears the held ad reference.
     */
    override fun untrackView(view: View) {
        nativeAd = null
    }
}
