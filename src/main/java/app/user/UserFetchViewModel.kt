/*
 * Fetches the current visitor through the repository and turns the result into store actions.
 * execute() makes one safeApiCall. On success it dispatches Success with the visitor's phone, name
 * and email. On error it dispatches Failure with a string resource chosen by the kind of error.
 */
package app.user

import api.visitor.VisitorGetVisitor
import api.visitor.VisitorRepository
import analytics.BaseViewModel
import analytics.MessageProvider
import app.network.http.ApiServices as ApiProvider
import app.state.AppState
import app.state.AppStore
import org.rekotlin.Action
import org.rekotlin.Store
import com.torvavan.greenacres.R
import java.io.IOException
import network.Resource

/**
 * Both dependencies have defaults, so this can be built with no arguments and still share the
 * global AppStore.store.
 */
class UserFetchViewModel(
    private val store: Store<AppState> = AppStore.store,
    private val repository: VisitorRepository = VisitorRepository(ApiProvider.visitorService),
) : BaseViewModel() {

    override suspend fun execute() {
        // Any Resource state other than Success or Error dispatches nothing.
        when (val result = repository.safeApiCall(VisitorGetVisitor(repository))) {
            is Resource.Success -> {
                // A missing payload still dispatches Success, with all three fields null.
                val visitor = result.data?.result
                store.dispatch(
                    Success(
                        visitor?.normalizedPhone,
                        visitor?.name,
                        visitor?.email,
                    )
                )
            }
            is Resource.Error -> {
                // The IOException check runs first, so a connection failure shows the
                // no-connection message even if the session has also expired.
                val messageId = when {
                    result.exception is IOException -> R.string.aucune_connexion
                    result.isSessionExpired() -> R.string.votre_session_a_expiré_veuillez_vous_reconnecter
                    else -> R.string.un_problème_est_survenu_lors_de_accès_au_serveur
                }
                store.dispatch(Failure(messageId))
            }
            else -> Unit
        }
    }

    data class Failure(private val messageId: Int? = null) : MessageProvider {
        override fun getMessageId() = messageId
    }

    data class Success(val phone: String?, val name: String?, val email: String?) : Action
}
