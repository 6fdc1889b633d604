/*
 * Declares a rekotlin Action with no data, one shared singleton instance.
 */
package app.user

import org.rekotlin.Action

object EmptyAction : Action
