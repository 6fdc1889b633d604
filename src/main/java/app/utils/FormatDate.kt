package app.utils

/** The API date-time as dd/MM/yy, as AppUtils.formatDate writes it. */
fun String.formatDate(): String = AppUtils.formatDate(this)
