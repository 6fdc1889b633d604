package advert.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.RecyclerLayoutBinding
import com.torvavan.greenacres.R
import network.Resource
import viewbinding.fragmentBinding
import viewmodel.AdvertViewModel

class FeaturesFragment : Fragment(R.layout.fragment_advert_features) {

    private val binding by fragmentBinding(FragmentAdvertFeaturesBindingFactory)
    private val viewModel: AdvertViewModel by viewModels({ requireParentFragment() })

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Only an already loaded Success value is read once here; a later change to advert does
        // not refill the list.
        val advertSuccess = viewModel.advert.value
        if (advertSuccess != null && advertSuccess is Resource.Success) {
            // A null data or result leaves the list empty rather than failing.
            advertSuccess.data?.result?.let { advert ->
                val features = viewModel.buildFeatures(
                    advert.characteristics,
                    resources,
                )
                // false selects the plain layout with an icon on every row, no header row.
                val adapter = FeatureAdapter(false)
                binding.recyclerView.adapter = adapter
                // The null callback means nothing runs once the diff has been applied.
                adapter.differ.submitList(features, null)
            }
        }
    }

    private object FragmentAdvertFeaturesBindingFactory : (View) -> RecyclerLayoutBinding {
        override fun invoke(view: View): RecyclerLayoutBinding = RecyclerLayoutBinding
            .bind(view)
    }
}
