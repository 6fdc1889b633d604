/*
 * Action carrying an event name, optional adjustName, string parameters and toast text.
 */
package analytics

import org.rekotlin.Action

data class ReportedAction(val eventName:String, val adjustName:String?, val params:Map<String,String>, val toastMessage:String? = null):Action{
}
