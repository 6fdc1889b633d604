/*
 * A single click listener that chooses its action by kind and casts target and payload to the
 * types that kind expects, so a wrong pairing fails with a ClassCastException only when the view
 * is clicked. Kind 0 asks the advert fragment's contact view model to open the contact form. Kind
 * 2 forwards the alert to the alerts adapter's listener. Any other kind reverses the roles: target
 * is the alert, payload the settings fragment. That branch turns the alert's search into a JSON
 * string and stacks a filters screen on top of the settings screen.
 */
package advert.detail

import advert.price.AdvertPriceFragment
import alerts.AlertsAdapter
import app.alerts.modal.AlertSettingsFragment
import app.filters.MainFiltersFragment
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.model.advert.AdvertDeltaPriceDtos
import com.torvavan.common.model.alert.AlertResponse
import com.torvavan.greenacres.R
import com.torvavan.greenacres.R.id as ViewIds
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import app.device.isTablet
import com.google.gson.Gson as JsonParser

class AdvertActionClickListener(
    val target: Any,
    val payload: Any,
    val kind: Int,
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            // Animation is horizontal only on tablets. The isPush flag is read from the fragment's
            // arguments and is null when the fragment has no arguments.
            0 -> (target as AdvertFragment).let { fragment ->
                val advert = payload as Advert
                fragment.contactViewModel.openContactForm(
                    useHorizontalAnimation = fragment.isTablet(),
                    containerId = ViewIds.fragmentContainerViewMain,
                    manager = fragment.requireActivity().supportFragmentManager,
                    advert = advert,
                    advertHasNoAgencyId = fragment.arguments?.getBoolean("isPush"),
                )
            }
            // Kind 1: payload is the advert's price changes; the generic type is unchecked,
            // which is what the suppression covers.
            1 -> (target as AdvertPriceFragment).showDeltaPricesDialog(payload as List<AdvertDeltaPriceDtos>)
            2 -> {
                val alert = payload as AlertResponse
                (target as AlertsAdapter).apply {
                    // A null listener makes this click do nothing.
                    listener?.onResultClicked(alert)
                }
            }
            else -> (target as AlertResponse).let { alert ->
                (payload as AlertSettingsFragment).let { fragment ->
                    val labels: List<String> = fragment.criteriaViewModel.getFeatureLabels(
                        fragment.resources,
                        alert.propertySearch,
                    )
                    // Copies the saved search with the alert's own locations (an empty list when
                    // the alert has none) and the readable feature labels. If searchConfiguration
                    // is null it stays null, and no locations are set.
                    val models = alert.propertySearch.copy(
                        searchConfiguration = alert.propertySearch.searchConfiguration?.copy(
                            locations = alert.locations ?: listOf(),
                        ),
                        listCriteria = labels,
                    )
                    // Gson serializes the copied search, and this string is the only data handed
                    // to the filters screen.
                    val params = JsonParser().toJson(
                        models,
                    )
                    // Both branches add the same fragment with the same tag and back-stack entry.
                    // Only the animation differs: on tablets it slides up on entry and slides down
                    // when popped; on phones there is no transition.
                    if (fragment.isTablet()) {
                        fragment.parentFragmentManager.commit {
                            setCustomAnimations(
                                R.anim.slide_up,
                                R.anim.no_animation,
                                R.anim.no_animation,
                                R.anim.slide_down,
                            )
                            // add rather than replace keeps the settings fragment under the
                            // filters screen, so popping returns to it.
                            add(
                                ViewIds.fragmentContainerViewMain,
                                MainFiltersFragment.newInstance(params, null),
                                MainFiltersFragment::class.simpleName,
                            )
                            // Tagging the back-stack entry with the class name lets the filters
                            // screen be popped by name.
                            addToBackStack(MainFiltersFragment::class.simpleName)
                        }
                    } else {
                        fragment.parentFragmentManager.commit {
                            setTransition(FragmentTransaction.TRANSIT_NONE)
                            add(
                                ViewIds.fragmentContainerViewMain,
                                MainFiltersFragment.newInstance(params, null),
                                MainFiltersFragment::class.simpleName,
                            )
                            addToBackStack(MainFiltersFragment::class.simpleName)
                        }
                    }
                }
            }
        }
    }
}
