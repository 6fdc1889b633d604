/*
 * Shows and edits one saved alert, parsed from the JSON in the "alert" argument: its search
 * criteria as two tag lists, its push and email switches and its periodicity. The screen's state
 * lives in the fragment's fields (triggers, periodicity, flags), which switch listeners, dialogs
 * and view model observers change. applyChanges then refreshes the periodicity label and copies
 * the triggers back into the alert. When needsSearchUpdate is set, it also takes over the shared
 * search and leaves. An edited search returned under the "searchConfigurationModel" result is
 * saved at once through fetchUpdateAlert, and any update result pops the back stack.
 */
package app.alerts.modal

import account.ActionClickListener
import advert.detail.AdvertActionClickListener
import advert.openDialogAlertPeriodicity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateMarginsRelative
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.torvavan.common.model.alert.AlertResponse
import com.torvavan.common.model.alert.Trigger
import com.torvavan.common.model.alert.AlertUpdate
import com.torvavan.common.model.alert.UpdateAlert
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.utils.extensions.hide
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import databinding.FragmentAlertBinding
import app.livedata.observeFreshly
import logging.Logger
import app.onboarding3.TagListAdapter
import analytics.tracking.NavHidingFragment as TrackingFragment
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.AlertViewModel
import viewmodel.DeviceViewModel
import viewmodel.SearchSummaryViewModel
import viewmodel.VisitorViewModel

/**
 * onStop casts the host to MainActivity, so this fragment must be shown inside MainActivity or
 * stopping it throws a ClassCastException.
 */
class AlertSettingsFragment : TrackingFragment(R.layout.fragment_alert) {

    private val binding by fragmentBinding(FragmentAlertBinding::bind)
    private lateinit var viewAdapter: TagListAdapter
    private lateinit var viewAdapterCriteria: TagListAdapter
    /**
     * Scoped to the activity, so the search summary and its searchConfiguration are shared with
     * other fragments; the other three view models live only as long as this fragment.
     */
    val criteriaViewModel: SearchSummaryViewModel by activityViewModels()
    val alertViewModel: AlertViewModel by viewModels()
    val propertySearchViewModel: VisitorViewModel by viewModels()
    val sharedViewModel: DeviceViewModel by viewModels()
    var alertResponse: AlertResponse? = null
    var periodicity: Int = 0
    /**
     * Working copy of the alert's triggers; it reaches alertResponse.alert.triggers only in
     * applyChanges.
     */
    var triggers: MutableList<Trigger> = mutableListOf()
    var emailEnabled: Boolean = false
    var pushEnabled: Boolean = false
    /**
     * When true, the next applyChanges copies criteriaViewModel.searchConfiguration into the
     * alert, pops the back stack and resets the flag.
     */
    var needsSearchUpdate: Boolean = false

    companion object {
        /**
         * Periodicity used when neither a mail trigger nor a "none" trigger supplies one.
         */
        const val ONCE_UNIT = 1
    }

    override fun onStop() {
        Logger.log("onStop alertsettings")
        (activity as MainActivity).alertsFragment.onResume()
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding.materialToolbarAlertSettings.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // A missing argument gives Gson a null string, so alertResponse stays null and all setup
        // inside the let block below is skipped.
        alertResponse = com.google.gson.Gson().fromJson(
            requireArguments().getString("alert"),
            AlertResponse::class.java
        )

        // Basic criteria are laid out in one column, feature criteria in two.
        viewAdapter = TagListAdapter(0, requireContext())
        binding.includeLayoutAlertSettings.recyclerViewBasicCriteria.apply {
            layoutManager = GridLayoutManager(context, 1)
            adapter = viewAdapter
        }
        viewAdapterCriteria = TagListAdapter(0, requireContext())
        binding.includeLayoutAlertSettings.recyclerViewAdvancedCriteria.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = viewAdapterCriteria
        }

