package coroutines.android

import bg.l0_2
import bg.n1_2

/**
 * Combines the n1_2 base with the l0_2 interface for handler-backed dispatchers.
 */
internal abstract class HandlerDispatcherBase() : n1_2(), l0_2
