package ea

/** The "session" part of the settings. */
data class SessionSettings(val maxCustomExceptionEvents: Int, val maxCompleteSessionsCount: Int)
