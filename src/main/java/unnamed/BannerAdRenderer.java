/*
 * Bridges a Pangle banner into Google Mobile Ads mediation: getView hands the mediation layer the
 * stored container, and the Pangle listener callbacks for show and click are relayed to the
 * mediation banner callback as impression and click reports.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;

public final class BannerAdRenderer implements MediationBannerAd, PAGBannerAdInteractionListener {
    public final MediationAdLoadCallback loadCallback;
    /**
     * Not set by the constructor, so it stays null until assigned from outside; the show and click
     * handlers check for that before reporting.
     */
    public MediationBannerAdCallback bannerCallback;

    public final BannerEventHandler eventHandler;
    public final BannerRequestHandler requestHandler;

    /**
     * Returned as the banner view, so getView yields null until this field is assigned.
     */
    public FrameLayout bannerContainer;

    public BannerAdRenderer(MediationAdLoadCallback loadCallback, BannerRequestParams requestParams,
                            BannerRequestHandler requestHandler, BannerEventHandler eventHandler) {
        this.loadCallback = loadCallback;
        this.requestHandler = requestHandler;
        this.eventHandler = eventHandler;
    }

    @Override
    public View getView() {
        return this.bannerContainer;
    }

    @Override
    public void onAdShowed() {
        MediationAdCallback callback = this.bannerCallback;
        if (callback != null) {
            callback.reportAdImpression();
        }
    }

    @Override
    public void onAdClicked() {
        MediationAdCallback callback = this.bannerCallback;
        if (callback != null) {
            callback.reportAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {

    }
}
