/*
 * Success screen whose button closes it. The Fragment layout constructor inflates the layout, and
 * the binding factory resolves three views from it. The button's PartnerClickListener with type 0
 * pops this fragment's parent back stack.
 */
package partner

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.ButtonTextBinding
import androidx.viewbinding.ViewBindings as i2
import com.torvavan.greenacres.R
import viewbinding.fragmentBinding

class ServiceSuccessFragment : Fragment(R.layout.fragment_service_mon_chasseur_immo_success) {

  private val binding by fragmentBinding(SuccessBindingFactory)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.button.setOnClickListener(
      PartnerClickListener(
        this,
        0
      )
    )
  }

  object SuccessBindingFactory : (View) -> ButtonTextBinding {

    override fun invoke(view: View): ButtonTextBinding {
      // Lookups run in the order button, second title, title, with id advanced before each. A
      // failure therefore names the first view that is missing, not the first one checked.
      var id = R.id.buttonClosePartnerSuccess
      val button = i2.findChildViewById<android.view.View>(view, R.id.buttonClosePartnerSuccess) as Button?
      if (button != null) {
        id = R.id.textViewTitleBisPartnerSuccess
        val titleBis = i2.findChildViewById<android.view.View>(view, R.id.textViewTitleBisPartnerSuccess) as TextView?
        if (titleBis != null) {
          id = R.id.textViewTitlePartnerSuccess
          val title = i2.findChildViewById<android.view.View>(view, R.id.textViewTitlePartnerSuccess) as TextView?
          if (title != null) {
            // Casting the root to ConstraintLayout fails with ClassCastException for any other
            // root type.
            return ButtonTextBinding(view as ConstraintLayout, button, titleBis, title)
          }
        }
      }
      val resourceName = view.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
  }
}
