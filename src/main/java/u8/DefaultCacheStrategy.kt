package u8

import f2.CacheStrategy

/** Settings cache type 0 (and any unknown type). */
class DefaultCacheStrategy : CacheStrategy
