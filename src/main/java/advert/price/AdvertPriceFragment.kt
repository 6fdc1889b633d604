/*
 * Fills the advert price panel from the advert that the parent fragment's view model already
 * holds. The view is filled once in onViewCreated and is not observed for later changes. For
 * property adverts it adds a fee summary line, an agency-rate sentence and a price per square
 * meter. For any advert type, it adds a price-change badge when price history exists, and a
 * rate-scale link. Taps on the price, the badge or the info button all open a bottom sheet with
 * the price history.
 */
package advert.price

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FragmentAdvertPriceBinding
import app.utils.AppUtils
import com.torvavan.common.model.advert.AdvertDeltaPriceDtos
import com.torvavan.common.utils.extensions.gone
import com.torvavan.common.utils.extensions.visible
import com.torvavan.greenacres.R
import network.Resource
import viewbinding.fragmentBinding
import viewmodel.AdvertViewModel

class AdvertPriceFragment : Fragment(R.layout.fragment_advert_price) {

    /**
     * The owner producer returns the parent fragment, so this fragment shares the parent's view
     * model instance and sees the advert the parent loaded.
     */
    private val viewModel by viewModels<AdvertViewModel>({ requireParentFragment() })
    val advertViewModel: AdvertViewModel get() = viewModel

    private val binding by fragmentBinding(FragmentAdvertPriceBinding::bind)

