/*
 * Shows a tutorial screen and keeps the host's bottom navigation out of the way while it is
 * visible. Its layout comes from the constructor's resource id, and its views come from
 * fragmentBinding applied with PrettoTutorialBinder. onResume hides the host activity's bottom
 * navigation when the helper allows it, and onDetach shows it again. onViewCreated gives the
 * toolbar's navigation icon and the button listener objects, each built with this fragment and a
 * numeric code. The binder finds every required child view in a fixed order and either returns a
 * complete binding or throws.
 */
package app.advert

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.account.ActionClickListener
import app.binding.ToolbarButtonTextsBinding
import androidx.viewbinding.ViewBindings as ViewLookup
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import helpers.AppContextHolder
import service.NavigationClickListener
import viewbinding.fragmentBinding
import viewmodel.MisatixViewModel

class PrettoTutorialFragment : Fragment(R.layout.fragment_service_pretto_tuto) {

    /**
     * Built by applying PrettoTutorialBinder to this fragment's view through fragmentBinding, so
     * it depends on the view existing.
     */
    val binding by fragmentBinding(PrettoTutorialBinder)

    val viewModel: MisatixViewModel by viewModels()

    /**
     * The navigation is shown again before the fragment detaches, while the activity reference is still
     * available. The cast throws if the host is not MainActivity.
     */
    override fun onDetach() {
        (activity as MainActivity).showBottomNavigation()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // The navigation is hidden on every resume when the helper allows it, so it hides again
        // after returning from another screen.
        if (AppContextHolder.shouldShowNavigation(this)) (activity as MainActivity).hideBottomNavigation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here, after super, because the binding needs the created view.
        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 3))

        binding.button.setOnClickListener(ActionClickListener(this, 27))
    }


    /**
     * Maps the inflated root to a ToolbarButtonTextsBinding. i always holds the id currently being
     * looked up, so the first lookup that returns null leaves its id in i for the error below. For
     * example, if buttonNextPrettoTuto is absent, the app bar is found first, then i becomes
     * R.id.buttonNextPrettoTuto and the chain falls through to the throw with that id.
     */
    object PrettoTutorialBinder : (View) -> ToolbarButtonTextsBinding {
        override fun invoke(view: View): ToolbarButtonTextsBinding {
            var i = R.id.appBarLayoutPretto
            val appBarLayoutPretto = ViewLookup.findChildViewById<AppBarLayout>(view, i)
            if (appBarLayoutPretto != null) {
                i = R.id.buttonNextPrettoTuto
                val buttonNext = ViewLookup.findChildViewById<Button>(view, i)
                if (buttonNext != null) {
                    i = R.id.materialToolbarPretto
                    val materialToolbarPretto = ViewLookup.findChildViewById<MaterialToolbar>(view, i)
                    if (materialToolbarPretto != null) {
                        i = R.id.textViewFirstPrettoTuto
                        val textFirst = ViewLookup.findChildViewById<TextView>(view, i)
                        if (textFirst != null) {
                            i = R.id.textViewFourPrettoTuto
                            val textFour = ViewLookup.findChildViewById<TextView>(view, i)
                            if (textFour != null) {
                                i = R.id.textViewSecondPrettoTuto
                                val textSecond = ViewLookup.findChildViewById<TextView>(view, i)
                                if (textSecond != null) {
                                    i = R.id.textViewThirdPrettoTuto
                                    val textThird = ViewLookup.findChildViewById<TextView>(view, i)
                                    if (textThird != null) {
                                        i = R.id.textViewTitlePrettoTuto
                                        val textTitle = ViewLookup.findChildViewById<TextView>(view, i)
                                        if (textTitle != null) {
                                            // Casting the root to ConstraintLayout throws
                                            // ClassCastException if the layout root is another
                                            // type. The arguments are positional (first, four,
                                            // second, third), so their order must match the
                                            // binding constructor's parameters.
                                            return ToolbarButtonTextsBinding(
                                                view as ConstraintLayout,
                                                appBarLayoutPretto,
                                                buttonNext,
                                                materialToolbarPretto,
                                                textFirst,
                                                textFour,
                                                textSecond,
                                                textThird,
                                                textTitle
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the id still held in
            // i into its full resource name for the message.
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                i
            )}")
        }
    }
}
