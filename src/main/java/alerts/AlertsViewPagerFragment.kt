/*
 * Hosts a two-page pager whose tab strip labels page 0 as active and the other page as paused,
 * plus an action button that opens the main menu sheet. It shares the activity-scoped
 * LoadingStates with its pages: each resume posts isLoading, and hasError decides whether the
 * button shows.
 */
package alerts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayoutMediator
import com.torvavan.greenacres.R
import com.torvavan.greenacres.databinding.FragmentAlertsViewpagerBinding as TabPagerBinding
import viewbinding.fragmentBinding
import viewmodel.LoadingStates

class AlertsViewPagerFragment : Fragment(R.layout.fragment_alerts_viewpager) {

    private val binding by fragmentBinding(TabPagerBinding::bind)

    private val viewModel: LoadingStates by activityViewModels()

    /**
     * Runs on every return to the foreground; pages that observe isLoading, as AlertsFragment2
     * does, fetch alerts again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.isLoading.value = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The pages live in this fragment's own manager and go with it. MainActivity re-adds this
        // same fragment after removing it, so the pager restores no saved state naming old pages.
        binding.viewPager2Searches.isSaveEnabled = false
        binding.viewPager2Searches.adapter = AlertsPagerAdapter(this, 2)
        val tabMediator =
            TabLayoutMediator(binding.tabs, binding.viewPager2Searches) { tab, position ->
                tab.text = getString(if (position == 0) R.string.tab_header_active else R.string.tab_header_paused)
            }
        // The adapter must be set before attach, since TabLayoutMediator needs it to build the
        // tabs.
        tabMediator.attach()

        binding.actionButton.setOnClickListener {
            MainMenuBottomSheet().show(childFragmentManager, MenuTags.MENU_TAG)
        }

        // Only true hides the button; false or null shows it.
        viewModel.hasError.observe(viewLifecycleOwner) { hasError ->
            binding.actionButton.also { button ->
                when (hasError) {
                    true -> button.hide()
                    else -> button.show()
                }
            }
        }
    }

}
