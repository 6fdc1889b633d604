package ea

/** The "app" part of the settings: status, the report URLs and whether an update is required. */
data class AppInfo(
    val status: String,
    val url: String,
    val reportsUrl: String,
    val ndkReportsUrl: String,
    val updateRequired: Boolean,
)
