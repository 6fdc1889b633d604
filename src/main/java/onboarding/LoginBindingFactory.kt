/*
 * Turns the root view of the inflated login layout into a FragmentLoginBinding. It looks up eleven
 * child views by id, one at a time and in a fixed order. It throws at the first one that is
 * absent, so the error names a single missing view. Only when every lookup succeeds does it hand
 * the view to FragmentLoginBinding.bind, which builds the binding object that is returned.
 * PhoneLoginFragment passes this object to its viewBinding delegate, so these checks run the first
 * time that fragment reads its binding.
 */
package onboarding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.torvavan.greenacres.R
import app.binding.FragmentLoginBinding
import androidx.viewbinding.ViewBindings as ViewFinder

/**
 * As a Kotlin object implementing (View) -> FragmentLoginBinding, it is a single shared instance
 * that can be passed wherever a function from View to binding is expected, with no lambda wrapper.
 */
public object LoginBindingFactory : (View) -> FragmentLoginBinding {
  /**
   * Every lookup follows the same pattern: read the id from R.id, search the view's children for
   * it, and throw if nothing is found. The order of the blocks decides which id the message
   * reports when several views are missing at once.
   */
  public override operator fun invoke(view: View): FragmentLoginBinding {
    val buttonNextRegisterId = R.id.buttonNextRegister
    // findChildViewById searches the children of view for the id and returns null when none
    // matches; that null is what each following check tests.
    val buttonNextRegister = ViewFinder.findChildViewById<Button>(view, buttonNextRegisterId)
    if (buttonNextRegister == null) {
      // The lookup turns the numeric id into its full resource name in the form
      // package:type/entry, so the message shows the id as written in the layout rather than a
      // number.
      val resName = view.resources.getResourceName(buttonNextRegisterId)
      // The exception is a NullPointerException whose message is the fixed prefix followed by that
      // resource name.
      throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
    val constraintLayoutId = R.id.constraintLayoutOnboardingPhone
    val constraintLayoutOnboardingPhone = ViewFinder.findChildViewById<ConstraintLayout>(view, constraintLayoutId)
    if (constraintLayoutOnboardingPhone == null) {
      val resName = view.resources.getResourceName(constraintLayoutId)
      throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
    val countryCodePickerId = R.id.countryCodePickerOnboardingPhone
    val countryCodePickerOnboardingPhone = ViewFinder.findChildViewById<CountryCodePicker>(view, countryCodePickerId)
    if (countryCodePickerOnboardingPhone == null) {
      val resName = view.resources.getResourceName(countryCodePickerId)
      throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
    val imageViewRegisterId = R.id.imageViewRegister
    val imageViewRegister = ViewFinder.findChildViewById<ImageView>(view, imageViewRegisterId)
    if (imageViewRegister == null) {
      val resName = view.resources.getResourceName(imageViewRegisterId)
      throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
    val progressBarRegisterId = R.id.progressBarRegister
    val progressBarRegister = ViewFinder.findChildViewById<ProgressBar>(view, progressBarRegisterId)
    if (progressBarRegister == null) {
      val resName = view.resources.getResourceName(progressBarRegisterId)
      throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
    val phoneEditTextId = R.id.textInputEditTextPhoneOnboarding
    val textInputEditTextPhoneOnboarding = ViewFinder.findChildViewById<TextInputEditText>(view, phoneEditTextId)
    if (textInputEditTextPhoneOnboarding == null) {
      val resName = view.resources.getResourceName(phoneEditTextId)
      throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
    val phoneInputLayoutId = R.id.textInputLayoutPhoneOnboarding
    val textInputLayoutPhoneOnboarding = ViewFinder.findChildViewById<TextInputLayout>(view, phoneInputLayoutId)
    if (textInputLayoutPhoneOnboarding == null) {
      val resName = view.resources.getResourceName(phoneInputLayoutId)
      throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
    val backRegisterId = R.id.textViewBackRegister
    val textViewBackRegister = ViewFinder.findChildViewById<TextView>(view, backRegisterId)
    if (textViewBackRegister == null) {
      val resName = view.resources.getResourceName(backRegisterId)
      throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
    val loginTitleId = R.id.textViewPhoneLoginTitle
    val textViewPhoneLoginTitle = ViewFinder.findChildViewById<TextView>(view, loginTitleId)
    if (textViewPhoneLoginTitle == null) {
      val resName = view.resources.getResourceName(loginTitleId)
      throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
    val onboardingTitleId = R.id.textViewTitleOnboardingPhone
    val textViewTitleOnboardingPhone = ViewFinder.findChildViewById<TextView>(view, onboardingTitleId)
    if (textViewTitleOnboardingPhone == null) {
      val resName = view.resources.getResourceName(onboardingTitleId)
      throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
    val codeInfoId = R.id.textViewVerificationCodeInfo
    val textViewVerificationCodeInfo = ViewFinder.findChildViewById<TextView>(view, codeInfoId)
    if (textViewVerificationCodeInfo == null) {
      val resName = view.resources.getResourceName(codeInfoId)
      throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
    // When this point is reached, all eleven checks have passed. bind receives the same root view
    // and produces the binding that callers use.
    return FragmentLoginBinding.bind(view)
  }
}
