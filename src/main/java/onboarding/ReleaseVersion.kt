package onboarding

import com.torvavan.greenacres.BuildConfig

/** A release build signs in with the number typed; other builds use the fixed test number. */
fun isReleaseVersion() = !BuildConfig.DEBUG
