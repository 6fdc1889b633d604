package analytics.tracking

import androidx.lifecycle.Observer
import app.util.AppPrefs
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.visitor.Visitor
import network.Resource

/** MainActivity's observers of the available partner services and of the signed-in visitor. */
object TrackingObservers {
    /** Partner services the backend offers turn their ads on. */
    @JvmField
    val servicesObserver = Observer<Any?> {
        // Loading and error states, and any result that is not a list, return early and leave
        // every flag as it was.
        val services = ((it as? Resource.Success<*>)?.data as? ApiModel<*>)?.result as? List<*> ?: return@Observer
        // Each flag is recomputed from the list every time, so a service that drops out of the
        // list turns its flag off.
        FeatureFlags.prettoEnabled = "pretto" in services
        FeatureFlags.chasseurImmoEnabled = "monchasseurimmo" in services
        FeatureFlags.elbeFenEnabled = "elbefen" in services
        FeatureFlags.virgilEnabled = "virgil" in services
        FeatureFlags.lukoEnabled = "luko" in services
    }

    /** The visitor's name, email and phone are kept to prefill the forms. */
    @JvmField
    val visitorObserver = Observer<Any?> {
        val visitor = ((it as? Resource.Success<*>)?.data as? ApiModel<*>)?.result as? Visitor ?: return@Observer
        // A null field leaves the stored preference untouched instead of clearing it.
        visitor.name?.let(AppPrefs.PrefKey.PREFS_VISITOR_NAME::setString)
        visitor.email?.let(AppPrefs.PrefKey.PREFS_VISITOR_MAIL::setString)
        visitor.normalizedPhone?.let(AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE::setString)
    }
}
