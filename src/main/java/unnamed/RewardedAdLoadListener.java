/*
 * Extends RewardedAdLoadCallback without overriding anything, so every callback keeps its base
 * behavior.
 */
package unnamed;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdLoadListener extends RewardedAdLoadCallback {
}
