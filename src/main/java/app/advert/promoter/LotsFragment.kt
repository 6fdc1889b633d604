package app.advert.promoter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import viewmodel.AdvertViewModel
import helpers.AppContextHolder
import network.Resource
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.advert.Advert
import com.torvavan.greenacres.R
import viewbinding.fragmentBinding

class LotsFragment :
    Fragment(R.layout.fragment_advert_promoter_lots) {

    val binding by fragmentBinding(LotsBindingFunction)
    /**
     * Shares the AdvertViewModel of the parent fragment, so this fragment must be hosted inside
     * one.
     */
    private val viewModel: AdvertViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only a successful resource is read; loading or error states leave the screen untouched.
        val advert = (viewModel.advert.value as? Resource.Success<ApiModel<Advert>>)?.data
        advert?.let { advert ->
            val result = advert.result ?: return
            result.program?.let { program ->
                if(program.deliveryYear != null) {
                    binding.textViewLotsDelivery.apply {
                        // Quarters 1 to 4 pick a quarter-specific string; any other or null
                        // quarter falls back to the year-only text.
                        val delivery = when(program.deliveryQuarter) {
                            1 -> R.string.livraison_premier_trimestre_x
                            2 -> R.string.livraison_deuxième_trimestre_x
                            3 -> R.string.livraison_troisième_trimestre_x
                            4 -> R.string.livraison_quatrième_trimestre_x
                            else -> R.string.livraison_x
                        }
                        // The delivery text stays in its default visibility unless a delivery year
                        // is present.
                        text = String.format(getString(delivery), program.deliveryYear)
                        visibility = View.VISIBLE
                    }
                }

                val lotListAdapter = LotListAdapter { lot ->
                    viewModel.openContact(
                        AppContextHolder.isTablet(this@LotsFragment),
                        R.id.fragmentContainerViewMain,
                        requireActivity().supportFragmentManager,
                        result,
                        arguments?.getBoolean("isPush"),
                        lot.referenceId
                    )
                }

                binding.recyclerViewLots.adapter = lotListAdapter

                // Lots without a room count count as zero; no lots gives zero, so the loop still
                // visits room count 0.
                val maxRoomCount = program.lots?.maxOfOrNull { lot -> lot.roomCount ?: 0 } ?: 0
                // Replaces any earlier grouping so reopening the view does not duplicate groups.
                program.lotsList = arrayListOf()

                // Groups appear by property type in order 6, 3, 5, then by ascending room count;
                // e.g. types 6 and 3 with rooms 1 and 2 give four groups. Lots of other types or a
                // null room count are never shown.
                for(propertyType in listOf(6, 3, 5)) {
                    for (roomCount in 0..maxRoomCount) {
                        val filteredLots = program.lots?.filter { lot ->
                            lot.propertyType == propertyType && lot.roomCount == roomCount
                        }

                        // Empty combinations are skipped so the list holds only non-empty groups.
                        if (!filteredLots.isNullOrEmpty()) {
                            program.lotsList?.add(ArrayList(filteredLots))
                        }
                    }
                }

                lotListAdapter.differ.submitList(program.lotsList)
            }
        }
    }

    companion object
}
