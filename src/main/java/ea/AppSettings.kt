package ea

import compose.pointer.filter.FeatureFlags

/** Parsed settings, valid until [expiresAt] (milliseconds). */
data class AppSettings(
    val expiresAt: Long,
    val app: AppInfo,
    val session: SessionSettings,
    val features: FeatureFlags,
    val version: Int,
    val cacheDuration: Int,
)
