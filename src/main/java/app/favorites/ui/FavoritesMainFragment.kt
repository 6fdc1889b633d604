/*
 * Hosts the favorites screen: puts a FavoritesListFragment in its main container, wires the
 * toolbar-area button and exposes calls the child uses to change this layout. The three views
 * bound as required must exist in the layout; the rest, including the tablet container, guideline
 * and button, may be missing, and every use of those goes through safe calls so it does nothing
 * without them. FavoritesListFragment reaches this fragment through its parentFragment and calls
 * setModifyButtonVisible and collapseGuideline after each favorites result.
 */
package app.favorites.ui

import android.os.Bundle
import android.view.View

import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBindings

import advert.detail.AdvertViewPagerFragment
import analytics.tracking.ListingSource
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import app.binding.ToolbarFragmentBinding2 as ToolbarFragmentBinding
import viewbinding.fragmentBinding

class FavoritesMainFragment : Fragment(R.layout.fragment_favorites_main) {

    private var isLoaded = false

    private val binding by fragmentBinding(FavoritesMainBindingFactory::bindView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation and replaces whatever list fragment was there, tagged by its
        // class name.
        childFragmentManager.commit {
            replace(
                R.id.fragmentContainerViewFavorites,
                FavoritesListFragment(),
                FavoritesListFragment::class.simpleName
            )
        }
        with(binding) {
            // Absent from some layouts, in which case no listener is set.
            closeButton?.setOnClickListener {
                collapseGuideline()
            }
        }
    }

    /**
     * Does nothing when the layout has no such button.
     */
    fun setModifyButtonVisible(visible: Boolean) {
        if (visible) {
            binding.closeButton?.show()
        } else {
            binding.closeButton?.hide()
        }
    }

    fun collapseGuideline() {
        // Sets the guideline to 1.0, the far end of its parent, and does nothing when the layout
        // lacks it.
        binding.startGuideline?.setGuidelinePercent(1.0f)
    }

    /**
     * Opens the favorites pager at advert 0 through this fragment's own child manager, so the
     * layout must contain the tablet container.
     */
    fun showListFragment() {
        childFragmentManager.commit {
            replace(
                R.id.fragmentContainerViewFavoritesTablet,
                AdvertViewPagerFragment.newInstance(indexAdvert = 0, listType = ListingSource.FAVORITES),
                AdvertViewPagerFragment::class.simpleName
            )
        }
    }

    private object FavoritesMainBindingFactory {
        /**
         * The app bar, main container and toolbar are required and throw NullPointerException
         * naming the missing resource; the other six lookups may return null and are passed on as
         * null, and a root that is not a ConstraintLayout throws ClassCastException.
         */
        fun bindView(view: View): ToolbarFragmentBinding {
            val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBarLayoutFavorites)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.appBarLayoutFavorites)
                )
            val fragmentContainerView = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragmentContainerViewFavorites)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.fragmentContainerViewFavorites)
                )
            val materialToolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.materialToolbarFavorites)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.materialToolbarFavorites)
                )
            return ToolbarFragmentBinding(
                view as ConstraintLayout,
                appBarLayout,
                fragmentContainerView,
                ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragmentContainerViewFavoritesTablet),
                ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineFavoritesEnd),
                ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineFavoritesStart),
                ViewBindings.findChildViewById<ImageButton>(view, R.id.imageButtonModifPanelFavorites),
                materialToolbar,
                ViewBindings.findChildViewById<View>(view, R.id.viewFavoritesBackground),
                ViewBindings.findChildViewById<View>(view, R.id.viewFavoritesTablet)
            )
        }
    }
}
