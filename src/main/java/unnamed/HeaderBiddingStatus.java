/*
 * Builds a log message on demand from the collector's ads type and content type. Kind 0 reports a
 * header-bidding collect timeout, and any other kind reports completion.
 */
package unnamed;

import io.bidmachine.AdContentType;
import io.bidmachine.AdsType;

public final class HeaderBiddingStatus implements kj3 {
    public final int kind;
    public final wd7 collector;

    public HeaderBiddingStatus(wd7 collector, int kind) {
        this.kind = kind;
        this.collector = collector;
    }

    @Override
    public final Object get() {
        String message;
        switch (this.kind) {
            case 0 -> {
                // Fields d and e are read at get() time, so the message shows the collector's
                // current values.
                AdsType adsType = this.collector.d;
                AdContentType contentType = this.collector.e;
                message = adsType + " (" + contentType + ") - Header bidding collect fail: timeout";
            }
            default -> {
                AdsType adsType = this.collector.d;
                AdContentType contentType = this.collector.e;
                message = adsType + " (" + contentType + ") - Header bidding collect finished";
            }
        }

        return message;
    }
}
