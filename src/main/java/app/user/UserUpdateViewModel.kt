/*
 * Validates edited visitor details, then either starts a phone confirmation or saves the update.
 * Each outcome is reported by dispatching an action to the store. execute() checks, in order, that
 * a phone was provided, that the email and name pass the format rules, and whether the phone
 * differs from the one in userState. A changed phone with no confirmationCode goes through the
 * existence check and the code request, which dispatches CodeSentAction on success. Otherwise
 * updateUser sends all fields together. Any failure dispatches Failure and stops the flow.
 */
package app.user

import androidx.core.util.PatternsCompat
import api.visitor.VisitorCheckPhoneExists
import api.visitor.VisitorRepository
import api.visitor.VisitorRequestPhoneCode
import api.visitor.VisitorUpdateVisitor
import analytics.BaseViewModel
import analytics.MessageProvider
import analytics.ReportedAction as TrackingEvent
import app.common.AnalyticsEvent
import app.network.http.ApiServices as ApiProvider
import app.state.AppState
import app.state.AppStore
import org.rekotlin.Action
import org.rekotlin.Store
import com.torvavan.common.model.visitor.Phone
import com.torvavan.common.model.visitor.UpdateVisitor
import com.torvavan.greenacres.R
import java.io.IOException
import java.util.regex.Pattern
import network.Resource

class UserUpdateViewModel(
    private val phone: Phone,
    private val phoneProvided: Boolean,
    private val name: String,
    private val email: String,
    private val confirmationCode: String? = null,
    private val store: Store<AppState> = AppStore.store,
    private val repository: VisitorRepository = VisitorRepository(ApiProvider.visitorService),
) : BaseViewModel() {

    override suspend fun execute() {
        if (!phoneProvided) {
            store.dispatch(Failure(R.string.veuillez_renseigner_un_numéro_de_téléphone))
            return
        }

        // The email must be non-blank and match the platform email pattern. The name must be
        // non-blank, with no digit and none of the listed symbols, so "Anne Marie" passes while
        // "Anne2" or "O'Brien" fails.
        val isUserInfoValid = (email.isNotBlank() && PatternsCompat.EMAIL_ADDRESS.matcher(email).matches())
            .and(name.isNotBlank())
            .and(!Pattern.compile(".*\\d.*").matcher(name).matches())
            .and(!Pattern.compile(".*[\$&+,:;=\\\\?@#|/'<>.^*()%!-].*").matcher(name).matches())

        if (!isUserInfoValid) {
            store.dispatch(Failure(R.string.tous_les_champs_ne_sont_pas_corrects))
            return
        }

        // Without confirmationCode, a phone unlike the stored one leads to a code request. A call
        // that has the code, or keeps the same phone, goes straight to the update. store.state
        // must be non-null here or !! throws.
        if (confirmationCode == null && phone != store.state!!.userState.phone) {
            requestConfirmationCodeIfPhoneIsValid()
        } else {
            updateUser()
        }
    }

    private suspend fun requestConfirmationCodeIfPhoneIsValid() {
        // A number the server reports as existing is refused before any code is requested.
        when (val result = repository.safeApiCall(VisitorCheckPhoneExists(repository, phone))) {
            is Resource.Success -> {
                if (result.data?.result?.exists == true) {
                    store.dispatch(Failure(R.string.ce_numéro_est_déjà_utilisé))
                } else {
                    requestPhoneConfirmationCode()
                }
            }
            is Resource.Error -> {
                // Offline errors get the network message. Every other error, including an expired
                // session, gets the generic server message.
                val messageId = when (result.exception) {
                    is IOException -> R.string.veuillez_vous_connecter_au_réseau_pour_mettre_à_jour_vos_informations
                    else -> R.string.un_problème_est_survenu_lors_de_accès_au_serveur
                }
                store.dispatch(Failure(messageId))
            }
            else -> Unit
        }
    }

    private suspend fun requestPhoneConfirmationCode() {
        when (val result = repository.safeApiCall(VisitorRequestPhoneCode(repository, phone))) {
            is Resource.Success -> store.dispatch(CodeSentAction)
            is Resource.Error -> {
                val messageId = when (result.exception) {
                    is IOException -> R.string.veuillez_vous_connecter_au_réseau_pour_mettre_à_jour_vos_informations
                    else -> R.string.un_problème_est_survenu_veuillez_réessayez_ultérieurement
                }
                store.dispatch(Failure(messageId))
            }
            else -> Unit
        }
    }

    private suspend fun updateUser() {
        when (val result = repository.safeApiCall(VisitorUpdateVisitor(
            repository,
            UpdateVisitor(name, email, phone, confirmationCode)))
        ) {
            is Resource.Success -> {
                // Makes one analytics event for each field that differs from userState. It reads
                // userState before UpdateSuccess is dispatched below. Unchanged fields become null
                // and are filtered out.
                listOf(
                    if (store.state!!.userState.name == name) null else AnalyticsEvent.INPUT_VISITOR_NAME,
                    if (store.state!!.userState.email == email) null else AnalyticsEvent.INPUT_VISTOR_MAIL,
                    if (store.state!!.userState.phone == phone) null else AnalyticsEvent.INPUT_VISITOR_PHONE,
                ).filterNotNull().forEach { analyticsEvent -> 
                    // the tracking id is only sent when the app names match
                    val trackingId = if ("appalpha" == "appbeta") analyticsEvent.trackingId else null
                    // Every event carries the same site_id property.
                    store.dispatch(TrackingEvent(analyticsEvent.eventName, trackingId, mapOf("site_id" to "ga")))
                }
                // The message depends only on whether a confirmationCode was sent, not on which
                // fields changed.
                val messageId = if (confirmationCode != null) {
                    R.string.votre_numéro_de_téléphone_a_été_modifié
                } else {
                    R.string.les_informations_ont_été_mises_à_jour
                }
                store.dispatch(UpdateSuccess(phone, name, email, messageId))
            }
            is Resource.Error -> {
                val messageId = when {
                    result.exception is IOException -> R.string.veuillez_vous_connecter_au_réseau_pour_mettre_à_jour_vos_informations
                    // The incorrect-code message is used only when a code was sent. Without a
                    // code, the error falls through to the session and generic checks.
                    result.isIncorrectCode() && confirmationCode != null -> R.string.le_code_est_incorrect
                    result.isSessionExpired() -> R.string.votre_session_a_expiré_veuillez_vous_reconnecter
                    else -> R.string.un_problème_est_survenu_lors_de_accès_au_serveur
                }
                store.dispatch(Failure(messageId))
            }
            else -> Unit
        }
    }

    /**
     * Dispatched once the server accepts the code request; it carries no data.
     */
    object CodeSentAction : Action

    /**
     * Carries the submitted values plus the resource of the success message.
     */
    data class UpdateSuccess(val phone: Phone, val name: String, val email: String, private val messageId: Int?) : MessageProvider {
        override fun getMessageId() = messageId
    }

    data class Failure(private val messageId: Int? = null) : MessageProvider {
        override fun getMessageId() = messageId
    }
}
