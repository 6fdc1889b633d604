/*
 * Sets up the account screen's child fragments on first creation only. The account fragment goes
 * into the main container. On a tablet, the personal info fragment also goes into a second
 * container. Each is added in its own child-manager transaction, tagged with its class name and
 * shown with no transition.
 */
package account

import app.account.PersonalInfoFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.torvavan.greenacres.R
import helpers.AppContextHolder

class AccountMainFragment : Fragment(R.layout.fragment_account_main) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation, or back from a page that replaced this screen, the children are
        // already there.
        if (savedInstanceState != null || childFragmentManager.fragments.isNotEmpty()) return
        childFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_NONE)
            add(
                R.id.fragmentContainerViewAccount,
                AccountFragment(),
                AccountFragment::class.simpleName
            )
        }.commit()

        // Only on a tablet is the second container filled; on other devices only the main
        // container receives a fragment.
        if(AppContextHolder.isTablet(this)){
            childFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_NONE)
                add(
                    R.id.fragmentContainerViewAccountTablet,
                    PersonalInfoFragment(),
                    PersonalInfoFragment::class.simpleName
                )
            }.commit()
        }
    }
}
