package app.utils

import android.content.res.Configuration
import androidx.fragment.app.Fragment

/** True while the screen is in portrait orientation. */
fun Fragment.isPortrait(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