    /**
     * A new sheet is built on each call from the given list and is shown through the fragment
     * manager that hosts this fragment.
     */
    fun showDeltaPricesDialog(deltaPrices: List<AdvertDeltaPriceDtos>) {
        PriceEvolutionBottomSheet(deltaPrices).apply {
            show(this@AdvertPriceFragment.parentFragmentManager, tag)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Only a Success2 resource fills the views. Any other state leaves the inflated layout
        // untouched.
        when (val resource = viewModel.advert.value) {
            is Resource.Success2 -> {
                // If the data or its result is null, the method returns before any view is
                // changed.
                val advert = resource.data?.result ?: return

                binding.textViewPriceBisAdvert.text = String.format(
                    resources.getString(R.string.x_euros),
                    AppUtils.formatNumber(advert.price)
                )

                if (advert.type == "properties") {
                    val priceBuilder = StringBuilder()

                    // Both values must be positive. For example, a price of 250000 with fees of
                    // 10000 gives 240000. A null or zero value for either gives null, and no fee
                    // line is added.
                    val priceWithoutAgencyFees =
                        if (advert.price != null && advert.fees != null &&
                            advert.fees!! > 0 && advert.price!! > 0
                        ) {
                            advert.price!! - advert.fees!!
                        } else {
                            null
                        }
                    val priceWithoutAgencyFeesString = priceWithoutAgencyFees?.let { value ->
                        if (value > 0) {
                            resources.getString(R.string.prix_sans_honoraires_x).format(
                                AppUtils.formatNumber(value)
                            )
                        } else {
                            null
                        }
                    }
                    priceWithoutAgencyFeesString?.let {
                        // The trailing space separates this line from the agency-rate sentence
                        // appended after it.
                        priceBuilder.append("$it ")
                    }

                    // This is a plain let, not ?.let, so the block also runs when the type is
                    // null, and the null branch below can be reached. When the type is 1 but the
                    // rates are null, or the type is any other value, nothing is appended.
                    advert.agencyRatesType.let { type ->
                        // Type 1: fees paid by the buyer, 0: paid by the seller, unset: notary fees excluded
                        val agencyRatesString = advert.agencyRates?.takeIf { type == 1 }?.let { rates ->
                            resources.getString(R.string.honoraires_agence_à_la_charge_de_acquéreur_inclus_x)
                                .format(rates)
                        } ?: if (type == 0) {
                            resources.getString(R.string.honoraires_agences_à_la_charge_du_vendeur)
                        } else if (type == null) {
                            resources.getString(R.string.hors_frais_notariés_enregistrement_et_de_publicité_foncière)
                        } else {
                            null
                        }
                        agencyRatesString?.let {
                            priceBuilder.append(it)
                        }
                    }

                    // An empty builder hides the whole price block. The block is kept when a
                    // rate-scale URL exists, because that link is shown further down.
                    if (priceBuilder.isNotEmpty()) {
                        binding.textViewFeesInfosAdvert.text = priceBuilder
                        binding.textViewFeesInfosAdvert.visible()
                    } else {
                        if (advert.agencyRateScaleUrl == null) {
                            binding.viewPriceAdvert.gone()
                        }
                    }

                    // A null result leaves the square-meter text in its layout state.
                    viewModel.getPricePerSquareMeter(resources, advert)?.let { pricePerSquareMeter ->
                        binding.textViewM2Advert.text = pricePerSquareMeter
                        binding.textViewM2Advert.visible()
                    }
                } else {
                    // Non-property adverts get no fee text and no area price. Their block is
                    // hidden unless a rate-scale URL exists.
                    if (advert.agencyRateScaleUrl == null) {
                        binding.viewPriceAdvert.gone()
                    }
                }

                val deltaPrices = advert.advertDeltaPriceDtos
                if (!deltaPrices.isNullOrEmpty()) {
                    var percent: Number? = null
                    // All four inputs must be present and the initial price must be nonzero before
                    // the percent is computed. Otherwise the percent stays null: no badge is
                    // shown, but the info button and the tap handlers are still set.
                    if (advert.originalCurrency != null &&
                        advert.price != null &&
                        advert.initialPrice != null &&
                        advert.initialPrice != 0 &&
                        advert.originalPrice != null
                    ) {
                        percent = viewModel.computeDiscountPercent(
                            advert.originalCurrency!!,
                            advert.price!!,
                            advert.initialPrice!!,
                            advert.originalPrice!!,
                        )
                    }
                    percent?.let {
                        // toLong truncates toward zero. So -4.7 becomes -4 and 0.9 becomes 0, and
                        // both get the down icon. A value of 1.2 becomes 1 and gets the up icon.
                        if (percent.toLong() < 1) {
                            binding.textViewPriceEvolutionBisAdvert.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_price_down,
                                0,
                                0,
                                0
                            )
                            binding.textViewPriceEvolutionBisAdvert.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.colorPriceDown
                                )
                            )
                        } else {
                            binding.textViewPriceEvolutionBisAdvert.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_price_up,
                                0,
                                0,
                                0
                            )
                            binding.textViewPriceEvolutionBisAdvert.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.colorPriceUp
                                )
                            )
                        }
                        // The text shows the truncated value, so 12.8 is displayed as 12.
                        binding.textViewPriceEvolutionBisAdvert.text =
                            String.format(
                                getString(R.string.x_pourcentage),
                                percent.toLong()
                            )
                        binding.textViewPriceEvolutionBisAdvert.visible()
                    }

                    // All three tap targets open the same sheet with the same history list.
                    binding.buttonInfoPriceEvolutionAdvert.visible()
                    binding.buttonInfoPriceEvolutionAdvert.setOnClickListener {
                        showDeltaPricesDialog(deltaPrices)
                    }
                    binding.textViewPriceEvolutionBisAdvert.setOnClickListener {
                        showDeltaPricesDialog(deltaPrices)
                    }
                    binding.textViewPriceBisAdvert.setOnClickListener {
                        showDeltaPricesDialog(deltaPrices)
                    }
                }

                // The link is wired and shown only when a URL is present. The underline is set on
                // the view's paint, so it covers the whole text.
                advert.agencyRateScaleUrl?.let { url ->
                    binding.textViewAgencyRateScaleUrlAdvert.setOnClickListener {
                        AppUtils.openWebUrl(requireContext(), url)
                    }
                    binding.textViewAgencyRateScaleUrlAdvert.visible()
                    binding.textViewAgencyRateScaleUrlAdvert.paint.isUnderlineText = true
                }
            }
            else -> {
                /* do nothing */
            }
        }
    }
}
