package onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.torvavan.greenacres.R
import helpers.showMessage
import network.Resource
import partner.PartnerContactFragment
import partner.ServiceSuccessFragment

/** Result observer; [kind] 17: the home search service request of the partner form. */
class StateObserver2(private val fragment: Fragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The cast ignores kind, so any other fragment throws ClassCastException.
        val f = fragment as PartnerContactFragment
        // No back-stack entry is added, so back doesn't return to the form. Loading and Idle
        // change nothing.
        when (value) {
            // Sent: the success screen replaces the form in the partner container.
            is Resource.Success<*> -> f.parentFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.fragmentContainerViewPartner, ServiceSuccessFragment(), ServiceSuccessFragment::class.simpleName)
                .commit()
            is Resource.Error -> f.showMessage(f.getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur))
            else -> Unit
        }
    }
}
