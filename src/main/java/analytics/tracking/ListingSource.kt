/*
 * Three constants for a listing source: a listing, favorites, or none.
 */
package analytics.tracking

enum class ListingSource {
    LISTING,
    FAVORITES,
    NONE
}
