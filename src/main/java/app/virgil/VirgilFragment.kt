/*
 * Hosts the Virgil form flow. It starts its container on VirgilTutoFragment, and the step
 * fragments in the same fragment manager call back into it to show or hide the header group and
 * move the progress bar. When the "hideNav" argument is true, it hides the activity's bottom
 * navigation on attach and shows it again on detach. Web pages such as the renter privacy policy
 * open over the main activity container, and Back returns to the form.
 */
package app.virgil

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.torvavan.common.utils.extensions.hideAllViews
import com.torvavan.common.utils.extensions.showAllViews
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentServiceVirgilBinding
import com.bratenex.view.index.MainActivity
import account.WebViewFragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import helpers.AppContextHolder
import viewmodel.VisitorViewModel
import partner.PartnerClickListener
import jaltator.FeedbackMoreClickListener
import viewbinding.fragmentBinding

class VirgilFragment : Fragment(R.layout.fragment_service_virgil) {
    private val binding by fragmentBinding(FragmentServiceVirgilBinding::bind)
    private val visitorViewModel: VisitorViewModel by viewModels()

    /** Opens [page] over the main container; Back returns to the form. */
    fun openWebPage(page: WebIndexer) {
        val url = when (page) {
            WebIndexer.PRIVACY_POLICY_RENTER -> visitorViewModel.getPrivacyPolicyUrl()
        }
        // This uses the activity's manager and add rather than replace, so the form stays
        // underneath. The slide_down exit plays when the page is popped.
        requireActivity().supportFragmentManager.commit {
            setCustomAnimations(R.anim.slide_up, R.anim.no_animation, R.anim.no_animation, R.anim.slide_down)
            add(R.id.fragmentContainerViewMain, WebViewFragment.newInstance(null, getString(R.string.données_et_confidentialité), url, false, null, null, true), WebViewFragment::class.simpleName)
            addToBackStack(WebViewFragment::class.simpleName)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            materialToolbarVirgil.setNavigationOnClickListener(
                FeedbackMoreClickListener(
                    this@VirgilFragment,
                    1
                )
            )
        }

        // This runs on every view creation, including recreation after a configuration change, so
        // the container is reset to the tutorial each time.
        parentFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_NONE)
            replace(
                R.id.fragmentContainerViewVirgil,
                VirgilTutoFragment(),
                VirgilTutoFragment::class.simpleName
            )
            commit()
        }

        binding.imageViewBackFormVirgil.setOnClickListener(
            PartnerClickListener(
                this@VirgilFragment,
                3
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing bundle or key gives null or false, which leaves the bottom navigation alone.
        val toShow = arguments?.getBoolean("hideNav")
        if (toShow == true && AppContextHolder.canToggleNavigation(this)) {
            (activity as MainActivity).apply {
                hideBottomNavigation()
            }
        }
    }

    override fun onDetach() {
        val toShow = arguments?.getBoolean("hideNav")
        // Unlike onAttach, only the argument decides here.
        if (toShow == true) {
            (activity as MainActivity).apply {
                showBottomNavigation()
            }
        }
        // The navigation is restored before super.onDetach, while activity still refers to the
        // MainActivity.
        super.onDetach()
    }

    fun setGroupVisible(visible: Boolean) {
        if (visible) binding.groupVirgil.showAllViews()
        else binding.groupVirgil.hideAllViews()
    }

    fun updateProgress(step: Int) {
        // Steps are scaled by 100, so step 3 sets the indicator to 300.
        val progress = step * 100

        // Before API 24 the progress property is animated by an ObjectAnimator over 500 ms. From
        // API 24 on, the indicator animates it itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.linearProgressIndicatorFormVirgil.setProgress(
                progress,
                true
            )
        } else {
            ObjectAnimator.ofInt(
                binding.linearProgressIndicatorFormVirgil,
                "progress",
                progress
            ).apply {
                // Interpolateur pour le ralentissement
                interpolator = DecelerateInterpolator()
                // Durée de l'animation
                duration = 500
            }.start()
        }

        // The total is fixed at 4, so step 3 formats x_sur_x with 3 and 4.
        binding.textViewInfoFormVirgil.text = getString(R.string.x_sur_x).format(
            step,
            4
        )
    }

    companion object
}
