package unnamed

/**
 * Builds a [SessionInfo] from the stored or a newly created session and the app start data.
 */
class SessionFlow(
    val sessionManager: SessionManager,
    val sessionHolder: SessionHolder,
    val appStartHolder: AppStartHolder
) {

    /**
     * The session is resolved and set on the builder before the app start data is loaded.
     */
    suspend fun buildSessionInfo(): SessionInfo {
        val builder = SessionInfo.newBuilder()

        // Use the stored session if there is one, otherwise create a new one
        val currentSession = sessionHolder.session.get()
        // A stored session is renewed rather than reused as is; a new one is created only when
        // none is stored.
        val session = when (currentSession) {
            null -> sessionManager.createSession()
            else -> sessionManager.renewSession(currentSession)
        }
        builder.setSession(session)

        // Load app start data
        val appStart = appStartHolder.load()
        builder.setAppStart(appStart)

        return builder.build()
    }
}
