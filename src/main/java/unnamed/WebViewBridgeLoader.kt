package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Creates the WebView bridge and registers it with the ad source under the name "webviewbridge".
 */
class WebViewBridgeLoader(
    val coroutineScope: BridgeContext,
    val forwarder: Logger2,
    val logger: AnalyticsLogger
) {
    suspend fun loadBridge(source: AdSource, coroutineScope: CoroutineScope): WebViewBridge {
        // this.coroutineScope is the BridgeContext property, while the plain name is the caller's
        // CoroutineScope parameter.
        val bridge = WebViewBridge(this.coroutineScope, source, coroutineScope, forwarder, logger)
        (source as BridgeHost).addBridge(bridge, "webviewbridge")
        return bridge
    }
}
