package app.account

import android.view.View
import androidx.core.os.bundleOf
import app.filters.MainFiltersFragment
import com.google.gson.Gson

/** A second click switchboard: [kind] picks what [target] does on a click. Each screen adds its own case. */
class ClickDispatcher2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            13 -> {
                val fragment = target as MainFiltersFragment
                // In save mode the edited copy goes back to the caller; otherwise the shared
                // configuration is already edited and the search is shown.
                if (fragment.saveMode == true) {
                    fragment.parentFragmentManager.setFragmentResult(
                        "searchConfigurationModel",
                        bundleOf("searchConfigurationModel" to Gson().toJson(fragment.getSearchConfig().value))
                    )
                }
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
