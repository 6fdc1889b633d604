package account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import binding.FragmentAccountSettingsBinding
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.DeviceViewModel
import viewmodel.VisitorViewModel

class AccountSettingsFragment : Fragment(R.layout.fragment_account_settings){

    private val binding by fragmentBinding(FragmentAccountSettingsBinding::bind)
    internal val accountViewModel: VisitorViewModel by viewModels()
    private val settingsViewModel: DeviceViewModel by viewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.materialToolbar.setNavigationOnClickListener {
            findNavController().apply {
                // The action is looked up on the current destination first, so a tap while already
                // navigating away does nothing instead of throwing for an unknown action.
                if(currentDestination?.getAction(R.id.action_accountSettingsFragment_to_accountFragment) != null) {
                    navigate(R.id.action_accountSettingsFragment_to_accountFragment)
                }
            }
        }

        // On tablets the toolbar with its back arrow is hidden and a plain title is shown instead.
        if(AppContextHolder.isTablet(this)) {
            binding.materialToolbar.hide()

            binding.textViewAccountSettingsTitle.show()
        }

        // Every delete status emission, whatever its value, clears the home tutorial flag, removes
        // the device and leaves for the legal screen with reconnect set.
        accountViewModel.deleteStatus.observe(viewLifecycleOwner) {
            val sharedPreferences = AppContextHolder.getSharedPreferences()
            // A null preferences holder skips the cleanup, but the device removal and navigation
            // still run.
            val editor = sharedPreferences?.edit()

            editor?.apply {
                remove(TutorialType.HOME.key)
                apply()
            }

            settingsViewModel.deleteDevice()

            // The action is generated from the home graph and is sent from this fragment via
            // onNavigate.
            onNavigate(
                HomeFragmentDirections.actionHomeFragmentToFragmentLegalMainContent(
                    isReconnect = true
                ))
        }

        binding.buttonSettingsResetTutos.setOnClickListener {
            val sharedPreferences = AppContextHolder.getSharedPreferences()
            // Only the three tutorial keys are removed, so other stored preferences survive the
            // reset.
            sharedPreferences
                ?.edit()
                ?.apply {
                    remove(TutorialType.FIND.key)
                    remove(TutorialType.HOME.key)
                    remove(TutorialType.NOTIFICATIONS.key)

                }?.apply()

            requireActivity().longToast(getString(R.string.les_tutoriel_ont_ete_re_actives))
        }
        // Logout uses the same cleanup and navigation as a completed account deletion.
        binding.buttonSettingsLogout.setOnClickListener {
            val sharedPreferences = AppContextHolder.getSharedPreferences()
            val editor = sharedPreferences?.edit()

            editor?.apply {
                remove(TutorialType.HOME.key)
                apply()
            }

            settingsViewModel.deleteDevice()

            onNavigate(
                HomeFragmentDirections.actionHomeFragmentToFragmentLegalMainContent(
                    isReconnect = true
            ))
        }
        // The action only starts the deletion; leaving the screen waits for deleteStatus.
        binding.buttonSettingsDeleteAccount.setOnClickListener{ DeleteAccountBottomSheet{ DeleteAccountAction(this).invoke() }.show(parentFragmentManager, "Delete account.") }
    }
}
