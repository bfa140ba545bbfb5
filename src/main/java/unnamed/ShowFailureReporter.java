/*
 * Reports a failed ad show. It logs the error, then sends a diagnostic event timed from the show
 * start and tagged with the failure details, and then emits a failure event carrying the listener,
 * ad unit id and error. sendFailure copies the captured manager, placement, start time, options,
 * listener and ad unit into a new instance and stores the failure details on it. It then runs that
 * instance's body at once, so each failure gets its own instance and the constructor's instance
 * keeps those fields unset.
 */
package unnamed;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.Map;

public final class ShowFailureReporter extends SuspendingLambda implements SixArgFunction {
    public final AdManager adManager;
    public final String adUnitId;
    public String errorMessage;
    public String reason;
    public Integer reasonCode;
    public String reasonDebug;
    public final ShowListener2 showListener;
    public final UnityAdsShowOptions showOptions;
    public UnityAds.UnityAdsShowError showError;
    public final TimeMarker showStartTime;
    public final String placementId;

    public ShowFailureReporter(AdManager adManager, String placementId, TimeMarker showStartTime, UnityAdsShowOptions unityAdsShowOptions, ShowListener2 showListener, String adUnitId, Continuation3 continuation) {
        super(6, continuation);
        this.adManager = adManager;
        this.placementId = placementId;
        this.showStartTime = showStartTime;
        this.showOptions = unityAdsShowOptions;
        this.showListener = showListener;
        this.adUnitId = adUnitId;
    }

    public final void sendFailure(String reason, UnityAds.UnityAdsShowError showError, String errorMessage, Integer reasonCode, String reasonDebug, Continuation3 continuation) {
        ShowFailureReporter reporter = new ShowFailureReporter(this.adManager, this.placementId, this.showStartTime, this.showOptions, this.showListener, this.adUnitId, continuation);
        reporter.reason = reason;
        reporter.showError = showError;
        reporter.errorMessage = errorMessage;
        reporter.reasonCode = reasonCode;
        reporter.reasonDebug = reasonDebug;
        // Called directly rather than dispatched, so the whole report finishes on the caller's
        // thread before sendFailure returns.
        reporter.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        String reason = this.reason;
        UnityAds.UnityAdsShowError showError = this.showError;
        String errorMessage = this.errorMessage;
        Number reasonCode = this.reasonCode;
        String reasonDebug = this.reasonDebug;
        AdManager adManager = this.adManager;
        adManager.logger.error(new StringBuilder("Failed to show ad ").append(adManager.adDescription()).append(", error: ").append(errorMessage).toString(), null);
        // Falls back to a context built from the placement id when the manager has none. The built
        // context is used only for this event and is not stored on the manager.
        AdContext adContext = adManager.adContext;
        if (adContext == null) {
            adContext = adManager.createAdContext(this.placementId);
        }
        AdContext resolvedContext = adContext;
        AnalyticsLogger analyticsLogger = adManager.analytics;
        double duration = DoubleUtils.elapsed(this.showStartTime);
        Double d = duration;
        String operation = OperationType.SHOW.toString();
        UnityAdsShowOptions showOptions = this.showOptions;
        // new_api is "true" only when options exist and carry a show configuration, and null
        // options give "false".
        boolean hasShowConfiguration = showOptions != null && showOptions.showConfiguration != null;
        Map tags = MapBuilder.mutableMapOf(new NamedIcon("operation", operation), new NamedIcon("reason", reason), new NamedIcon("new_api", String.valueOf(hasShowConfiguration)));
        // reason_code and reason_debug are added only when given, so the tags hold three to five
        // entries.
        if (reasonCode != null) {
            tags.put("reason_code", String.valueOf(reasonCode.intValue()));
        }
        if (reasonDebug != null) {
            tags.put("reason_debug", reasonDebug);
        }
        // 232 marks the parameters that are left at their defaults.
        DiagnosticEvents.send(analyticsLogger, DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_NATIVE_SHOW_FAILURE_TIME, d, tags, null, resolvedContext, null, null, null, 232);
        ((EventSink) adManager.eventFlow).emit(new ShowFailureEvent(this.showListener, this.adUnitId, showError, errorMessage));
        return UnitValue.INSTANCE;
    }
}
