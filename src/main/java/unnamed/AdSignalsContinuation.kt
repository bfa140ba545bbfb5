/*
 * Groups three suspend steps that share no state. The first stamps a timing record from a source
 * counter before emitting a payload. The second finds a crop rectangle inside a bitmap by sampling
 * its edges concurrently. The third packs view signals into a key/value object and passes it to a
 * script call inside a trace span. The crop search runs in two rounds, vertical edges first,
 * because the horizontal samplers take the vertical results as input.
 */
package unnamed

import ads_mobile_sdk.b01
import ads_mobile_sdk.bv0
import ads_mobile_sdk.g32
import ads_mobile_sdk.g83
import ads_mobile_sdk.hs3
import ads_mobile_sdk.i01
import ads_mobile_sdk.i21
import ads_mobile_sdk.ir
import ads_mobile_sdk.rr3
import ads_mobile_sdk.s11
import ads_mobile_sdk.w01
import ads_mobile_sdk.wz0
import ads_mobile_sdk.xs3
import android.graphics.Bitmap
import android.graphics.Rect
import java.util.concurrent.CancellationException

class AdSignalsContinuation {


    suspend fun collectTiming(sink: SignalSink,
                              source: AdSignalSource,
                              timing: TimingRecord,
                              payload: Any?,
                              flag: Boolean) {
        val counter = source.counter()
        // The value is stored before emit, so the event posted afterwards carries the same counter
        // reading.
        timing.value = (counter.next() as Number).toInt();
        sink.emit(payload)
        if (flag) {
            // An event is posted only when flag is true; a null payload hashes to 0 here, per
            // Kotlin's nullable hashCode.
            source.events.post(SignalEvent(payload, payload.hashCode(), timing.value))
        }
    }

    suspend fun findCropRect(
        scope: m71,
        context: BitmapAdContext,
        bitmap: Bitmap,
        rect: Rect
    ): Rect?
    {
        val slotCleaner = context.slotCleaner as SlotCleaner
        val cuts = (context.cropper as BitmapCropper).readPixels(bitmap, rect)
        val hasAlpha = bitmap.hasAlpha()

        // Vertical bounds are found first; the horizontal scan depends on them.
        val topSides = arrayOf(Side.Top, Side.Bottom)
        // One async sampler starts per side, and both are awaited together below.
        val firstDeferred = topSides.map { side ->
            Coroutines.startAsync(
                scope,
                slotCleaner,
                SideSampler(context, side, rect, cuts, hasAlpha, null),
                2
            )
        }
        val ys = CollectionUtils.toArrayList(Awaiter.awaitAll(firstDeferred))
        // Any count other than two, one per side, ends the search with null before the horizontal
        // round starts.
        if (ys.size != 2) {
            return null
        }

        val leftRightSides = arrayOf(Side.Left, Side.Right)
        // Each horizontal sampler also receives ys, the vertical results found above.
        val secondDeferred = leftRightSides.map { side ->
            Coroutines.startAsync(
                scope,
                slotCleaner,
                ListSideSampler(context, side, rect, cuts, hasAlpha, ys, null),
                2
            )
        }
        val xs = CollectionUtils.toArrayList(Awaiter.awaitAll(secondDeferred))
        if (xs.size == 2) {
            val calculator = context.sizeCalculator as BitmapSizeCalculator
            val minSize = calculator.sizer.minSize(rect.width(), rect.height(), 35)
            // Right and bottom get +1 because Android's Rect treats them as exclusive, so
            // inclusive edge coordinates such as xs = [10, 89] give a width of 80.
            val crop = Rect(
                (xs[0] as Number).toInt(),
                (ys[0] as Number).toInt(),
                (xs[1] as Number).toInt() + 1,
                (ys[1] as Number).toInt() + 1
            )
            // Both axes must reach minSize, which is derived from the original rect's width and
            // height.
            if (crop.width() >= minSize && crop.height() >= minSize) return crop
        }
        return null
    }

    suspend fun handleSignals(
        context: bv0,
        signals: g32,
        viewSignals: String,
        flag: Boolean
    ) {
        // The string form of this object is the only argument passed to the script call.
        val json = MediationConfig()
        json.add("ad", context.g)
        json.add("asset_view_signal", signals.a)
        json.add("ad_view_signal", signals.b)
        json.add("scroll_view_signal", signals.c)
        json.add("lock_screen_signal", signals.d)
        json.add("screen", signals.e)
        json.addString("view_signals", viewSignals)
        json.addBoolean("policy_validator_enabled", flag)
        val flags = context.y
        val placementEnabled = flags.a(true, "gads:enable_placement_id:enabled", ir.a) as Boolean
        // placement_id is added only when the flag is on and the stored value is positive; zero or
        // a negative value leaves the key out.
        if (placementEnabled && context.C.a.get() > 0L) {
            val placementId = context.C.a.get()
            json.addNumber(placementId, "placement_id")
        }
        val jsEngine = context.q
        val tracer = context.n
        val cuiName = s11.CUI_NAME_NATIVE_AD_HANDLE_MEDIA_VIEW_READY
        val traceContext = context.o
        val category = TraceCategory.DEFAULT
        // The span factory is chosen by whether hs3.b().a is non-null; either way, use closes the
        // span when the block exits.
        val span: rr3 =
            if (hs3.b().a != null) hs3.a(
                cuiName,
                category,
                true
            ) else g83.a(tracer, cuiName, category, traceContext)
        span.use {
            try {
                val result = jsEngine.call(
                    "google.afma.nativeAds.handleNativeAdSignalsLogging",
                    json.toString()
                ) as AdResult
                // Only an i01 result goes on to xs3.a; other results are dropped.
                if (result is i01) {
                    xs3.a(result, false)
                }
            } catch (e: Throwable) {
                // Record the failure on the span, then rethrow it in the SDK's exception types.
                span.b(e)
                if (e is PassThroughException) {
                    throw e
                }
                // span.a is reached for every exception except PassThroughException,
                // WrappedCauseException and CancellationException.
                if (e !is WrappedCauseException && e !is CancellationException) {
                    span.a(e)
                }
                // The remaining types are mapped in order: WrappedCauseException to i21,
                // CancellationException to wz0, w01 rethrown unchanged, and anything else wrapped
                // in b01.
                if (e is WrappedCauseException) {
                    throw i21(e)
                }
                if (e is CancellationException) {
                    throw wz0(e)
                }
                if (e is w01) {
                    throw e
                }
                throw b01(e)
            }
        }
    }
}
