/*
 * Shows the promoter's name and city, taken from the fragment arguments, in the
 * fragment_advert_promoter layout. It reaches the views through AdvertPromoterBindingFunction.
 */
package app.advert.promoter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.torvavan.greenacres.R
import viewbinding.fragmentBinding

class AdvertPromoterFragment :
    Fragment(R.layout.fragment_advert_promoter) {

    private val binding by fragmentBinding(AdvertPromoterBindingFunction)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the arguments or a key are absent, the text is set to null and the view stays empty.
        binding.textViewPromoterNameAdvert.text = arguments?.getString("developerName")
        binding.textViewPromoterLocationAdvert.text = arguments?.getString("developerCity")
    }

    companion object
}
