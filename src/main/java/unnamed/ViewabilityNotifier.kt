/*
 * On each viewability change, an update is launched for every registered callback, but only when
 * the content bounds and the visible bounds both match the screen bounds exactly and their flags
 * are set.
 */
package unnamed

import ads_mobile_sdk.c3
import ads_mobile_sdk.ey3
import ads_mobile_sdk.kq0
import ads_mobile_sdk.s21
import ads_mobile_sdk.ub3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts an update for every registered callback once both the content and the visible
 * bounds cover the whole screen bounds.
 */
class ViewabilityNotifier(
    coroutineScope: CoroutineScope,
    listeners: Map<String, ViewabilityCallback>,
    emitter: ub3
) : kq0(coroutineScope, listeners, emitter), ViewabilityObserver {

    override suspend fun onViewabilityChanged(vc: ey3) {
        val screenBounds = vc.d
        val visibleBounds = vc.i
        val contentBounds = vc.g

        val screenWidth = screenBounds.width()
        val screenHeight = vc.d.height()

        // Width and height are compared as exact integers, so a bound one pixel short, such as
        // 1079 against a 1080 screen width, fails the check.
        val visibleInView = vc.h && contentBounds.height() == screenHeight && contentBounds.width() == screenWidth
        val fullyVisible = vc.j && visibleBounds.height() == screenHeight && visibleBounds.width() == screenWidth

        if (visibleInView && fullyVisible) {
            for (entry in b.entries) {
                val coroutineScope = a
                val updateTask = c3(entry.key, entry.value, null, 17)
                // Each callback gets its own launch on the worker dispatcher, built from the
                // entry's key and callback.
                coroutineScope.launch(Dispatchers2.worker, block = s21(updateTask, null))
            }
        }
    }
}
