package app.filters

import android.widget.EditText
import app.utils.AppUtils

/** Shows the number with a space between thousands, e.g. 1200 as "1 200". */
fun EditText.setFormattedText(value: Int, format: String = "%,d") = setText(AppUtils.formatNumber(value, format))
