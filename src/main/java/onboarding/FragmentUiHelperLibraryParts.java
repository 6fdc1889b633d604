package onboarding;

// Left out of the build (README): the part of FragmentUiHelper that served as a Firebase component
// factory, delegating to the A/B testing registrar under its obfuscated name, which can't be
// reached from outside Firebase. Kept as it was.

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Shared stateless helper that also serves as a Firebase component factory, so one instance is
 * created once in the static initializer and reused.
 */
abstract class FragmentUiHelperLibraryParts implements ComponentFactory {

   /**
    * The container is passed through unchanged. This class keeps no state, so one shared instance
    * can serve every request.
    */
   @Override
   public Object create(ComponentContainer container) {
      // Delegates component creation to the A/B testing registrar for the given container.
      return AbtRegistrar.a(container);
   }
}
