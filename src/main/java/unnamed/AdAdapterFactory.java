/*
 * Builds ad adapters for BidMachine ad formats on top of Google Mobile Ads, and starts that SDK
 * and reports its version. The variant fixed at construction picks one adapter family for every
 * later call: 0 gives the A adapters, 1 gives the B adapters and any other value gives the C
 * adapters. createAd maps each banner size to a Google AdSize and groups the interstitial formats
 * onto one adapter and the rewarded formats onto another. initialize and getSdkVersion go straight
 * to MobileAds whatever the variant.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;

import io.bidmachine.AdsFormat;

public final class AdAdapterFactory {
    /**
     * Selects the adapter family; only 0 and 1 have their own branches, and every other value
     * falls to the default (C) branch.
     */
    public final int variant;
    public final VersionNumber sdkVersion;
    public final int adType;

    /**
     * Both switch branches store the same two values, so the variant changes only which adapters
     * and SDK paths later calls take.
     */
    public AdAdapterFactory(int adType, VersionNumber sdkVersion, int variant) {
        this.variant = variant;
        switch (variant) {
            case 0:
            default:
                this.adType = adType;
                this.sdkVersion = sdkVersion;
                return;
            case 1:
                this.adType = adType;
                this.sdkVersion = sdkVersion;
                return;
        }
    }

    /**
     * Returns null for any format not listed, so callers must check before using the adapter. For
     * example, variant 1 with Banner_728x90 gives a BannerAdapterB sized AdSize.LEADERBOARD.
     */
    public final AdAdapter createAd(AdRequestParams adRequestParams, AdsFormat bidMachineAdFormat, AdListener adListener) {
        switch (variant) {
            case 0:
                switch (bidMachineAdFormat) {
                    // Plain Banner shares the 320x50 size, AdSize.BANNER.
                    case Banner:
                    case Banner_320x50:
                        return new BannerAdapterA(adRequestParams, bidMachineAdFormat, adListener, AdSize.BANNER);
                    case Banner_728x90:
                        return new BannerAdapterA(adRequestParams, bidMachineAdFormat, adListener, AdSize.LEADERBOARD);
                    case Banner_300x250:
                        return new BannerAdapterA(adRequestParams, bidMachineAdFormat, adListener, AdSize.MEDIUM_RECTANGLE);
                    // The generic, video and static interstitial formats all get the same adapter
                    // type, but the exact format is still passed on to it.
                    case Interstitial:
                    case InterstitialVideo:
                    case InterstitialStatic:
                        return new InterstitialAdapterA(adRequestParams, bidMachineAdFormat, adListener);
                    case Rewarded:
                    case RewardedVideo:
                    case RewardedStatic:
                        return new RewardedAdapterA(adRequestParams, bidMachineAdFormat, adListener);
                    default:
                        return null;
                }
            case 1:
                switch (bidMachineAdFormat) {
                    case Banner:
                    case Banner_320x50:
                        return new BannerAdapterB(adRequestParams, bidMachineAdFormat, adListener, AdSize.BANNER);
                    case Banner_728x90:
                        return new BannerAdapterB(adRequestParams, bidMachineAdFormat, adListener, AdSize.LEADERBOARD);
                    case Banner_300x250:
                        return new BannerAdapterB(adRequestParams, bidMachineAdFormat, adListener, AdSize.MEDIUM_RECTANGLE);
                    case Interstitial:
                    case InterstitialVideo:
                    case InterstitialStatic:
                        return new InterstitialAdapterB(adRequestParams, bidMachineAdFormat, adListener);
                    case Rewarded:
                    case RewardedVideo:
                    case RewardedStatic:
                        return new RewardedAdapterB(adRequestParams, bidMachineAdFormat, adListener);
                    default:
                        return null;
                }
            default:
                switch (bidMachineAdFormat) {
                    case Banner:
                    case Banner_320x50:
                        return new BannerAdapterC(adRequestParams, bidMachineAdFormat, adListener, AdSize.BANNER);
                    case Banner_728x90:
                        return new BannerAdapterC(adRequestParams, bidMachineAdFormat, adListener, AdSize.LEADERBOARD);
                    case Banner_300x250:
                        return new BannerAdapterC(adRequestParams, bidMachineAdFormat, adListener, AdSize.MEDIUM_RECTANGLE);
                    case Interstitial:
                    case InterstitialVideo:
                    case InterstitialStatic:
                        return new InterstitialAdapterC(adRequestParams, bidMachineAdFormat, adListener);
                    case Rewarded:
                    case RewardedVideo:
                    case RewardedStatic:
                        return new RewardedAdapterC(adRequestParams, bidMachineAdFormat, adListener);
                    default:
                        return null;
                }
        }
    }

    /**
     * Each variant path ends in the same MobileAds.initialize call with the given context.
     */
    public final void initialize(Context appContext) {
        switch (variant) {
            case 0:
                initializeSdkVariantZero(appContext);
                return;
            case 1:
                initializeSdkVariantOne(appContext);
                return;
            default:
                initializeSdkDefault(appContext);
                return;
        }
    }

    private void initializeSdkDefault(Context appContext) {
        MobileAds.initialize(appContext);
    }

    private void initializeSdkVariantZero(Context appContext) {
        MobileAds.initialize(appContext);
    }

    private void initializeSdkVariantOne(Context appContext) {
        MobileAds.initialize(appContext);
    }

    /**
     * Reads the version reported by the MobileAds runtime on every call and wraps its major, minor
     * and micro parts in a new VersionNumber; the sdkVersion field given to the constructor is not
     * consulted.
     */
    public final VersionNumber getSdkVersion() {
        switch (variant) {
            case 0:
                VersionInfo version = MobileAds.getVersion();
                return new VersionNumber(version.getMajorVersion(), version.getMinorVersion(), version.getMicroVersion());
            case 1:
                VersionInfo version1 = MobileAds.getVersion();
                return new VersionNumber(version1.getMajorVersion(), version1.getMinorVersion(), version1.getMicroVersion());
            default:
                VersionInfo version2 = MobileAds.getVersion();
                return new VersionNumber(version2.getMajorVersion(), version2.getMinorVersion(), version2.getMicroVersion());
        }
    }

}
