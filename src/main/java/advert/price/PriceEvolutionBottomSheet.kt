package advert.price

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentModalBottomSheetPriceEvolutionBinding as RecyclerListBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvavan.common.model.advert.AdvertDeltaPriceDtos
import com.torvavan.greenacres.R
import viewbinding.fragmentBinding

/**
 * The price list is passed through the constructor, so it is not kept in arguments. A sheet the
 * system recreates goes through the no-argument constructor and shows an empty list.
 */
class PriceEvolutionBottomSheet(
    private val deltaPrices: List<AdvertDeltaPriceDtos>,
) : BottomSheetDialogFragment() {

    constructor() : this(emptyList())

    private val binding: RecyclerListBinding by fragmentBinding(RecyclerListBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_modal_bottom_sheet_price_evolution, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val adapter = PriceEvolutionAdapter()
        binding.recyclerView.adapter = adapter
        // The list is submitted after the adapter is attached, so the first diff result is
        // dispatched to a RecyclerView that can display it.
        adapter.differ.submitList(deltaPrices)
    }
}
