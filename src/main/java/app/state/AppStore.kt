/*
 * Builds the single app-wide store once, on the first access to AppStore. Its initial user state
 * is restored from the visitor prefs with status Success. The app, activity and analytics
 * middleware are attached to the store along with AppReducerRef.
 */
package app.state

import app.middleware.ActivityMiddlewares
import app.middleware.AnalyticsMiddlewares
import app.middleware.AppMiddlewares
import app.user.Status
import app.user.UserState
import app.visitor.state.VisitorPrefsSaver
import com.torvavan.common.model.visitor.Phone
import org.rekotlin.Store

object AppStore {

    val store: Store<AppState> = run {
        val visitorPrefsSaver = VisitorPrefsSaver.instanceLazy

        Store(
            AppReducerRef,
            AppState(
                userState = with(visitorPrefsSaver.value) {
                    // the phone is only restored when both the number and the region code are stored
                    val phone = VISITOR_FULL_PHONE?.let { number ->
                        REGION_CODE?.let { regionCode -> Phone(number, regionCode) }
                    }
                    // Name and email are copied as stored, and the status starts at Success rather
                    // than Loading.
                    UserState(
                        phone = phone,
                        name = VISITOR_NAME,
                        email = VISITOR_MAIL,
                        status = Status.Success
                    )
                }
            ),
            listOf(
                AppMiddlewares.middleware,
                ActivityMiddlewares.middleware,
                AnalyticsMiddlewares.middleware
            ),
        )
    }
}
