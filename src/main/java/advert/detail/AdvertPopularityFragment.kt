/*
 * Shows an advert's visit count with a date in one formatted line, plus a pluralised favorites
 * count, all read from the fragment arguments under the companion keys.
 */
package advert.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.FragmentAdvertPopularityBinding
import app.utils.AppUtils
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import viewbinding.viewBinding

/**
 * Fragment handling advert popularity (views and favorites)
 */
class AdvertPopularityFragment : Fragment(R.layout.fragment_advert_popularity) {

    private val binding by viewBinding(FragmentAdvertPopularityBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bundle.getInt gives 0 for a missing key, so these are null only when the fragment has no
        // arguments at all.
        val nbVisits = arguments?.getInt(NB_VISITS)
        val nbFavorites = arguments?.getInt(NB_FAVORITES)

        binding.textViewCountViewAdvert.text = String.format(
            resources.getString(R.string.vu_x_fois_depuis_le_x),
            AppUtils.formatNumber(nbVisits),
            arguments?.getString(DATE)
        )

        // The favorites line is filled in and revealed only for a count other than 0; for example
        // 3 picks the plural form for quantity 3 and passes 3 into the format.
        if (nbFavorites != 0) {
            binding.textViewCountFavoritesAdvert.text =
                resources.getQuantityString(R.plurals.pluriel_favoris, nbFavorites ?: 0, nbFavorites)
            binding.textViewCountFavoritesAdvert.show()
        }
    }

    /**
     * Argument keys that the creator of this fragment must use when filling its arguments Bundle.
     */
    companion object {
        const val NB_VISITS = "nbVisits"
        const val NB_FAVORITES = "nbFavorites"
        const val DATE = "date"
    }
}
