package app.visitor.state

import app.user.UserState
import app.util.AppPrefs
import lh.h_2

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
    AppPrefs.Key.PREFS_VISITOR_FULL_PHONE.setString(state.phone?.number)
    AppPrefs.Key.PREFS_REGION_CODE.setString(state.phone?.regionCode)
    AppPrefs.Key.PREFS_VISITOR_NAME.setString(state.name)
    AppPrefs.Key.PREFS_VISITOR_MAIL.setString(state.email)
  }
}
