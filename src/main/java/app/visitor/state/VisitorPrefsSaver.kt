package app.visitor.state

import app.user.UserState
import app.util.AppPrefs
import org.rekotlin.StoreSubscriber as h_2

/**
 * Copies the visitor fields from UserState into preferences, one key each.
 */
internal class VisitorPrefsSaver : h_2<UserState> {

  companion object {

    private val instanceLazy = lazy { VisitorPrefsSaver() }
    val INSTANCE: VisitorPrefsSaver by instanceLazy
  }

  /**
   * A missing phone writes null to both phone keys rather than leaving older values.
   */
  override fun n(state: UserState) {
    AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.setString(state.phone?.number)
    AppPrefs.PrefKey.PREFS_REGION_CODE.setString(state.phone?.regionCode)
    AppPrefs.PrefKey.PREFS_VISITOR_NAME.setString(state.name)
    AppPrefs.PrefKey.PREFS_VISITOR_MAIL.setString(state.email)
  }
}
