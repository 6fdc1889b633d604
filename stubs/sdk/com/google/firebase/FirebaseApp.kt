// Stand-in for Firebase's FirebaseApp, for local runs and tests: holds the application context
// for the other Firebase stand-ins (Remote Config, Messaging); the app initialises it at start.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @Volatile private var default: FirebaseApp? = null

        /**
         * Always returns an app here; the real call returns null when no Firebase options are
         * found.
         */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            default ?: FirebaseApp(context.applicationContext ?: context).also { default = it }

        @JvmStatic
        fun getInstance(): FirebaseApp = default
            ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.")
    }
}
