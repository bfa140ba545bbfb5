/*
 * Emits one AdRequestResult on the owner's events flow, with caseIndex choosing the status.
 */
package unnamed

class AdStateEmitterLambda(private val owner: AdRequestState, private val message: String?, private val caseIndex: Int) {
    suspend fun emitState() {
        val mutableStateFlow = this.owner.events
        when (this.caseIndex) {
            // Only SHOW_FAILED passes message as given, which may be null; the other cases turn
            // null into an empty string, and any caseIndex outside 0 to 3 gives
            // ON_CONTENT_DISMISS.
            0 -> mutableStateFlow.emit(AdRequestResult(AdRequestStatus.SHOW_FAILED, this.message))
            1 -> mutableStateFlow.emit(AdRequestResult(AdRequestStatus.REQUEST_FAILED, this.message.orEmpty()))
            2 -> mutableStateFlow.emit(AdRequestResult(AdRequestStatus.ON_CONTENT_READY, this.message.orEmpty()))
            3 -> mutableStateFlow.emit(AdRequestResult(AdRequestStatus.ON_CONTENT_SHOW, this.message.orEmpty()))
            else -> mutableStateFlow.emit(AdRequestResult(AdRequestStatus.ON_CONTENT_DISMISS, this.message.orEmpty()))
        }
    }
}
