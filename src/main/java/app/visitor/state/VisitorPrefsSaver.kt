/*
 * Saves the visitor's phone number, region code, name and email to app preferences each time the
 * store emits a user state. Getters read the same four keys back. One shared instance is created
 * lazily on first access.
 */
package app.visitor.state

import app.user.UserState
import app.util.AppPrefs
import org.rekotlin.StoreSubscriber

internal class VisitorPrefsSaver : StoreSubscriber<UserState> {

  companion object {

    /**
     * Exposing the Lazy itself allows checking isInitialized without creating the instance.
     */
    val instanceLazy = lazy { VisitorPrefsSaver() }
    val INSTANCE: VisitorPrefsSaver by instanceLazy
  }

  override fun newState(state: UserState) {
    // A null phone writes null for both the number and the region code.
    AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.setString(state.phone?.number)
    AppPrefs.PrefKey.PREFS_REGION_CODE.setString(state.phone?.regionCode)
    AppPrefs.PrefKey.PREFS_VISITOR_NAME.setString(state.name)
    AppPrefs.PrefKey.PREFS_VISITOR_MAIL.setString(state.email)
  }

  // The stored values, read back when the store is built.
  val VISITOR_FULL_PHONE: String? get() = AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.getString()
  val REGION_CODE: String? get() = AppPrefs.PrefKey.PREFS_REGION_CODE.getString()
  val VISITOR_NAME: String? get() = AppPrefs.PrefKey.PREFS_VISITOR_NAME.getString()
  val VISITOR_MAIL: String? get() = AppPrefs.PrefKey.PREFS_VISITOR_MAIL.getString()
}
