package onboarding

import androidx.fragment.app.Fragment
import com.bratenex.view.onboarding.OnboardingActivity

/** True while the fragment is shown inside the onboarding wizard. */
fun checkOnboardingVisible(fragment: Fragment): Boolean = fragment.activity is OnboardingActivity
