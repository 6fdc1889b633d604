package app.device

import android.content.Context
import androidx.fragment.app.Fragment
import com.torvavan.greenacres.R

// Tablet layouts are the ones that allow landscape: the portrait_only flag is off.
val Context.isTablet: Boolean get() = !resources.getBoolean(R.bool.portrait_only)
val Fragment.isTablet: Boolean get() = requireContext().isTablet
/**
 * Landscape is judged by the same flag as tablet, not by the current orientation.
 */
val Context.isLandscape: Boolean get() = isTablet

/**
 * The JvmName stops these functions from clashing on the JVM with the isTablet property's getter.
 */
@JvmName("isTabletFragment") fun Fragment.isTablet(): Boolean = isTablet
@JvmName("isPhoneFragment") fun Fragment.isPhone(): Boolean = !isTablet
@JvmName("isLargeScreenFragment") fun Fragment.isLargeScreen(): Boolean = isTablet
