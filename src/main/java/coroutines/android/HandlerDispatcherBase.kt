package coroutines.android

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Combines the MainCoroutineDispatcher base with the Delay interface for handler-backed dispatchers.
 */
@OptIn(InternalCoroutinesApi::class)
internal abstract class HandlerDispatcherBase() : MainCoroutineDispatcher(), Delay
