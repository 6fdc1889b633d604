// Stand-in for ReKotlin (org.rekotlin, not served here), for local runs and tests: a small
// unidirectional-data-flow store with the members the app calls. dispatch runs the action through
// the middleware chain into the reducer; subscribers get the current state at once and every new
// state after that, through an optional select/skipRepeats chain.
package org.rekotlin

interface Action

interface StateType

typealias DispatchFunction = (Action) -> Unit
typealias Reducer<State> = (action: Action, state: State?) -> State
typealias Middleware<State> = (DispatchFunction, () -> State?) -> (DispatchFunction) -> DispatchFunction

interface StoreSubscriber<in SelectedState> {
    fun newState(state: SelectedState)
}

/** One link of a subscription chain: receives (old, new) pairs and passes them on. */
class Subscription<State> internal constructor(sink: ((Subscription<State>) -> Unit)?) {
    internal var observer: ((State?, State) -> Unit)? = null

    init { sink?.invoke(this) }

    constructor() : this(null)

    fun newValues(oldState: State?, newState: State) { observer?.invoke(oldState, newState) }

    fun <Substate> select(selector: (State) -> Substate): Subscription<Substate> = Subscription { next ->
        observer = { old, new -> next.newValues(old?.let(selector), selector(new)) }
    }

    fun skipRepeats(isRepeat: (oldState: State, newState: State) -> Boolean): Subscription<State> = Subscription { next ->
        observer = { old, new -> if (old == null || !isRepeat(old, new)) next.newValues(old, new) }
    }

    fun skipRepeats(): Subscription<State> = skipRepeats { old, new -> old == new }
}

class SubscriptionBox<State> internal constructor(
    val originalSubscription: Subscription<State>,
    transformed: Subscription<Any?>?,
    val subscriber: StoreSubscriber<Any?>,
) {
    init {
        val last = transformed ?: originalSubscription
        @Suppress("UNCHECKED_CAST")
        (last as Subscription<Any?>).observer = { _, new -> subscriber.newState(new) }
    }

    fun newValues(oldState: State?, newState: State) = originalSubscription.newValues(oldState, newState)
}

class Store<State : StateType>(
    private val reducer: Reducer<State>,
    state: State?,
    middleware: List<Middleware<State>> = emptyList(),
) {
    val subscriptions: MutableList<SubscriptionBox<State>> = mutableListOf()
    private var isDispatching = false

    var state: State? = state
        private set(value) {
            val old = field
            field = value
            if (value != null) subscriptions.toList().forEach { it.newValues(old, value) }
        }

    /** Each middleware wraps the next one; the innermost step runs the reducer. */
    val dispatchFunction: DispatchFunction = middleware.reversed().fold({ action: Action -> defaultDispatch(action) }) { next, m ->
        m({ dispatch(it) }, { this.state })(next)
    }

    private fun defaultDispatch(action: Action) {
        check(!isDispatching) { "Action has been dispatched while a previous action is being processed." }
        isDispatching = true
        val newState = try { reducer(action, state) } finally { isDispatching = false }
        state = newState
    }

    fun dispatch(action: Action) = dispatchFunction(action)

    fun <S : StoreSubscriber<State>> subscribe(subscriber: S) = subscribe(subscriber) { it.skipRepeats() }

    @Suppress("UNCHECKED_CAST")
    fun <SelectedState, S : StoreSubscriber<SelectedState>> subscribe(
        subscriber: S,
        transform: ((Subscription<State>) -> Subscription<SelectedState>)?,
    ) {
        unsubscribe(subscriber)
        val original = Subscription<State>()
        val box = SubscriptionBox(original, transform?.invoke(original) as Subscription<Any?>?, subscriber as StoreSubscriber<Any?>)
        subscriptions += box
        state?.let { box.newValues(null, it) }
    }

    fun unsubscribe(subscriber: StoreSubscriber<*>) {
        subscriptions.removeAll { it.subscriber === subscriber }
    }
}
