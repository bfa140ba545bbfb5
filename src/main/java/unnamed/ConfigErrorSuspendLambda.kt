/*
 * Handles an error from an upstream flow by either emitting a fallback value to the collector or
 * rethrowing the error. caseIndex chooses which fallback is used and whether errors are filtered.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

class ConfigErrorSuspendLambda(private val caseIndex: Int) {
    suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        when (caseIndex) {
            0 -> {
                // Cases 0, 3 and the default recover only from a DataReadException and rethrow any
                // other error. Each emits its own default record, for example caseIndex 3 emits
                // StateRecord's default instance.
                if (error !is DataReadException) {
                    throw error
                }
                val done = BytesRecord.newBuilder().also { it.setValue(ByteConstants.DEFAULT) }.build()
                collector.emit(done)
            }
            1 -> {
                // Cases 1 and 2 behave alike: any error is logged as a warning and replaced by
                // ConfigDefaults.EMPTY, so they never rethrow.
                Log.w("FirebaseSessions", "Failed to read config values: $error")
                collector.emit(ConfigDefaults.EMPTY)
            }
            2 -> {
                Log.w("FirebaseSessions", "Failed to read config values: $error")
                collector.emit(ConfigDefaults.EMPTY)
            }
            3 -> {
                if (error !is DataReadException) {
                    throw error
                }
                collector.emit(StateRecord.getDefaultInstance())
            }
            else -> {
                if (error !is DataReadException) {
                    throw error
                }
                collector.emit(SettingsRecord.getDefaultInstance())
            }
        }
    }
}
