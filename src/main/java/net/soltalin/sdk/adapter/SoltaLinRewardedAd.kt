/*
 * Adapts a rewarded ad to AdMob mediation. load launches a main-dispatcher coroutine that calls
 * fetchRewardedAd with this adapter, and RewardedLoadExceptionHandler receives anything thrown
 * inside it. showAd later reads the shared rewardedAd and adCallback fields.
 */
package net.soltalin.sdk.adapter

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * AdMob Mediation adapter for Premium Ads Rewarded ads.
 */
class SoltaLinRewardedAd(
    internal val adConfiguration: MediationRewardedAdConfiguration,
    val mediationCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
) : MediationRewardedAd {

    /**
     * If this is null, the safe calls below drop show-failure and reward events without reporting
     * them.
     */
    internal var adCallback: MediationRewardedAdCallback? = null
    /**
     * If this is still null when showAd runs, the safe call skips showing and no callback fires.
     */
    internal var rewardedAd: RewardedAd? = null

    /**
     * Registers the full-screen content callbacks on the loaded ad.
     */
    internal fun setupFullScreenCallbacks(ad: RewardedAd) {
        ad.fullScreenContentCallback = SoltaLinFullScreenCallback(this)
    }

    fun load(soltaLinAdUnitId: String) {
        // Reports failures thrown inside the load coroutine.
        val crashHandler = RewardedLoadExceptionHandler(this)
        // Each call builds a new scope, so nothing here cancels an earlier load.
        CoroutineScope(Dispatchers.Main + crashHandler).launch {
            fetchRewardedAd(soltaLinAdUnitId, this@SoltaLinRewardedAd)
        }
    }

    override fun showAd(context: Context) {
        SoltaLinAdapter.logDebug("[Rewarded] Showing ad")

        // A safe cast: a Context that is not an Activity, such as an application context, gives
        // null.
        val activity = context as? Activity
        if (activity == null) {
            SoltaLinAdapter.logDebug("[Rewarded] showAd failed: context is not an Activity")
            adCallback?.onAdFailedToShow(
                AdError(102,
                    "Context is not an Activity",
                    "net.soltalin.sdk.adapter")
            )
            return
        }

        // onVideoComplete + onUserEarnedReward are both reported from the reward listener.
        rewardedAd?.show(activity) { rewardItem ->
            SoltaLinAdapter.logDebug("[Rewarded] User earned reward: ${rewardItem.amount} ${rewardItem.type}")
            // Both calls run only inside the reward listener, so they fire only when a reward is
            // granted, in this order.
            adCallback?.onVideoComplete()
            adCallback?.onUserEarnedReward(rewardItem)
        }
    }

}
