/*
 * Builds a RecyclerTextBinding for the lots layout from one RecyclerView and two TextViews found
 * by id. LotsFragment passes this object to fragmentBinding.
 */
package app.advert.promoter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.RecyclerTextBinding
import com.torvavan.greenacres.R

// Binds the lots layout, failing with the id of the first missing child view.
object LotsBindingFunction : Function1<View, RecyclerTextBinding> {
    override fun invoke(view: View): RecyclerTextBinding {
        // The RecyclerView is looked up first, so its id is the one reported when it and the text
        // views are all missing.
        val recyclerViewLots = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewLots) ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.recyclerViewLots)))
        val textViewLotsDelivery = ViewBindings.findChildViewById<TextView>(view, R.id.textViewLotsDelivery) ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.textViewLotsDelivery)))
        val textViewLotsTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewLotsTitle) ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.textViewLotsTitle)))
        // The root must be a ConstraintLayout; the cast throws ClassCastException for any other
        // root type.
        return RecyclerTextBinding((view as ConstraintLayout), recyclerViewLots, textViewLotsDelivery, textViewLotsTitle)
    }
}
