package app.advert.agency

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import app.binding.FragmentAdvertAgencyBinding
import network.Resource
import viewbinding.fragmentBinding
import viewmodel.AdvertViewModel

class AdvertAgencyFragment : Fragment(R.layout.fragment_advert_agency) {

    /**
     * Scoped to the parent fragment so this view shares the advert already loaded there.
     */
    private val viewModel by viewModels<AdvertViewModel>({ requireParentFragment() })

    private val binding by fragmentBinding(FragmentAdvertAgencyBinding::bind)

    /**
     * Shows the agency name, location and website link of the loaded advert.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (viewModel.advert.value as? Resource.Success)?.data?.result?.let { advert ->
            val agency = advert.agencyAccount?.agencyName
            val city = advert.agencyAccount?.city
            val cedex = advert.agencyAccount?.postalCode
            binding.textViewAgencyNameAdvert.text = agency
            // The location row stays hidden when appendInParentheses returns null.
            viewModel.appendInParentheses(city, cedex)?.let {
                binding.textViewAgencyLocationAdvert.text = it
                binding.textViewAgencyLocationAdvert.show()
            }
            advert.sourceUrl.apply {
                // The website link is shown and made clickable only for URLs that isPlatformUrl
                // accepts.
                if (viewModel.isPlatformUrl(this)) {
                    // Only private_portal accounts get the consult-on-site label; other accounts
                    // keep the layout's text.
                    if (advert.agencyAccount?.accountType == "private_portal") {
                        binding.textViewAgencyWebsiteAdvert.text =
                            viewModel.getConsultOnSiteLabel(resources, this)
                    }
                    binding.textViewAgencyWebsiteAdvert.show()
                    binding.textViewAgencyWebsiteAdvert.paint.isUnderlineText = true
                    binding.textViewAgencyWebsiteAdvert.setOnClickListener(
                        AgencyWebsiteClickListener(advert, this@AdvertAgencyFragment, this)
                    )
                }
            }

        }
    }

    companion object
}
