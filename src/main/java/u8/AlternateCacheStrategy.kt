package u8

import f2.CacheStrategy

/** Settings cache type 1. */
class AlternateCacheStrategy : CacheStrategy
