package app.advert.error

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import app.binding.FragmentAdvertErrorBinding as AdvertErrorBinding
import com.torvavan.greenacres.R
import viewbinding.fragmentBinding

class AdvertErrorFragment : Fragment(R.layout.fragment_advert_error) {

    private val binding by fragmentBinding(AdvertErrorBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Forward this fragment's arguments to the nested fragment
        val frag = AdvertErrorTypeFragment().apply {
            arguments = Bundle().apply {
                // A missing argument arrives as the string "null", not as an absent key, because
                // toString() on a null value returns "null".
                putString("advertType", this@AdvertErrorFragment.arguments?.get("advertType").toString())
                putString("advertId", this@AdvertErrorFragment.arguments?.get("advertId").toString())
                putString("sourceUrl", this@AdvertErrorFragment.arguments?.get("sourceUrl").toString())
            }
        }

        // Added through parentFragmentManager, so R.id.fragmentContainerViewErrorAdvert is looked
        // up in the parent's hierarchy and the child is managed there rather than under this
        // fragment. A restored screen gets its list back from that manager, so it adds none.
        if (savedInstanceState == null) parentFragmentManager.commit {
            setTransition(FragmentTransaction.TRANSIT_NONE)
            add(R.id.fragmentContainerViewErrorAdvert, frag, AdvertErrorTypeFragment::class.simpleName)
        }
    }

    override fun onDestroyView() {
        // The screens in the container stand in the parent's manager: they leave with this one.
        if (isRemoving) parentFragmentManager.commit {
            parentFragmentManager.fragments.filter { it.id == R.id.fragmentContainerViewErrorAdvert }.forEach { remove(it) }
        }
        super.onDestroyView()
    }
}
