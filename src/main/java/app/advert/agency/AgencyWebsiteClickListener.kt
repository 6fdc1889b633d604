package app.advert.agency

import advert.detail.AdvertAction
import android.view.View
import com.torvavan.common.model.advert.Advert

/** The agency's website link: opens the advert on the advertiser's site and says so. */
class AgencyWebsiteClickListener(val advert: Advert, val fragment: AdvertAgencyFragment, val url: String?) : View.OnClickListener {
    override fun onClick(view: View) {
        // The advert's type and id travel with the link, and "agence" is passed as the reference.
        fragment.viewModel.openPlatformLink(url, advert.type, advert.id, reference = "agence")
        // The notice is posted only after the link has been opened.
        fragment.viewModel.postAction(AdvertAction.ShowAdvertRedirectedModal)
    }
}
