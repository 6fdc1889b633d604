/*
 * Handles clicks on the create-password screen. The mode picks one of two jobs: resend the
 * verification code, or validate the form and submit it. Validation checks three things in order
 * and stops at the first failure: a non-blank password, a password of at least 3 characters, and a
 * non-blank PIN code. Only when all three pass does it build a PhoneCode from the stored phone
 * preferences and hand it to the fragment's view model.
 */
package onboarding;

import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.torvavan.common.model.visitor.Phone;
import com.torvavan.common.model.visitor.PhoneCode;
import com.torvavan.greenacres.R;

import kotlin.text.StringsKt;
import app.util.AppPrefs;
import helpers.AppContextHolder;

public final class CreatePasswordClickListener implements View.OnClickListener {
   // 0: validate and submit the new password, otherwise: resend the verification code
   public final int mode;
   public final CreatePasswordFragment owner;

   public CreatePasswordClickListener(CreatePasswordFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      int mode = this.mode;
      CreatePasswordFragment owner = this.owner;
      PhoneCode phoneCode;
      String text;
      // The resend link is disabled before the request goes out. Starting the fragment's resend
      // timer afterwards is what allows it to be enabled again later.
      if (mode != 0) {
         View resendView = owner.getBinding().includeCreatePassword.textViewResendCodePassword;
         resendView.setEnabled(false);
         owner.requestVerificationCode();
         owner.getResendTimer().start();
      } else {
         Editable password = owner.getBinding().includeCreatePassword.textInputEditTextCreatePassword.getText();
         boolean isBlank;
         // A null Editable counts as blank, and so does text made only of whitespace, such as "
         // ". Either case shows the empty-field error.
         if (password != null && !StringsKt.isBlank(password)) {
            isBlank = false;
         } else {
            isBlank = true;
         }

         if (isBlank) {
            owner.getBinding().includeCreatePassword.textInputLayoutCreatePassword.setError(owner.getString(R.string.le_champ_ne_peut_pas_être_vide));
         } else if (String.valueOf(owner.getBinding().includeCreatePassword.textInputEditTextCreatePassword.getText()).length() < 3) {
            TextInputLayout passwordLayout = owner.getBinding().includeCreatePassword.textInputLayoutCreatePassword;
            String format = owner.getResources().getString(R.string.le_mot_de_passe_doit_faire_x_caractères_minimun);
            passwordLayout.setError(String.format(format, 3));
         } else if (StringsKt.isBlank(String.valueOf(owner.getBinding().includeCreatePassword.pinViewOnboardingCreatePassword.getText()))) {
            text = owner.getString(R.string.veuillez_renseigner_un_code);
            AppContextHolder.showMessage(owner, text);
         } else {
            String code = String.valueOf(owner.getBinding().includeCreatePassword.pinViewOnboardingCreatePassword.getText());
            // Missing preference values become empty strings, so a Phone is still built when no
            // phone number or region code was saved.
            text = AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.getString();
            String fullPhone = text;
            if (text == null) {
               fullPhone = "";
            }

            text = AppPrefs.PrefKey.PREFS_REGION_CODE.getString();
            String regionCode = text;
            if (text == null) {
               regionCode = "";
            }

            Phone phone = new Phone(fullPhone, regionCode);
            // The password is read again as text from the field. By this point it is known to be
            // non-blank and at least 3 characters long.
            phoneCode = new PhoneCode(code, phone, String.valueOf(owner.getBinding().includeCreatePassword.textInputEditTextCreatePassword.getText()));
            owner.getViewModel().setPassword(phoneCode);
         }
      }

   }
}
