package app.utils

/** The number with a space between thousands, as AppUtils.formatNumber writes it. */
fun Int?.formatNumber(): String = AppUtils.formatNumber(this)
