package app.user

import app.store.Action

/**
 * An action with no payload, for dispatches that carry no data.
 */
object EmptyAction : Action
