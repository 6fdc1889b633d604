package images

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.torvavan.common.utils.extensions.show

/** Loads an image into [view] and shows the view once the image is set. */
object ImageLoader {
    @JvmStatic
    fun load(activity: Activity?, uri: Uri?, view: ImageView) {
        // Glide.with throws for a destroyed activity, so the load is skipped and the view keeps
        // its current visibility.
        if (activity == null || activity.isDestroyed) return
        Glide.with(activity).load(uri).into(view)
        view.show()
    }
}
