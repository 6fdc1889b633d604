/*
 * Gives a ViewPager one full-size ImageView per URL, with each image loaded through Glide. The
 * pager gets the page count from getCount and calls instantiateItem to build and attach a page. It
 * matches pages with isViewFromObject and calls destroyItem to detach one. The ImageView itself
 * serves as the page key both ways, so the object the pager hands back is the view to remove.
 */
package pager

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

/**
 * One ImageView per photo URL. [withPlaceSize] keeps a placeholder colour while a photo loads;
 * [onClick] gets the tapped position.
 */
class PhotoPagerAdapter(
    val urls: List<String>?,
    val withPlaceSize: Boolean = false,
    val mode: PagerMode = PagerMode.CARD,
    val onClick: ((Int) -> Unit)? = null,
) : PagerAdapter() {

    /**
     * A null URL list gives an empty pager rather than an error.
     */
    override fun getCount(): Int = urls?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context)
        imageView.scaleType = if (mode == PagerMode.FULL_SCREEN) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        if (withPlaceSize) imageView.setBackgroundColor(0xFFE0E0E0.toInt())
        // The listener captures this page's position, so a tap reports the page it was built for.
        onClick?.let { click -> imageView.setOnClickListener { click(position) } }
        Glide.with(imageView).load(urls?.get(position)).into(imageView)
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
