/*
 * Sends a boolean state to a target chosen by the runtime type of source. An AdSdk gets a mute or
 * unmute message, a String or FullScreenWebViewDisplay becomes an AdPlayerEvents event, and any
 * other value is cast to StateUpdater.
 */
package unnamed

import unnamed.AdSdk
import ads_mobile_sdk.StateUpdater
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay

class SignalEmitter(
    private val source: Any,
    private val state: Boolean,
) {
    suspend fun emit() {
        when (source) {
            is AdSdk -> {
                source.send(null, if (state) "mute" else "unmute")
            }

            is String -> {
                AdPlayerEvents.events.emit(PausableEvent(source, state))
            }

            is FullScreenWebViewDisplay -> {
                AdPlayerEvents.events.emit(FullScreenEvent(source.state, state))
            }

            else -> {
                (source as StateUpdater).applyState(state)
            }
        }
    }
}
