/*
 * Sends one payload each and turns failures into logs or ad exceptions. LifecycleEventSender wraps
 * a single foreground or background event in an event batch, sends it through the session and
 * passes the result, with the current config, to processSendResult. NativeAdImpressionHandler
 * builds a JSON payload from the ad, optional signals and a flag-gated placement id, then calls
 * the JS impression handler inside a tracing span and rethrows any failure as an ad exception.
 */
package unnamed

import ads_mobile_sdk.AdException
import ads_mobile_sdk.CancelledAdException
import ads_mobile_sdk.CuiName
import ads_mobile_sdk.FlagValueTypes
import ads_mobile_sdk.JsErrorResult
import ads_mobile_sdk.JsResults
import ads_mobile_sdk.NativeAdSession
import ads_mobile_sdk.TimeoutAdException
import ads_mobile_sdk.Tracing
import ads_mobile_sdk.UnknownAdException
import ads_mobile_sdk.ViewSignals
import java.util.UUID
import java.util.concurrent.CancellationException

class LifecycleEventSender(private val session: Session, private val foreground: Boolean) {
    suspend fun send() {
        val type =
            if (foreground) LifecycleEventType.LIFECYCLE_EVENT_TYPE_FOREGROUND else LifecycleEventType.LIFECYCLE_EVENT_TYPE_BACKGROUND

        try {
            val lifecycleEvent =
                LifecycleEvent.newBuilder()
                    .setSessionSource(session.infoProvider.sessionSource())
                    .setTimestamps(session.infoProvider.timestamps())
                    .setEventType(type)
                    .setId(UUID.randomUUID().toByteString())
                    .build()

            val eventBatch =
                EventBatch.newBuilder()
                    .addEvent(lifecycleEvent)
                    .build()
            val result = session.eventSender.send(eventBatch)
            processSendResult(
                session.responseHandler,
                result,
                session.configProvider.current(),
                EventCategory.LIFECYCLE_EVENT,
            )
        } catch (e: NetworkException) {
            session.logger.error(
                "Failed to send lifecycle event, likely due to network issues. " +
                    "Event will be dropped.",
                null,
            )
        }
    }
}

class NativeAdImpressionHandler(
    private val ad: NativeAdSession,
    private val signals: ViewSignals?,
    private val providedSignals: JsonPayload?,
    private val viewSignals: String?,
    private val policyValidatorEnabled: Boolean,
) {
    suspend fun handle() {
        val json = JsonPayload()
        json.add("ad", ad.adJson)
        // Each optional input adds its keys only when it is non-null, while
        // policy_validator_enabled is always written.
        if (signals != null) {
            json.add("asset_view_signal", signals.assetViewSignal)
            json.add("ad_view_signal", signals.adViewSignal)
            json.add("scroll_view_signal", signals.scrollViewSignal)
            json.add("lock_screen_signal", signals.lockScreenSignal)
            json.add("screen", signals.screen)
        }
        if (providedSignals != null) {
            json.add("provided_signals", providedSignals)
        }
        if (viewSignals != null) {
            json.addString("view_signals", viewSignals)
        }
        json.addBoolean("policy_validator_enabled", policyValidatorEnabled)
        // placement_id is added only when the flag reads true and the id is positive, so an id of
        // 0 is left out.
        if (ad.flags.read(true, "gads:enable_placement_id:enabled", FlagValueTypes.BOOLEAN) as Boolean &&
            ad.placementInfo.placementId.get() > 0L
        ) {
            json.addNumber(ad.placementInfo.placementId.get(), "placement_id")
        }

        val cuiName = CuiName.CUI_NAME_NATIVE_AD_HANDLE_IMPRESSION
        // Nest under the active span when there is one.
        val span =
            if (Tracing.current().activeSpan != null) {
                Tracing.startChildSpan(cuiName, TraceLevel.DEFAULT, true)
            } else {
                ad.traceFactory.startSpan(cuiName, TraceLevel.DEFAULT, ad.traceSink)
            }
        span.use {
            try {
                val result = ad.jsEngine.call("google.afma.nativeAds.handleImpression", json.toString())
                // A JS error comes back as a result value, not as a thrown exception, so it has to
                // be checked and handled here.
                if (result is JsErrorResult) {
                    JsResults.handleError(result, false)
                }
            } catch (e: Throwable) {
                // Every failure marks the span failed first. An UnrecoverableException is rethrown
                // unchanged. Timeouts and cancellations are not recorded as errors and are wrapped
                // as TimeoutAdException or CancelledAdException. An AdException is rethrown as it
                // is, and anything else is wrapped in UnknownAdException.
                span.markFailed(e)
                if (e is UnrecoverableException) {
                    throw e
                }
                if (e !is TimeoutException && e !is CancellationException) {
                    span.recordError(e)
                }
                if (e is TimeoutException) {
                    throw TimeoutAdException(e)
                }
                if (e is CancellationException) {
                    throw CancelledAdException(e)
                }
                if (e is AdException) {
                    throw e
                }
                throw UnknownAdException(e)
            }
        }
    }
}
