/*
 * Turns a callback-driven DownloadRequest into suspend functions that resume with a Result. Each
 * function builds a DownloadCallback that holds the coroutine's continuation and then creates the
 * request. It links the callback back to that request and enqueues the request on the default
 * queue. downloadAsset writes the body through a FileSink into destFile alongside storageFile and
 * logs the start; downloadAssetWithTimeout reads the body into a DiscardSink.
 */
package unnamed

import android.content.Context
import java.io.File
import java.util.HashMap
import kotlin.time.Duration
import kotlinx.coroutines.suspendCancellableCoroutine

class FileDownloader(
    context: Context,
    val storageFile: File,
    val logger: ErrorLogger
) {

    val appContext: Context = context.applicationContext

    suspend fun downloadAsset(url: String, destFile: File, timeout: Duration?): Result<Unit> {
        return suspendCancellableCoroutine { cancellableContinuation ->
            val vb = DownloadCallback(
                cancellableContinuation,
                DownloadResultHandler(this, url, 0),
                DownloadResultHandler(this, url, 1)
            )
            val sink = FileSink(appContext, destFile, storageFile)
            // A null timeout passes a null limit; otherwise it is cut to whole milliseconds, so
            // 1.5 seconds becomes 1500.
            val ji = DownloadRequest(
                url,
                1,
                HashMap(),
                HashMap(),
                3,
                timeout?.inWholeMilliseconds,
                null,
                sink,
                vb,
                null
            )

            // The back-reference is set before enqueue so the callback already knows its request
            // when any result arrives.
            vb.request = ji
            val hv = DownloadLogMessage(url, 0)
            logger.log("DownloadManager", hv)
            ji.enqueue(DownloadRequest.DEFAULT_QUEUE)
        }
    }

    suspend fun downloadAssetWithTimeout(url: String, timeout: Duration?): Result<Unit> {
        return suspendCancellableCoroutine { cancellableContinuation ->
            val listener = DownloadCallback(
                cancellableContinuation,
                DownloadCallbacks.SUCCESS,
                DownloadCallbacks.FAILURE
            )

            // This uses the same retry count and timeout as downloadAsset, but a different request
            // mode and no logging.
            val ji = DownloadRequest(
                url,
                3,
                HashMap(),
                HashMap(),
                3,
                timeout?.inWholeMilliseconds,
                null,
                DiscardSink(14),
                listener,
                null
            )

            listener.request = ji
            ji.enqueue(DownloadRequest.DEFAULT_QUEUE)
        }
    }
}
