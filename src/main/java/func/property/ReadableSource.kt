package func.property

import kotlin.reflect.KCallable

/**
 * Joins KCallable<R> and Function<R> over one value type R and declares nothing itself.
 */
interface ReadableSource<R> : KCallable<R>, Function<R>
