package f2

/** How cached settings are kept; [app.utils.AppUtils.createBehavior] picks one by type. */
interface CacheStrategy
