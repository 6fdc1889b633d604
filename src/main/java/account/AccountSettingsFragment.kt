/*
 * Runs the account settings screen: a back toolbar plus buttons to reset the tutorials, log out
 * and delete the account. Logging out and a successful deletion follow the same path. Each clears
 * the home tutorial flag, then asks the device view model to delete this device with the stored
 * Firebase token, then calls signOut, which replaces the activity's main container with phone
 * login. Deletion starts from a confirmation sheet, but its follow-up runs in the deleteStatus
 * observer, not in any click handler.
 */
package account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.fragment.app.commit
import app.util.AppPrefs.PrefKey
import network.Resource
import onboarding.PhoneLoginFragment
import binding.FragmentAccountSettingsBinding
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.DeviceViewModel
import viewmodel.VisitorViewModel

class AccountSettingsFragment : Fragment(R.layout.fragment_account_settings){

    val binding by fragmentBinding(FragmentAccountSettingsBinding::bind)
    /**
     * Internal so that DeleteAccountAction starts the deletion on this same instance, whose
     * deleteStatus the observer below watches.
     */
    internal val accountViewModel: VisitorViewModel by viewModels()
    val settingsViewModel: DeviceViewModel by viewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.materialToolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // On a tablet the screen shows its own title text instead of the toolbar, so the toolbar's
        // back icon is not shown there.
        if(AppContextHolder.isTablet(this)) {
            binding.materialToolbar.hide()

            binding.textViewAccountSettingsTitle.show()
        }

        // Only a successful deletion clears the home tutorial flag, removes the device and signs out.
        accountViewModel.deleteStatus.observe(viewLifecycleOwner) {
            if (it !is Resource.Success) return@observe
            val sharedPreferences = AppContextHolder.getSharedPreferences()
            val editor = sharedPreferences?.edit()

            editor?.apply {
                remove(PrefKey.PREFS_TUTO_BRATENEX.name)
                apply()
            }

            settingsViewModel.fetchDeleteDevice(PrefKey.PREFS_TOKEN_FIREBASE.getString() ?: "")

            signOut()
        }

        binding.buttonSettingsResetTutos.setOnClickListener {
            val sharedPreferences = AppContextHolder.getSharedPreferences()
            // Only the tutorial keys are removed, so other stored preferences survive the
            // reset.
            sharedPreferences
                ?.edit()
                ?.apply {
                    remove(PrefKey.PREFS_TUTO_SWIPE.name)
                    remove(PrefKey.PREFS_TUTO_DUPLICATE.name)
                    remove(PrefKey.PREFS_TUTO_ERROR.name)
                    remove(PrefKey.PREFS_TUTO_PRICE.name)
                    remove(PrefKey.PREFS_TUTO_BRATENEX.name)

                }?.apply()

            AppContextHolder.showToast(this, getString(R.string.les_tutoriel_ont_ete_re_actives))
        }
        // Logout repeats the post-deletion steps without deleting the account, and it clears only
        // the home tutorial key, whereas the reset button removes all five tutorial keys.
        binding.buttonSettingsLogout.setOnClickListener {
            val sharedPreferences = AppContextHolder.getSharedPreferences()
            val editor = sharedPreferences?.edit()

            editor?.apply {
                remove(PrefKey.PREFS_TUTO_BRATENEX.name)
                apply()
            }

            settingsViewModel.fetchDeleteDevice(PrefKey.PREFS_TOKEN_FIREBASE.getString() ?: "")

            signOut()
        }
        // Confirming the sheet runs DeleteAccountAction, which asks accountViewModel to delete the
        // visitor; the outcome comes back through the deleteStatus observer above.
        binding.buttonSettingsDeleteAccount.setOnClickListener{ DeleteAccountBottomSheet{ DeleteAccountAction(this).invoke() }.show(parentFragmentManager, "Delete account.") }
    }

    /** The identity cookie goes with the device, so the visitor is really signed out; back to the sign-in. */
    private fun signOut() {
        // Cleared once the device deletion has answered, so that call still carries the cookie.
        settingsViewModel.deleteDeviceResult.observeForever { PrefKey.PREFS_TOKEN_IDENTITY.setString(null) }
        // The replace runs on the activity's fragment manager, so this settings screen and its
        // parents in the main container give way to phone login.
        requireActivity().supportFragmentManager.commit {
            replace(R.id.fragmentContainerViewMain, PhoneLoginFragment(), PhoneLoginFragment::class.simpleName)
        }
    }
}
