/*
 * Bottom sheet with a buy/rent radio pair for choosing a project type. When the view is created,
 * the button matching isBuy is checked. Each button gets a click listener that receives this
 * sheet. closeSheet lets such a listener close it. Both constructor values are public properties.
 */
package partner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import app.binding.RadioPairBinding
import app.onboarding.ClickDispatcher
import androidx.viewbinding.ViewBindings as i2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvavan.common.utils.viewbinding.FragmentAutoClearedValueBinding
import com.torvavan.greenacres.R
import elbefen.ProjectTypeClickListener

/**
 * Constructor arguments are not saved in arguments, so a sheet recreated by the system after
 * process death or configuration change, through the no-argument constructor, loses isBuy and
 * onSelected: it starts on rent and a choice only closes it.
 */
class ProjectTypeSheet(
  val isBuy: Boolean,
  val onSelected: (String) -> Unit
) : BottomSheetDialogFragment() {

  /**
   * The framework re-creates fragments through this constructor, so it must exist alongside the
   * primary one.
   */
  constructor() : this(false, {})

  val binding by FragmentAutoClearedValueBinding(ProjectTypeBindingFactory)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_modal_bottom_sheet_project_type, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    if (isBuy) binding.radioOne.isChecked = true else binding.radioTwo.isChecked = true
    binding.radioOne.setOnClickListener(ProjectTypeClickListener(this, 2))
    binding.radioTwo.setOnClickListener(ClickDispatcher(this, 7))
  }

  /**
   * dismiss closes the dialog and removes the sheet from its fragment manager.
   */
  fun closeSheet() = dismiss()

  object ProjectTypeBindingFactory : (View) -> RadioPairBinding {
    override fun invoke(view: View): RadioPairBinding {
      // id always holds the view currently being looked up, so the exception names the first
      // missing one. Example: if buy is found and rent is absent, id has already moved to the rent
      // id.
      var id = R.id.radioButtonProjectTypeBuy
      val buyButton = i2.findChildViewById<android.view.View>(view, R.id.radioButtonProjectTypeBuy) as RadioButton?
      if (buyButton != null) {
        id = R.id.radioButtonProjectTypeRent
        val rentButton = i2.findChildViewById<android.view.View>(view, R.id.radioButtonProjectTypeRent) as RadioButton?
        if (rentButton != null) {
          // The root must be a LinearLayout; any other root type throws ClassCastException here.
          return RadioPairBinding(view as LinearLayout, buyButton, rentButton)
        }
      }
      val resourceName = view.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
  }
}
