package func.property

/**
 * Joins ReadAccessor<R> and gf.a_2<R> over one value type R and declares nothing itself.
 */
interface ReadableSource<R> : ReadAccessor<R>, gf.a_2<R>
