/*
 * Callable object that finishes the given activity; used as the advert preview dismiss callback.
 */
package com.torvavan.messaging.prototypes.advertPreviews

class AdvertPreviewFinishAction(private val activity: AdvertPreviewPrototypesActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
