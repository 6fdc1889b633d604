/*
 * Tutorial screen with a title, four more text views and a next button. The Fragment layout
 * constructor supplies the layout, and the binding factory resolves its six child views in a fixed
 * order. The button is handed to an ActionClickListener together with this fragment and the code
 * 26.
 */
package partner

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.account.ActionClickListener
import app.binding.ButtonMultiTextBinding
import androidx.viewbinding.ViewBindings as i2
import com.torvavan.greenacres.R
import viewbinding.fragmentBinding

class ServiceTutoFragment : Fragment(R.layout.fragment_service_mon_chasseur_immo_tuto) {

  private val binding by fragmentBinding(TutoBindingFactory)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.button.setOnClickListener(ActionClickListener(this, 26))
  }

  object TutoBindingFactory : (View) -> ButtonMultiTextBinding {

    override fun invoke(view: View): ButtonMultiTextBinding {
      // Lookups go in the order button, first, four, second, third, title, each nested inside the
      // previous success. id tracks the current lookup, so if first is found but four is missing,
      // the message names textViewFourPartnerTuto.
      var id = R.id.buttonNextPartnerTuto
      val button = i2.findChildViewById<android.view.View>(view, R.id.buttonNextPartnerTuto) as Button?
      if (button != null) {
        id = R.id.textViewFirstPartnerTuto
        val first = i2.findChildViewById<android.view.View>(view, R.id.textViewFirstPartnerTuto) as TextView?
        if (first != null) {
          id = R.id.textViewFourPartnerTuto
          val four = i2.findChildViewById<android.view.View>(view, R.id.textViewFourPartnerTuto) as TextView?
          if (four != null) {
            id = R.id.textViewSecondPartnerTuto
            val second = i2.findChildViewById<android.view.View>(view, R.id.textViewSecondPartnerTuto) as TextView?
            if (second != null) {
              id = R.id.textViewThirdPartnerTuto
              val third = i2.findChildViewById<android.view.View>(view, R.id.textViewThirdPartnerTuto) as TextView?
              if (third != null) {
                id = R.id.textViewTitlePartnerTuto
                val title = i2.findChildViewById<android.view.View>(view, R.id.textViewTitlePartnerTuto) as TextView?
                if (title != null) {
                  // The argument order is root, button, first, four, second, third, title, not the
                  // numbering order. Reordering these arguments would silently swap text views of
                  // the same type.
                  return ButtonMultiTextBinding(view as ConstraintLayout, button, first, four, second, third, title)
                }
              }
            }
          }
        }
      }
      val resourceName = view.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }

  }
}
