// Stand-in for Play In-App Review (ReviewManagerFactory, ReviewManager, ReviewInfo, ReviewException),
// for local runs and tests: there is no Play Store here, so requestReviewFlow fails with
// PLAY_STORE_NOT_FOUND (-1) and callers fall back to opening the store page.
package com.google.android.play.core.review

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.tasks.Task

interface ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo>
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?>
}

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = object : ReviewManager {
        override fun requestReviewFlow() = Task<ReviewInfo>().apply { setException(ReviewException(-1)) }

        // Never reached without a ReviewInfo; completes at once, as the real flow does when no dialog is due.
        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) = Task<Void?>().apply { setResult(null) }
    }
}

/** The review dialog's confirmation intent (a) and whether no dialog is due (b), as in the real SDK. */
abstract class ReviewInfo {
    abstract fun a(): PendingIntent
    abstract fun b(): Boolean
}

class ReviewException(val errorCode: Int) : Exception("Review Error($errorCode)")
