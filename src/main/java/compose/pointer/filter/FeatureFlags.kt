package compose.pointer.filter

/** The crash-capture switches of the settings' "features" object. */
data class FeatureFlags(val collectReports: Boolean, val collectAnrs: Boolean)
