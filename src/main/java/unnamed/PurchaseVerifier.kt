/*
 * Builds a list of the given purchases that are newer than the tracker's last recorded check and
 * whose product lookup succeeds, converting each kept purchase into a PurchaseEntry. Each purchase
 * is handled in turn; a failure on one skips only that purchase. When at least one purchase was
 * kept, the list is sent with the settings version as tag, or a fallback tag when the version is
 * null, and the send result goes to the result sink's handler.
 */
package unnamed

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import org.json.JSONObject

/**
 * Collects the purchases made after the last recorded check whose product can be looked up,
 * and sends them on.
 */
class PurchaseVerifier(
    val purchases: List<PurchaseRecord>,
    val currentHolder: PurchaseTracker,
    val reporter: ReportSource
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val validPurchases = ArrayList<PurchaseEntry>()
        // There is one deferred per purchase, at the same index, and each is completed on both the
        // normal and the exception path, so the awaitAll call cannot hang on a skipped purchase.
        val purchaseStates = purchases.map { CompletableDeferred<Unit>() }

        purchases.forEachIndexed { i, purchase ->
            try {
                val purchaseJson = purchase.toJson()
                val purchaseTime = getPurchaseTime(purchaseJson)?.milliseconds

                val productId = purchase.toJson().optString("productId").takeIf { !it.isBlank() }

                if (purchaseTime != null && productId != null && !productId.isBlank()) {
                    val state = currentHolder.stateStore.read()
                    val lastCheckSeconds = TimeValues.of(state.lastCheckTime()).epochSeconds()
                    // The comparison is in whole seconds and must be strictly greater: a purchase
                    // at 1,500,999 ms becomes 1,500 s, so a last check at 1,500 s excludes it.
                    if (lastCheckSeconds < purchaseTime.inWholeSeconds) {
                        val result = currentHolder.productLookup.lookup(productId)
                        if (result is FoundResult) {
                            validPurchases.add(currentHolder.converter.convert(purchase, result.value))
                        }
                    }
                }
                purchaseStates[i].complete(Unit)
            } catch (e: Exception) {
                // An exception from parsing, the state store, the lookup or the conversion drops
                // only this purchase.
                purchaseStates[i].complete(Unit)
            }
        }
        purchaseStates.awaitAll()

        if (validPurchases.isEmpty()) return

        // Send collected purchases
        val tag = currentHolder.settings.version ?: "8"
        val sendResult = currentHolder.sender.send(validPurchases, tag, reporter)
        currentHolder.resultSink.handler.handle(sendResult)
    }

    private fun getPurchaseTime(purchaseJson: JSONObject): Long? {
        val time = purchaseJson.optLong("purchaseTime", -1L)
        // A missing purchaseTime reads as -1, so both an absent and a negative time give null and
        // the purchase is skipped.
        return if (time < 0) null else time
    }
}
