/*
 * Same resource-driven mapping as OnboardingPagerAdapter, limited to six steps: country, project,
 * type, budget, surface and alert, with no phone or code pages. Any position that matches none of
 * those resources falls back to ProjectFragment, not to the country fragment.
 */
package app.onboarding3

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.onboarding.SurfaceFragment
import app.onboarding.OnboardingAlertFragment
import app.onboarding.OnboardingBudgetFragment
import app.onboarding.OnboardingCountryFragment
import app.onboarding.ProjectFragment
import app.onboarding.ParkingFilterFragment
import com.torvavan.greenacres.R

class OnboardingStateAdapter(private val activity: AppCompatActivity, private val itemCount: Int) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // The first matching branch wins, so duplicate resource values resolve to the earlier
            // step in this list.
            activity.resources.getInteger(R.integer.onboarding_country_position) -> OnboardingCountryFragment.newInstance(position)
            activity.resources.getInteger(R.integer.onboarding_project_position) -> {
                ProjectFragment.newInstance(position)
            }
            activity.resources.getInteger(R.integer.onboarding_type_position) -> {
                ParkingFilterFragment.newInstance(position)
            }
            activity.resources.getInteger(R.integer.onboarding_budget_position) -> {
                OnboardingBudgetFragment.newInstance(position)
            }
            activity.resources.getInteger(R.integer.onboarding_surface_position) -> {
                SurfaceFragment.newInstance(position)
            }
            activity.resources.getInteger(R.integer.onboarding_alert_position) -> {
                OnboardingAlertFragment.newInstance(position)
            }
            else -> {
                // Example: with itemCount 7 and only positions 0 to 5 configured, page 6 shows a
                // second ProjectFragment.
                ProjectFragment.newInstance(position)
            }
        }
    }

    /**
     * The count is supplied by the caller and is not derived from the branches above.
     */
    override fun getItemCount(): Int = itemCount
}
