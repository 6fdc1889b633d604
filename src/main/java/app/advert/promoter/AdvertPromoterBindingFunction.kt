/*
 * Turns an inflated promoter view into a TextPairLayoutBinding by finding three TextView children
 * by id. AdvertPromoterFragment passes this object to fragmentBinding as its binding factory.
 */
package app.advert.promoter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.TextPairLayoutBinding
import com.torvavan.greenacres.R

// Binds the promoter layout, failing with the id of the first missing child view.
object AdvertPromoterBindingFunction : Function1<View, TextPairLayoutBinding> {
    override fun invoke(view: View): TextPairLayoutBinding {
        // The lookups run in location, name, title order, so when several views are missing the
        // exception names the location id. getResourceName is called only when a lookup fails.
        val textViewPromoterLocationAdvert = ViewBindings.findChildViewById<TextView>(view, R.id.textViewPromoterLocationAdvert) ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.textViewPromoterLocationAdvert)))
        val textViewPromoterNameAdvert = ViewBindings.findChildViewById<TextView>(view, R.id.textViewPromoterNameAdvert) ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.textViewPromoterNameAdvert)))
        val textViewPromoterTitleAdvert = ViewBindings.findChildViewById<TextView>(view, R.id.textViewPromoterTitleAdvert) ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.textViewPromoterTitleAdvert)))
        // The root must be a ConstraintLayout; with any other root type this cast throws
        // ClassCastException, even when all three children exist.
        return TextPairLayoutBinding((view as ConstraintLayout), textViewPromoterLocationAdvert, textViewPromoterNameAdvert, textViewPromoterTitleAdvert)
    }
}
