/*
 * Shows the user's favorite adverts in a RecyclerView whose rows come from the activity-scoped
 * AdvertListViewModel2 list, which this fragment fills from FavoriteViewModel results.
 * onViewCreated builds the adapter over that list, registers the result observers and then calls
 * reloadFavorites, which empties the list and starts a fetch; the favoritesResult observer appends
 * what arrives and redraws the rows. The fragment must be a child of FavoritesMainFragment, which
 * it asks to show or hide the modify button and to collapse its guideline. Opening a listing adds
 * a full-screen pager on phones and replaces the tablet side pane otherwise.
 */
package app.favorites.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import advert.detail.AdvertViewPagerFragment
import advert.list.AdvertListAdapter
import advert.list.DismissDialogListener
import advert.list.FavoriteDialogListener
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import analytics.tracking.ListingSource
import com.airbnb.lottie.LottieAnimationView
import com.torvavan.common.model.advert.Advert
import com.torvavan.greenacres.R
import app.binding.ErrorBinding
import app.binding.ListScreenBinding
import helpers.AppContextHolder
import app.livedata.observeFreshly
import viewbinding.fragmentBinding
import com.torvavan.common.utils.extensions.makeVisible
import viewmodel.AdvertListViewModel2
import viewmodel.AdvertViewModel
import viewmodel.FavoriteViewModel
import network.Resource

class FavoritesListFragment : Fragment(R.layout.fragment_favorites), AdvertListAdapter.Listener {

    val binding by fragmentBinding(FavoritesListBindingFactory::bindView)

    /**
     * Assigned only in onViewCreated, so reloadFavorites or onConfigurationChanged called before
     * the view exists would throw UninitializedPropertyAccessException.
     */
    lateinit var viewAdapter: RecyclerView.Adapter<*>

    val searchViewModel: FavoriteViewModel by viewModels()
    /**
     * Scoped to the activity, so the adverts list outlives this fragment and is the same instance
     * the adapter reads and this fragment clears and refills.
     */
    val advertListViewModel: AdvertListViewModel2 by activityViewModels()
    private val favoritesViewModel: AdvertViewModel by viewModels()

    /**
     * Last category shown in the tablet pane; the pane is replaced only when a new category
     * differs, e.g. opening 3 and then 3 again commits one replace.
     */
    private var currentTabIndex = 0
    var selectedAdvert: Advert? = null
    var selectedPosition: Int? = null

    /**
     * The cast fails at runtime if this fragment is hosted anywhere but inside
     * FavoritesMainFragment.
     */
    val parentFavoritesFragment : FavoritesMainFragment
        get() = parentFragment as FavoritesMainFragment

