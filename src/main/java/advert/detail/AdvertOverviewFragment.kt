/*
 * Fills an advert's overview screen from the advert already loaded into the parent fragment's
 * AdvertViewModel. It shows the property type label, date, price, location, a price-change
 * percentage, up to three main features, the source and error links, and media badges. The
 * fragment only reads the advert and hands formatting, calculations and click actions to the view
 * model. Badge clicks open a web page fragment on top of the activity's fragment manager.
 */
package advert.detail

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import app.binding.FragmentAdvertOverviewBinding
import app.utils.AppUtils
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import network.Resource
import viewbinding.fragmentBinding
import viewmodel.AdvertViewModel
import account.WebViewFragment as WebFragment

class AdvertOverviewFragment : Fragment(R.layout.fragment_advert_overview) {

    private val binding by fragmentBinding(FragmentAdvertOverviewBinding::bind)

    /**
     * The view model is scoped to the parent fragment, so this page shares the parent's instance
     * and its loaded advert. requireParentFragment throws if this fragment is not nested.
     */
    val viewModel: AdvertViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the current value only once, with no observer. Any state other than Success, or a
        // null result, leaves every view unfilled.
        when (val advertResource = viewModel.advert.value) {
            is Resource.Success -> advertResource.data?.result?.let { advert ->
                binding.textViewHabitationTypeAdvert.text = with(requireContext()) {
                    // Maps the numeric property type to a label. Any code not listed, including
                    // null, falls back to the inconnu string.
                    when (advert.propertyType) {
                        3 -> getString(R.string.maison)
                        6 -> getString(R.string.appartement)
                        10 -> getString(R.string.gîte)
                        4 -> getString(R.string.demeure_de_prestige)
                        5 -> getString(R.string.terrain)
                        7 -> getString(R.string.local_commercial)
                        8 -> getString(R.string.parking)
                        9 -> getString(R.string.neuf)
                        14 -> getString(R.string.immeuble)
                        13 -> getString(R.string.fazenda)
                        11 -> getString(R.string.chambre_hôtes)
                        12 -> getString(R.string.mobile_home)
                        else -> getString(R.string.inconnu)
                    }
                }
                // Prefers the publication date, then the creation date, then an empty string when
                // both are null.
                binding.textViewPrettyDateAdvert.text = viewModel.formatDate(advert.publicationDate ?: advert.creationDate ?: "")
                binding.textViewPriceAdvert.text = getString(R.string.x_euros).format(AppUtils.formatNumber(advert.price))
                binding.textViewLocationAdvert.text = viewModel.appendInParentheses(advert.location, advert.postalCode)
                // A percentage is computed only when there are price deltas, the currency, price
                // and initial price are present, the initial price is non-zero and the original
                // price is present. The non-null assertions below depend on these checks.
                val discountPercent = if (!advert.advertDeltaPriceDtos.isNullOrEmpty() && advert.originalCurrency != null &&
                        advert.price != null && advert.initialPrice != null) {
                    if (advert.initialPrice != 0 && advert.originalPrice != null) {
                        viewModel.computeDiscountPercent(
                            advert.originalCurrency!!,
                            advert.price!!,
                            advert.initialPrice!!,
                            advert.originalPrice!!
                        )
                    } else null
                } else null
                // A null or zero result leaves the price evolution view untouched.
                if (discountPercent != null && discountPercent != 0L) {
                    // Any non-zero value below 1 is negative, so -5 gets the down icon and colour,
                    // while 3 gets the up ones.
                    if (discountPercent < 1L) {
                        binding.textViewPriceEvolutionAdvert.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_price_down, 0, 0, 0)
                        binding.textViewPriceEvolutionAdvert.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPriceDown))
                    } else {
                        binding.textViewPriceEvolutionAdvert.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_price_up, 0, 0, 0)
                        binding.textViewPriceEvolutionAdvert.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPriceUp))
                    }
                    binding.textViewPriceEvolutionAdvert.text = getString(R.string.x_pourcentage).format(discountPercent)
                    binding.textViewPriceEvolutionAdvert.show()
                }
                // Skipped when characteristics are null or empty. Otherwise at most three features
                // are shown.
                advert.characteristics?.takeIf { it.isNotEmpty() }?.let { characteristics ->
                    val adapter = FeatureAdapter(false)
                    val staggeredGridLayoutManager = GridLayoutManager(context, 3)
                    binding.recyclerViewMainFeaturesAdvert.layoutManager = staggeredGridLayoutManager
                    binding.recyclerViewMainFeaturesAdvert.adapter = adapter
                    adapter.differ.submitList(viewModel.buildFeatures(characteristics, resources).take(3))
                    // The grid starts at three columns, then its span is recomputed from the
                    // number of items the adapter holds.
                    val spanCount = viewModel.getSpanCount(
                        resources,
                        adapter.currentList.size
                    )
                    staggeredGridLayoutManager.spanCount = spanCount
                    binding.recyclerViewMainFeaturesAdvert.show()
                }
                val sourceUrl = advert.sourceUrl
                // The agency counts as unavailable when it is explicitly unreachable or is a
                // private portal. A missing agency account is not unavailable.
                val isUnavailable = advert.agencyAccount?.isAccountReachable == false ||
                        advert.agencyAccount?.accountType == "private_portal"
                if (viewModel.isValidSourceUrl(sourceUrl)) {
                    // Only private portals get the "consult on site" label. Other links keep the
                    // layout's text.
                    if (advert.agencyAccount?.accountType == "private_portal")
                        binding.textViewSourceUrlAdvert.text = viewModel.getConsultOnSiteLabel(resources, advert.sourceUrl)
                    binding.textViewSourceUrlAdvert.show()
                    binding.textViewSourceUrlAdvert.paint.isUnderlineText = true
                    binding.textViewSourceUrlAdvert.setOnClickListener {
                        // Unavailable agencies only post a GoToLink action, with an empty string
                        // for a null URL. Otherwise the link is opened, the agency is notified and
                        // the redirect modal is posted, in that order.
                        if (isUnavailable) {
                            viewModel.postAction(
                                AdvertAction.GoToLink(advert.sourceUrl.orEmpty())
                            )
                        } else {
                            viewModel.openPlatformLink(sourceUrl, advert.type, advert.id, reference = "annonce")
                            viewModel.notifyGoToAgencyIfSet(parentFragmentManager, advert.id)
                            viewModel.postAction(AdvertAction.ShowAdvertRedirectedModal)
                        }
                    }
                }
                // The error link uses the same condition as the source link, so both are shown
                // together; it opens the report-an-error screens.
                if (viewModel.isValidSourceUrl(sourceUrl)) {
                    binding.textViewErrorUrlAdvert.show()
                    binding.textViewErrorUrlAdvert.paint.isUnderlineText = true
                    binding.textViewErrorUrlAdvert.setOnClickListener(AdvertOpenClickListener(this, advert.type, advert.id, sourceUrl))
                }
                val sourceUrl360 = advert.visual3DUrl
                val videoUrl = advert.videoLink
                // Each badge click adds a WebFragment with the badge's title and URL over the main
                // container. The back stack entry lets Back remove it, with slide_down as the pop
                // exit animation.
                val adapter = BadgesAdapter {
                    requireActivity().supportFragmentManager.commit {
                        setCustomAnimations(
                            R.anim.slide_up,
                            R.anim.no_animation,
                            R.anim.no_animation,
                            R.anim.slide_down
                        )
                        add(
                            R.id.fragmentContainerViewMain,
                            WebFragment.newInstance(null, it.title, it.url, false, null),
                            WebFragment::class.simpleName
                        )
                        addToBackStack(WebFragment::class.simpleName)
                    }
                }
                binding.recyclerViewBadgesAdvert.adapter = adapter
                // Badges come from the 3D visit and video URLs. The list is shown only if at least
                // one badge was built.
                val badges = viewModel.buildBadges(resources, sourceUrl360, videoUrl)
                adapter.submitList(badges)
                if (adapter.currentList.isNotEmpty()) binding.recyclerViewBadgesAdvert.show()
            }
            else -> {
            }
        }
    }

    companion object
}
