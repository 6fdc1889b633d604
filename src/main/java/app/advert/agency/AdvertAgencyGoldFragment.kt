package app.advert.agency

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import app.binding.FragmentAdvertAgencyGoldBinding
import network.Resource
import viewbinding.fragmentBinding
import viewmodel.AdvertViewModel

class AdvertAgencyGoldFragment : Fragment(R.layout.fragment_advert_agency_gold) {


    /**
     * Shares the parent fragment's view model so the loaded advert is reused.
     */
    private val viewModel by viewModels<AdvertViewModel>({ requireParentFragment() })
    private val binding by fragmentBinding(FragmentAdvertAgencyGoldBinding::bind)

    /**
     * Shows the agency name, location, logo and website link of the loaded advert.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (viewModel.advert.value as? Resource.Success)?.data?.result?.let { advert ->
            val agency = advert.agencyAccount?.agencyName
            val city = advert.agencyAccount?.city
            val cedex = advert.agencyAccount?.postalCode
            binding.textViewLogoAgencyNameAdvert.text = agency
            // Unlike the plain agency view, this text is set even when the location is null, and
            // the row is not toggled.
            binding.textViewLogoLocationAdvert.text = viewModel.appendInParentheses(city, cedex)
            val advertiserLogoUrl = advert.agencyAccount?.advertiserDisplayInfo?.advertiserLogoUrl
            Glide.with(this)
                .load(advertiserLogoUrl)
                .l()
                .into(binding.imageViewLogoAgencyGoldAdvert)
            // Clips the logo to the view's outline shape.
            binding.imageViewLogoAgencyGoldAdvert.clipToOutline = true

            advert.sourceUrl.apply {
                // The website link is shown and made clickable only for URLs that isPlatformUrl
                // accepts.
                if (viewModel.isPlatformUrl(this)) {
                    // Only private_portal accounts get the consult-on-site label; other accounts
                    // keep the layout's text.
                    if (advert.agencyAccount?.accountType == "private_portal") {
                        binding.textViewLogoAgencyWebsiteAdvert.text =
                            viewModel.getConsultOnSiteLabel(resources, this)
                    }
                    binding.textViewLogoAgencyWebsiteAdvert.show()
                    binding.textViewLogoAgencyWebsiteAdvert.paint.isUnderlineText = true
                    binding.textViewLogoAgencyWebsiteAdvert.setOnClickListener(
                        GoldAgencyWebsiteClickListener(advert, this@AdvertAgencyGoldFragment, this)
                    )
                }
            }
        }
    }

    companion object
}
