package analytics

import org.rekotlin.Action

/**
 * An action whose work is done in a suspending call.
 */
abstract class BaseViewModel : Action {

    /**
     * Runs the action.
     */
    abstract suspend fun execute()
}