        alertResponse?.let { alertResponse ->
            alertViewModel.deleteAlertResult.observe(
                viewLifecycleOwner, DeleteAlertObserver(this, alertResponse)
            )
            // The field outlives the view, so it is cleared on every view creation before the
            // observers below can call applyChanges.
            needsSearchUpdate = false
            // The loading value is ignored: every emission runs applyChanges.
            criteriaViewModel.isLoading.observeFreshly(viewLifecycleOwner, { loading ->
                applyChanges()
            })
            alertViewModel.updateAlertResult.observe(viewLifecycleOwner) {
                // Any emitted update result, including the one started by the search result
                // listener below, closes this screen.
                parentFragmentManager.popBackStack()
            }
            propertySearchViewModel.updateVisitorResult.observe(viewLifecycleOwner) {
                // The sheet has stored the address: the email switch's listener now saves the mail trigger
                binding.includeLayoutAlertSettings.switchAlertEmail.isChecked = true
                // The screen is popped first, then the device is registered; its addDeviceState
                // emission runs applyChanges.
                parentFragmentManager.popBackStack()
                sharedViewModel.addDevice()
            }
            sharedViewModel.addDeviceState.observe(viewLifecycleOwner) {
                applyChanges()
            }

            binding.includeLayoutAlertSettings.textViewTitleAlert.text =
                alertViewModel.buildAdvertLabel(
                    advertType = alertResponse.propertySearch.searchConfiguration?.advertType.orEmpty(),
                    resources = resources,
                    locations = alertResponse.locations,
                )

            // This local list shadows the triggers field for the rest of the let block.
            val triggers = alertResponse.alert.triggers ?: arrayListOf()

            this.triggers.clear()
            // toMutableList makes a copy, so switch edits to the field leave the parsed alert
            // untouched until applyChanges.
            this.triggers = triggers.toMutableList()

            // The mail trigger's periodicity wins, then the one of the "none" trigger
            val periodicityMailTrigger =
                triggers.find { it.medium == "mail" }?.periodicity
            // Example: with triggers [none with 7, mail with 3] this gives 3; with [push, none
            // with 7] it gives 7; with [push] alone it gives ONCE_UNIT, 1.
            val periodicityTrigger =
                periodicityMailTrigger ?: triggers.find { it.medium == "none" }?.periodicity
                ?: ONCE_UNIT

            periodicity = periodicityTrigger

            binding.includeLayoutAlertSettings.textViewAlertPeriodicity.setText(
                alertViewModel.getPeriodicityStringRes(
                    periodicity
                )
            )

            viewAdapter.submitList(criteriaViewModel.getSummaryLabels(resources, alertResponse.propertySearch))
            // The basic list is hidden when it has no labels.
            if(viewAdapter.getCurrentList().isEmpty()) binding.includeLayoutAlertSettings.recyclerViewBasicCriteria.hide()
            viewAdapterCriteria.submitList(criteriaViewModel.getFeatureLabels(resources, alertResponse.propertySearch))
            // An empty feature list hides its title as well as the list.
            if(viewAdapterCriteria.getCurrentList().isEmpty()) {
                binding.includeLayoutAlertSettings.textViewTitleAlertBis.hide()
                binding.includeLayoutAlertSettings.recyclerViewAdvancedCriteria.hide()
            }
            binding.includeLayoutAlertSettings.switchAlertPush.apply {
                isChecked = triggers.any { it.medium == "push" }
            }
            binding.includeLayoutAlertSettings.switchAlertEmail.apply {
                isChecked = triggers.any { it.medium == "mail" }
            }

            // Taken before the listeners are attached, so setting isChecked above fires no
            // listener; these fields keep the state the alert was loaded with.
            pushEnabled = binding.includeLayoutAlertSettings.switchAlertPush.isChecked
            emailEnabled = binding.includeLayoutAlertSettings.switchAlertEmail.isChecked

            binding.includeLayoutAlertSettings.switchAlertPush.setOnCheckedChangeListener(
                AlertToggleListener(
                    this,
                    alertResponse
                )
            )
            binding.includeLayoutAlertSettings.switchAlertEmail.setOnCheckedChangeListener(
                AlertSwitchListener(
                    this,
                    alertResponse
                )
            )
            binding.includeLayoutAlertSettings.textViewAlertPeriodicity.setOnClickListener {
                // Each click flips the activated state, which is set to true just after this
                // listener is registered.
                binding.includeLayoutAlertSettings.textViewAlertPeriodicity.isActivated =
                    !(binding.includeLayoutAlertSettings.textViewAlertPeriodicity.isActivated)
                parentFragmentManager.openDialogAlertPeriodicity(this@AlertSettingsFragment)
            }
            binding.includeLayoutAlertSettings.textViewAlertPeriodicity.isActivated = true
            binding.includeLayoutAlertSettings.buttonUpdateAlert.setOnClickListener(
                AdvertActionClickListener(alertResponse, this, 3)
            )
            binding.includeLayoutAlertSettings.textViewDeleteAlert.setOnClickListener(
                ActionClickListener(this, alertResponse, 3)
            )
            // The filters opened in save mode hand the edited search back: it becomes the alert's
            // search and is saved with the alert's triggers
            parentFragmentManager.setFragmentResultListener("searchConfigurationModel", viewLifecycleOwner) { _, result ->
                alertResponse.propertySearch = com.google.gson.Gson().fromJson(result.getString("searchConfigurationModel"), SearchConfigurationModel::class.java)
                // The this@ qualifier reaches the triggers field rather than the shadowing local
                // list, so switch changes made on this screen are saved with the new search.
                alertViewModel.fetchUpdateAlert(UpdateAlert(alertResponse.alert.criteria ?: "", AlertUpdate(alertResponse.propertySearch, this@AlertSettingsFragment.triggers)))
            }
        }
    }

    fun applyChanges() {
        binding.includeLayoutAlertSettings.textViewAlertPeriodicity.setText(
            alertViewModel.getPeriodicityStringRes(
                periodicity
            )
        )
        // Assigns the same list object, so later edits to triggers also show in alertResponse
        // without another call.
        alertResponse?.alert?.triggers = triggers
        if (needsSearchUpdate) {
            // Take over the search edited in the shared criteria before leaving
            criteriaViewModel.searchConfiguration?.let {
                alertResponse?.propertySearch = it
            }
            needsSearchUpdate = false
            parentFragmentManager.popBackStack()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets get the margins reset; on other devices the layout keeps its own values.
        if (AppContextHolder.isTablet(this)) {
            val params = binding.constraintLayoutAlertSettings?.layoutParams as ViewGroup.MarginLayoutParams
            params.updateMarginsRelative(
                start = resources.getDimensionPixelOffset(R.dimen.filters_main_margin_start_end),
                end = resources.getDimensionPixelOffset(R.dimen.filters_main_margin_start_end),
                top = resources.getDimensionPixelOffset(R.dimen.filters_main_margin_top_bottom),
                bottom = resources.getDimensionPixelOffset(R.dimen.filters_main_margin_top_bottom)
            )
            // Reassigning layoutParams makes the view take up the updated margins.
            binding.constraintLayoutAlertSettings?.layoutParams = params
        }
    }

}
