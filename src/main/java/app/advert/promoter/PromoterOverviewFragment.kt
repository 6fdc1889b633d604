package app.advert.promoter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.FragmentAdvertPromoterOverviewBinding
import app.utils.AppUtils
import com.torvavan.common.utils.extensions.showView
import com.torvavan.greenacres.R
import java.util.Locale
import viewbinding.fragmentBinding

/**
 * Shows one promoter programme from its fragment arguments; every value is optional and a missing
 * key leaves the matching text view empty.
 */
class PromoterOverviewFragment : Fragment(R.layout.fragment_advert_promoter_overview) {
    
    // region PROPERTIES

    /**
     * Binding.
     *
     * @property binding [FragmentAdvertPromoterOverviewBinding]
     */
    private val binding by fragmentBinding(PromoterOverviewBinder)

    // endregion
    
    // region OVERRIDES

    /**
     * On view created.
     *
     * @param view [View]
     * @param savedInstanceState [Bundle]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // set title
        binding.textViewPromoterOverviewTitleAdvert.text = arguments?.getString("programName")

        // set date
        binding.textViewPromoterDateAdvert.text = arguments?.getString("programeDate")

        // check if text view start range should be shown
        val size = arguments?.getInt("programSize") ?: 0
        // A missing "programSize" reads as 0, so the "start from" label stays hidden unless the
        // programme has more than one item.
        if (size > 1) showView(binding.textViewStartFromAdvert)

        // set price
        binding.textViewPromoterPriceAdvert.text = String.format(getString(R.string.x_euros),
            AppUtils.formatNumber(arguments?.getInt("programPrice")))

        // set location
        binding.textViewPromoterLocationAdvert.text = arguments?.getString("programLocation")

        // set description
        binding.textViewPromoterCriteriaAdvert.text = arguments?.getString("programDescription")
            ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }

    // endregion
    
    // region OBJECT
    
    /**
     * Static companion.
     */
    companion object 
    
    // endregion

    // region BINDER

    /**
     * Promoter overview binder.
     */
    private object PromoterOverviewBinder: (View) -> FragmentAdvertPromoterOverviewBinding {
        /**
         * Binds to the already inflated fragment layout instead of inflating a new one.
         */
        override fun invoke(view: View): FragmentAdvertPromoterOverviewBinding =
            FragmentAdvertPromoterOverviewBinding.bind(view)
    }

    // endregion
}
