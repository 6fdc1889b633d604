/*
 * Hosts a filter screen. It picks an inner filter fragment from the "fragment" argument, adds it
 * on the first resume, and runs an advert search with the current search configuration. A
 * "searchConfigurationModel" JSON argument switches it to save mode: the JSON is parsed into this
 * fragment's own LiveData and the action button is restyled. Without that argument, the shared
 * SearchConfigurationModel.instance is used. Observers built with numeric kinds are registered for
 * validity, emptiness, search results and config changes. The inner fragment's result calls
 * onFiltersApplied, which pops the back stack.
 */
package app.filters

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData

import analytics.tracking.AppHelpers.pairsToBundle
import analytics.tracking.AppHelpers.setFragmentResult
import analytics.tracking.AppHelpers.setFragmentResultListener
import analytics.tracking.NavHidingFragment
import app.account.ClickDispatcher2
import app.binding.ToolbarProgressBinding
import app.callbacks.CallbackDispatcher
import app.util.AppPrefs
import com.google.gson.Gson as JsonParser
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setSearchConfigurationModel
import com.torvavan.common.utils.extensions.disable
import com.torvavan.common.utils.extensions.dpToPx
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import helpers.AppContextHolder
import onboarding.StateObserver
import viewbinding.fragmentBinding
import viewmodel.AdvertViewModel
import viewmodel.SearchSummaryViewModel

class MainFiltersFragment : NavHidingFragment(R.layout.fragment_filters_main) {

    val binding by fragmentBinding(ToolbarProgressBinding::bind)

    private val sharedViewModel: SearchSummaryViewModel by activityViewModels()

    val viewModel: AdvertViewModel by viewModels()
    /**
     * Set to true only when the config JSON argument is present, otherwise it stays null.
     */
    var saveMode: Boolean? = null

    // Inner fragment shown in the filters container
    private var innerFragment: Fragment? = null
    /**
     * Keeps onResume from adding the inner fragment again, since onResume runs each time the
     * fragment returns to the foreground.
     */
    private var innerAttached: Boolean = false

    var autoSearch: Boolean? = null
    private val searchConfig: MutableLiveData<SearchConfigurationModel> =
        MutableLiveData()

    fun setButtonVisibility(vis: Int){
        binding.actionButton.visibility=vis
    }

    fun saveOrSearch() {
        // A null or blank identity token selects the fetch that skips the visitor UUID. Both
        // fetches need getSearchConfig() to hold a value, because the !! below throws otherwise.
        val tkn = AppPrefs.PrefKey.PREFS_TOKEN_IDENTITY.getString()

        if(tkn.isNullOrBlank()){
            viewModel.fetchAdvertsWithoutVisitorUuid(getSearchConfig().value!!)
        }else{
            viewModel.fetchAdverts(getSearchConfig().value!!)
        }
    }

    fun getSearchConfig(): MutableLiveData<SearchConfigurationModel> {
        // This fragment's own LiveData is returned only when the config JSON argument exists,
        // which matches the case that sets saveMode. Otherwise the shared instance is returned.
        return if (arguments != null && arguments?.getString("searchConfigurationModel") != null) {
            searchConfig
        }else SearchConfigurationModel.instance

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Margins are reapplied from dimension resources only on tablets, so the new
        // configuration's values take effect.
        if (AppContextHolder.isTablet(this)) {
            val lp =  binding.rootLayout?.layoutParams as ViewGroup.MarginLayoutParams
            lp.marginStart =   resources.getDimensionPixelOffset(R.dimen.filters_main_margin_start_end)
            lp.marginEnd =  resources.getDimensionPixelOffset(R.dimen.filters_main_margin_start_end)
            lp.topMargin =  resources.getDimensionPixelOffset(R.dimen.filters_main_margin_top_bottom)
            lp.bottomMargin =   resources.getDimensionPixelOffset(R.dimen.filters_main_margin_top_bottom)

            binding.rootLayout?.layoutParams = lp

        }
    }

    override fun onDetach() {
        super.onDetach()
        // Posts an empty result under the key "MainFiltersFragment" each time this fragment
        // detaches.
        setFragmentResult(
            this,
            "MainFiltersFragment",
            pairsToBundle()
        )
    }

    override fun onResume() {
        super.onResume()
        if (innerAttached) return
        innerFragment?.let { f ->
            innerAttached = true
            // Adds the inner fragment to the parent manager's container and back stack, tagged
            // with its class simple name.
            val transaction = parentFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
            transaction.add(R.id.fragmentContainerViewFilters, f, f::class.simpleName)
            transaction.addToBackStack(f::class.simpleName)
            transaction.commit()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fragmentName = arguments?.getString("fragment")
        // Any fragment name other than PlacesFiltersFragment's simple name, including null,
        // selects FiltersFragment. Each result listener key matches the inner fragment that was
        // chosen.
        innerFragment = if (fragmentName == PlacesFiltersFragment::class.simpleName) {
            setFragmentResultListener(
                this,
                "PlacesFiltersFragment",
                fun(_: String, _: Bundle) { onFiltersApplied() })
            PlacesFiltersFragment()
        } else {
            setFragmentResultListener(
                this,
                "FiltersFragment",
                fun(_: String, _: Bundle) { onFiltersApplied() })
            FiltersFragment()
        }
        binding.actionButton.disable()



        sharedViewModel.isValid.observe(
            viewLifecycleOwner,
            CallbackDispatcher(this, 4))

        sharedViewModel.isEmpty.observe(
            viewLifecycleOwner,
            StateObserver(this, 6)
        )



        arguments?.let { args ->
            args.getString("searchConfigurationModel")?.let {
                saveMode = true

                searchConfig.setSearchConfigurationModel(
                    JsonParser().fromJson(
                        it,

                        SearchConfigurationModel::class.java
                    )
                )

                binding.actionButton.text = getString(R.string.sauvegarder)
                // 32 dp padding on each side plus WRAP_CONTENT width sizes the button to the save
                // label.
                binding.actionButton.setPaddingRelative(32.dpToPx(), 0, 32.dpToPx(), 0)
                val params = binding.actionButton.layoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.actionButton.layoutParams = params


                binding.titleText.show()

            }
        }

        binding.actionButton.setOnClickListener(
            ClickDispatcher2(
                this,
                13
            )
        )

        viewModel.searchResults.observe(viewLifecycleOwner, StateObserver(this, 10))

        getSearchConfig().observe(viewLifecycleOwner, StateObserver(this, 8))


        // Searches as soon as the view is created. In save mode this relies on the parsed config
        // set above.
        saveOrSearch()

    }

    /**
     * Sets both shared flags to true, clears autoSearch and pops the top entry of the parent back
     * stack.
     */
    private fun onFiltersApplied() {
        sharedViewModel.isValid.value = true
        sharedViewModel.isEmpty.value = true
        autoSearch = null
        parentFragmentManager.popBackStack()
    }

    companion object {


        /**
         * Either argument may be null. A null config means normal search mode, and a null fragment
         * name means FiltersFragment.
         */
        fun newInstance(searchConfigurationModel: String?, fragment: String?) =
            MainFiltersFragment().apply {
                arguments = pairsToBundle(
                    "searchConfigurationModel" to searchConfigurationModel,
                    "fragment" to fragment
                )
            }

    }
}
