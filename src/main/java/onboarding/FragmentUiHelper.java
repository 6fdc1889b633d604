/*
 * Holds static helpers for fragments: one fetches a view model factory and one shows a snackbar.
 * The single instance created in the static initializer holds no state.
 */
package onboarding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.onboarding2.OnboardingCodeFragment;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shared stateless helper; one instance is created once in the static initializer and reused.
 */
public final class FragmentUiHelper {
   public static final FragmentUiHelper instance;

   static {
      FragmentUiHelper helper = new FragmentUiHelper();
      instance = helper;
   }

   /**
    * Returns the hosting activity's default factory. requireActivity throws IllegalStateException
    * when the fragment is not attached.
    */
   public static ViewModelProvider.Factory getViewModelFactory(Fragment fragment, String message) {
      ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
      return factory;
   }

   /**
    * The duration is passed straight to Snackbar.make, for example Snackbar.LENGTH_SHORT. The
    * message text is resolved from the fragment's resources.
    */
   public static void showSnackbar(OnboardingCodeFragment fragment, int messageRes, ConstraintLayout layout, int duration) {
      Snackbar.make(layout, fragment.getString(messageRes), duration).show();
   }
}
