/*
 * Reuses the interstitial extras building and adapter class unchanged for rewarded ads.
 */
package com.amazon.unityplugin;

public class UnityRewardedSinglePricePointMediation extends UnityInterstitialSinglePricePointAdMobMediation {
}
