/*
 * Null-tolerant wrappers around AppOpsManager lookups.
 */
package compat

import android.app.AppOpsManager
import android.content.Context

/** The app-ops calls of API 29 that AppHelpers.checkAppOpPermission makes. */
object AppOpsCompat {
    fun getAppOpsManager(context: Context): AppOpsManager? = context.getSystemService(AppOpsManager::class.java)

    /**
     * A missing manager gives MODE_IGNORED; a null packageName throws at the !! before the check
     * runs.
     */
    fun checkOpNoThrow(appOpsManager: AppOpsManager?, op: String, uid: Int, packageName: String?): Int =
        appOpsManager?.checkOpNoThrow(op, uid, packageName!!) ?: AppOpsManager.MODE_IGNORED

    fun getOpPackageName(context: Context): String = context.opPackageName
}
