/*
 * Signs a visitor in with a password, using the phone number and region code that the phone step
 * saved to the preferences. The fragment shares the activity-scoped VisitorViewModel with that
 * step: it raises isLoading when the view is created, sends the request through
 * fetchSignInWithPassword, and listens to signInWithPasswordResult for the answer. The request
 * starts either from the keyboard's done action or from the activity calling dismiss, which the
 * activity can do once this fragment has registered itself as its dismissable.
 */
package app.onboarding2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.torvavan.common.model.visitor.Password
import com.torvavan.common.model.visitor.Phone
import com.torvavan.common.utils.extensions.onDoneAction
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentOnboardingPasswordBinding
import com.bratenex.view.onboarding.OnboardingActivity
import com.bratenex.view.onboarding.signin.WebViewActivity
import app.device.isTablet
import app.util.AppPrefs.PrefKey.PREFS_REGION_CODE
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE
import viewbinding.fragmentBinding
import viewmodel.VisitorViewModel

class PasswordOnboardingFragment : Fragment(R.layout.fragment_onboarding_password), OnboardingActivity.Dismissable {

    val binding by fragmentBinding(FragmentOnboardingPasswordBinding::bind)
    val viewModel: VisitorViewModel by activityViewModels()

    /**
     * Only tablets reapply the title margins after a rotation or resize; the cast assumes the host
     * is an OnboardingActivity and throws otherwise.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isTablet) {
            (activity as OnboardingActivity).applyTitleMargins(binding.textViewTitleOnboardingPassword)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.isLoading.value = true

        // Touching the background hides the keyboard, and returning false leaves the touch
        // unconsumed so the default handling still receives it.
        binding.rootLayout.setOnTouchListener { v, _ ->
            context?.let {
                val inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
            v?.performClick()
            false
        }

        binding.textInputEditTextOnboardingPassword.apply {
            requestFocus()
            onDoneAction { submitPassword() }
        }

        binding.textViewForgetPassword.apply {
            paint.isUnderlineText = true
            setOnClickListener {
                // A forgotten password is set again with a code, in the create-password step.
                viewModel.phoneNumberError.value = "CreatePasswordFragment"
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainerViewOnboardingLogin, CreatePasswordFragment(), CreatePasswordFragment::class.simpleName)
                    .commit()
            }
        }

        // The answer stores the identity cookie and registers the device, or shows the error.
        viewModel.signInWithPasswordResult.observe(viewLifecycleOwner, app.callbacks.CallbackDispatcher(this, 10))

        (activity as OnboardingActivity).dismissable = this
    }

    override fun dismiss() {
        submitPassword()
    }

    private fun submitPassword() {

        // Missing preferences fall back to empty strings, so the request is still sent, with an
        // empty phone, if the phone step never stored one.
        val phoneNumber = PREFS_VISITOR_FULL_PHONE.getString() ?: ""
        val regionCode = PREFS_REGION_CODE.getString() ?: ""

        viewModel.fetchSignInWithPassword(
            Password(
                Phone(
                    phoneNumber,
                    regionCode
                ), binding.textInputEditTextOnboardingPassword.text.toString()
            )
        )
    }
}
