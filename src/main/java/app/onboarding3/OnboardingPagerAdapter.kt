/*
 * Maps each ViewPager2 page position to an onboarding step fragment. The positions come from
 * integer resources, so the step order is set in resources rather than in code. It covers eight
 * steps: country, project, type, budget, surface, alert, phone and code, and each fragment
 * receives its own position. The page count comes from the constructor, so the caller must keep it
 * consistent with those resource values. Any position that matches no resource falls back to the
 * country fragment.
 */
package app.onboarding3

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import analytics.tracking.AppHelpers
import app.onboarding.SurfaceFragment
import app.onboarding.OnboardingAlertFragment
import app.onboarding.OnboardingBudgetFragment
import app.onboarding.OnboardingCountryFragment
import app.onboarding.ProjectFragment
import app.onboarding.ParkingFilterFragment
import app.onboarding2.LoginFragment
import app.onboarding2.PhoneOnboardingFragment
import com.torvavan.greenacres.R

class OnboardingPagerAdapter(private val activity: AppCompatActivity, private val itemCount: Int) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        // Branches are checked in order and the first match wins. If two resources share a value,
        // the earlier step shadows the later one. Example: if position 3 equals
        // onboarding_budget_position, the result is OnboardingBudgetFragment.newInstance(3).
        return when (position) {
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
            activity.resources.getInteger(R.integer.onboarding_phone_position) -> {
                PhoneOnboardingFragment().apply {
                    // These two fragments are built directly and receive their position under the
                    // literal key "ARG_POSITION", which must match the key they read back.
                    arguments = arrayOf<Pair<String, Any>>(
                        "ARG_POSITION" to position
                    ).run {
                        AppHelpers.pairsToBundle(*this)
                    }
                }
            }
            activity.resources.getInteger(R.integer.onboarding_code_position) -> {
                LoginFragment().apply {
                    arguments = arrayOf<Pair<String, Any>>(
                        "ARG_POSITION" to position
                    ).run {
                        AppHelpers.pairsToBundle(*this)
                    }
                }
            }
            else -> {
                OnboardingCountryFragment.newInstance(position)
            }
        }
    }

    /**
     * ViewPager2 only asks for positions 0 up to itemCount - 1, so any resource position at or
     * beyond this count never gets a page.
     */
    override fun getItemCount(): Int = itemCount
}
