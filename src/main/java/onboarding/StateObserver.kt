package onboarding

import androidx.lifecycle.Observer
import com.bratenex.view.index.MainActivity
import com.torvavan.common.model.ApiModel
import network.Resource

/**
 * One observer class for several screens, in the style of the app's other switchboards
 * (ValidationStateObserver, CallbackDispatcher): [kind] picks what [owner] does with the value.
 * Each screen adds its own case.
 */
class StateObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A kind with no case does nothing. An owner of the wrong type throws ClassCastException.
        when (kind) {
            // MainFiltersFragment: a sub-screen's validity flag (as CallbackDispatcher 4 does for
            // the other flag) enables the action button
            6 -> (owner as app.filters.MainFiltersFragment).binding.actionButton.isEnabled = value as Boolean? ?: true
            // MainFiltersFragment: the configuration changed, so the count is fetched again unless
            // a sub-screen has turned auto search off while its input is incomplete
            8 -> (owner as app.filters.MainFiltersFragment).run {
                // Only an explicit false stops the search. null counts as on.
                if (autoSearch != false) saveOrSearch()
            }
            // MainFiltersFragment: the count of matching adverts; the button waits for it and,
            // outside save mode, shows it
            10 -> (owner as app.filters.MainFiltersFragment).run {
                // Anything but a Success holding search results gives null here, Loading included.
                val total = (((value as? Resource.Success<*>)?.data as? ApiModel<*>)?.result
                    as? com.torvavan.common.model.search.SearchResultsResponse)?.totalAdverts
                // The button stays disabled until a count arrives.
                binding.actionButton.isEnabled = total != null
                if (saveMode != true && total != null) {
                    // The count picks the plural form and fills it in. For example, 12 gives the
                    // plural text with "12".
                    binding.actionButton.text = resources.getQuantityString(
                        com.torvavan.greenacres.R.plurals.pluriel_biens, total, total.toString())
                }
            }
            // CancelFragment: the saved search's locations are loaded, the sign-in ends
            2 -> (owner as CancelFragment).loadSearchConfiguration()
            // MainActivity: the adverts the visitor has already viewed
            9 -> (owner as MainActivity).viewedAdvertIds.apply {
                // The list is cleared before the check, so a Loading or Error value leaves it
                // empty.
                clear()
                (((value as? Resource.Success<*>)?.data as? ApiModel<*>)?.result as? List<*>)?.filterIsInstance<String>()?.let { addAll(it) }
            }
            // PartnerContactFragment: the visitor fills the form's name, email and phone
            11 -> (owner as partner.PartnerContactFragment).run {
                // The return leaves onChanged, so the form stays untouched until a Visitor
                // arrives.
                val visitor = ((value as? Resource.Success<*>)?.data as? ApiModel<*>)?.result as? com.torvavan.common.model.visitor.Visitor ?: return
                binding.textInputEditTextNamePartner.setText(visitor.name)
                binding.textInputEditTextMailPartner.setText(visitor.email)
                binding.countryCodePickerPartner.setFullNumber(visitor.normalizedPhone)
            }
            // The event's content can be taken only once, so a redelivered event does nothing.
            12 -> (owner as advert.list.ListingMainFragment).run {
                // The create call has finished: a created alert is kept and badged, a failure is told.
                if ((value as viewmodel.Event<*>).getContentIfNotHandled() == null) return
                // The event only signals completion. The outcome is read from createAlertResult.
                val result = alertViewModel.createAlertResult.value
                // Any other state shows nothing.
                if (result is network.Resource.Success) saveAlertAndOpenAlerts()
                else if (result is network.Resource.Error) helpers.AppContextHolder.showMessage(this, getString(com.torvavan.greenacres.R.string.un_problème_est_survenu_lors_de_accès_au_serveur))
            }
        }
    }
}
