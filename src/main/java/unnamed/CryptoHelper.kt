/*
 * Gathers many small interface implementations in one class, most of which do nothing, return null
 * or a fixed value, or throw. The type field decides which java.security factory getCryptoInstance
 * uses. The companion holds stand-alone helpers: a retried exclusive file lock, length-prefixed
 * protocol-name encoding and a VM check. fetchInstallationIds reads two installation values and
 * turns each failure into an empty string.
 */
package unnamed

import android.animation.TimeInterpolator
import android.text.TextUtils
import android.util.Log
import android.view.animation.LinearInterpolator
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.google.firebase.installations.FirebaseInstallationsApi
import com.alvolor.mylittletown.R
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileLock
import java.security.MessageDigest
import java.security.Provider
import javax.crypto.KeyAgreement
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await

class CryptoHelper : EngineFactory, LogSink, RequestListener, FailureListener, ChunkIterator, TrackOutputSink, ValueSupplier, PreferenceSummarizer, InterpolatorSource, PayloadSource {
    /**
     * type is fixed at construction, 21 from the no-arg constructor or the caller's value from the
     * Int constructor, and only getCryptoInstance reads it.
     */
    val type: Int

    constructor()  {
        type = 21
        // reads the shared defaults so their holders get initialized
        DefaultRegistry.DEFAULT
        DefaultPolicy.INSTANCE
    }

    override fun error(s: String?) {
    }

    override fun debug(s: String?) {
    }

    override fun debugFor(o: Any?, s: String?) {
    }

    override fun getInterpolator(): TimeInterpolator? {
        return LinearInterpolator()
    }

    /**
     * With next always false and both time getters throwing, this behaves as an iterator that
     * holds no chunks.
     */
    override fun endTime(): Long {
        throw NoSuchElementException()
    }

    override fun next(): Boolean {
        return false
    }

    override fun startTime(): Long {
        throw NoSuchElementException()
    }

    companion object {
        var instance: CryptoHelper? = null
        /**
         * A missing java.vm.name property gives null, which is not equal, so the result is false.
         */
        fun isDalvik(): Boolean {
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        /**
         * Takes an exclusive lock on the whole file (position 0, size Long.MAX_VALUE, shared
         * false), blocking each attempt until the lock is granted or an IOException is thrown.
         */
        suspend fun lockWithRetry(
            outputStream: FileOutputStream,
        ): FileLock {

            // The wait doubles from 10 ms while it stays at or below 60000: 10, 20, up to 40960.
            // That allows at most 13 waits totalling 81910 ms before the loop ends at 81920.
            var delay = 10L
            val maxDelay = 60000L

            while (delay <= maxDelay) {
                try {
                    return outputStream.channel.lock(
                        0L, Long.MAX_VALUE, false
                    )
                } catch (ioe: IOException) {
                    val message = ioe.message
                    // Only an IOException whose message contains this exact, case-sensitive text
                    // is retried; any other, or one with a null message, is rethrown at once.
                    if (message == null || !message.contains(
                            "Resource deadlock would occur", false
                        )
                    ) {
                        throw ioe
                    }
                    delay(delay)
                    delay *= 2
                }
            }

            // After the backoff runs out, one last attempt is made outside the catch, so a further
            // IOException goes to the caller.
            return outputStream.channel.lock(
                0L, Long.MAX_VALUE, false
            )
        }


        /**
         * Reading CryptoHelpers.DEFAULT only forces its holder to initialize; the value is
         * discarded.
         */
        fun initDefaultHelper() {
            CryptoHelpers.DEFAULT
        }
        fun protocolStrings(list: List<HttpProtocol>): ArrayList<String> {
            // HTTP_1_0 is removed by identity comparison, and the remaining protocols keep their
            // order.
            return ArrayList(list.filter { it !== HttpProtocol.HTTP_1_0 }.map { it.protocolName })
        }

        fun encodeProtocols(list: List<HttpProtocol>): ByteArray {
            val buffer = ByteSink()
            // Each name is written as one length byte followed by its text, so names of 2 and 8
            // characters give 1 + 2 + 1 + 8 = 12 bytes.
            protocolStrings(list).forEach { protocol ->
                buffer.writeByte(protocol.length)
                buffer.writeUtf8(protocol)
            }

            return buffer.readByteArray(buffer.size)
        }
    }

    override fun trace(l: Long, s: String?) {
    }

    override fun reset() {
    }

    override fun onUpdate(update: StateUpdate?) {
    }

    override fun payload(): ByteArray? {
        return null
    }

    override fun onError(e: Throwable?) {
    }

    override fun info(s: String?) {
    }

    override fun setSeekIndex(index: SeekIndex) {
        throw UnsupportedOperationException()
    }

    override fun onStarted(event: RequestEvent?) {
    }

    override fun onCancelled(event: RequestEvent?) {
    }

    override fun onIntermediateResult(o: Any?, event: RequestEvent?) {
    }

    override fun onResult(o: Any?, event: RequestEvent?) {
    }

    override fun onFinished(o: Any?, event: RequestEvent?) {
    }

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    override fun onFailure(o: Any?, e: Throwable?) {
    }

    override fun onWarning(e: Throwable?) {
    }

    override fun getLabel(): String?{
        return null
    }

    constructor(i : Int) {
        type = i
    }
    override fun track(i: Int, i1: Int): TrackSink {
        throw UnsupportedOperationException()
    }

    override fun flush() {
    }

    override fun stop() {
    }
    override fun summarize(preference: Preference?): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        // An empty value shows the not_set string. The cast throws if the preference is not an
        // EditTextPreference.
        return if (TextUtils.isEmpty(editTextPreference.text))
            editTextPreference.context.getString(R.string.not_set)
        else
            editTextPreference.text
    }
    override fun getCryptoInstance(s: String?, provider: Provider?): Any {
        // Type 7 yields a KeyAgreement, and every other value, including the default 21, yields a
        // MessageDigest. A null provider lets the platform pick one; an unknown algorithm name
        // makes getInstance throw.
        return when (type) {
            7 -> {
                if (provider == null) {
                    KeyAgreement.getInstance(s)
                } else {
                    KeyAgreement.getInstance(s, provider)
                }
            }

            else -> {
                if (provider == null) {
                    MessageDigest.getInstance(s)
                } else {
                    MessageDigest.getInstance(s, provider)
                }
            }
        }
    }



    override fun get(): Any {
        return EmptyValue.INSTANCE
    }

    suspend fun fetchInstallationIds(
        firebaseInstallations: FirebaseInstallationsApi
    ): InstallationIds {
        // The token is fetched first, without forcing a refresh. Any exception is logged and
        // replaced by an empty string, so the id lookup still runs.
        val authenticationToken = try {
            firebaseInstallations.getToken(false).await().token
        } catch (e: Exception) {
            Log.w("FirebaseSessions", "Error getting authentication token.", e)
            ""
        }

        val firebaseInstallationId = try {
            // A null id also becomes an empty string.
            firebaseInstallations.getId().await() ?: ""
        } catch (e: Exception) {
            Log.w("FirebaseSessions", "Error getting Firebase installation id .", e)
            ""
        }

        // The id is passed first and the token second.
        return InstallationIds(firebaseInstallationId , authenticationToken)
    }
}