    fun reloadFavorites() {
        // The size is read before clearing so the adapter is told exactly which rows vanished,
        // e.g. 5 adverts gives a removal of range 0 to 4.
        val elementCount = advertListViewModel.adverts.size
        advertListViewModel.adverts.clear()
        viewAdapter.notifyItemRangeRemoved(0, elementCount)
        // The new adverts arrive later through the favoritesResult observer, not here.
        searchViewModel.fetchFavorites()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets rebind every row after a configuration change; phones keep the existing
        // rows.
        when {
            AppContextHolder.isTablet(this) -> {
                viewAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val source = ListingSource.FAVORITES
        // The same shared list is passed for both list arguments, so the adapter sees every add
        // and clear made through advertListViewModel.
        viewAdapter = AdvertListAdapter(
            source,
            requireActivity(),
            favoritesViewModel,
            advertListViewModel.adverts,
            advertListViewModel.adverts
        ).apply {
            listener = this@FavoritesListFragment
        }
        with(binding.recyclerView) {
            adapter = viewAdapter
        }

        // Results are appended, not swapped in, so the list relies on reloadFavorites having
        // cleared it first. A non-success result adds nothing but still updates the modify button
        // and redraws; the empty state appears only for a success that leaves the list empty.
        searchViewModel.favoritesResult.observeFreshly(viewLifecycleOwner, { result ->
            (result as? Resource.Success)?.data?.result?.adverts?.let { advertListViewModel.adverts.addAll(it) }
            parentFavoritesFragment.setModifyButtonVisible(advertListViewModel.adverts.isNotEmpty())
            viewAdapter.notifyDataSetChanged()
            if (result is Resource.Success && advertListViewModel.adverts.isEmpty()) showNoFavorites()
        })

        searchViewModel.removeFavoritesResult.observe(
            viewLifecycleOwner,
            FavoritesObserver(this, FavoritesObserver.Mode.BUTTON_CLICKED)
        )
        // Called after both observers are registered so the result of this first fetch reaches
        // them.
        reloadFavorites()
    }

    fun onSearchQueryChanged(query: String) {
    }

    fun onAdvertFavoriteToggled(advert: Advert, button: ImageButton, view: LottieAnimationView) {
    }

    /**
     * category is passed on as the pager's starting advert index.
     */
    override fun openListing(category: Int) {
        val source = ListingSource.FAVORITES
        // Phones open the pager over the whole screen, tablets show it in the side pane.
        if (AppContextHolder.isPhone(this)) {
            // Added on the activity's manager with a back-stack entry, so Back removes the pager
            // and returns to this list; the pager is tagged by its class name.
            requireActivity().supportFragmentManager.commit {
                setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right
                )
                add(
                    R.id.fragmentContainerViewMain,
                    AdvertViewPagerFragment.newInstance(indexAdvert = category, listType = source),
                    AdvertViewPagerFragment::class.simpleName
                )
                addToBackStack(
                    AdvertViewPagerFragment::class.simpleName)
            }
        } else {
            when {
                // The tablet container belongs to the parent's layout, hence
                // parentFragmentManager; replace keeps at most one pager in it.
                currentTabIndex != category -> parentFragmentManager.commit {
                    replace(
                        R.id.fragmentContainerViewFavoritesTablet,
                        AdvertViewPagerFragment.newInstance(indexAdvert = category, listType = source),
                        AdvertViewPagerFragment::class.simpleName
                    )
                }
            }
            currentTabIndex = category
        }
    }

    override fun onAdvertClicked(advert: Advert, position: Int) {
    }

    fun onAdvertMoved(advert: Advert, position: Int) {
    }

    fun onAdvertButtonClicked(
        advert: Advert,
        button: ImageButton,
        view: LottieAnimationView
    ) {
    }

    /**
     * Confirming hands the advert and its row position to FavoriteDialogListener; cancelling uses
     * the shared dismiss listener.
     */
    override fun showDeleteDialog(advert: Advert, position: Int) {
        AlertDialogBuilder(requireContext()).apply {
            setTitle(getString(R.string.supprimer_un_favori))
            setMessage(getString(R.string.souhaitez_vous_vraiment_supprimer_ce_favori))
            setPositiveButton(getString(R.string.confirmer), FavoriteDialogListener(this@FavoritesListFragment, position, advert, 1))
            setNegativeButton(getString(R.string.annuler), DismissDialogListener.DISMISS_FAVORITE_DIALOG)
        }
            .show()
    }

    /** No favorite left: the empty state, whose button leads to the search tab. */
    fun showNoFavorites() {
        // Fills the error layout included in this screen with the no-favorites image and texts,
        // then makes it visible.
        binding.searchInclude.run {
          val context = requireContext()
          imageViewError.setImageResource(R.drawable.ic_mascot_no_favorites)
          textViewErrorTitle.makeVisible()
          textViewError.text =
              context.getString(R.string.vous_avez_pas_de_biens_en_favoris_pour_le_moment)
          buttonError.text = context.getString(R.string.je_lance_une_recherche)
          root.visibility = View.VISIBLE
        }
        // The parent reacts by collapsing its guideline and hiding the modify button, since there
        // is nothing left to edit.
        parentFavoritesFragment.collapseGuideline()
        parentFavoritesFragment.setModifyButtonVisible(false)
        binding.searchInclude.buttonError.setOnClickListener(
            ViewClickListener(this, ViewClickListener.Mode.BUTTON_CLICKED)
        )
    }

    private object FavoritesListBindingFactory {
        /**
         * Looks up the error layout, progress bar and list; any missing one throws
         * NullPointerException naming its resource, and a root that is not a ConstraintLayout
         * throws ClassCastException.
         */
        fun bindView(view: View): ListScreenBinding {
            val errorBinding =
                ViewBindings.findChildViewById<View>(view, R.id.layoutErrorFavorites)?.let {
                    ErrorBinding.bind(it)
                } ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.layoutErrorFavorites)
                )
            val progressBar =
                ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBarFavorites) ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.progressBarFavorites)
                )
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewFavorites)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerViewFavorites)
                )
            return ListScreenBinding(view as ConstraintLayout, errorBinding, progressBar, recyclerView)
        }
    }
}
