/*
 * Kinds of listing that can be searched, each paired with its string value.
 */
package app.search

enum class ListingType(val value: String) {
    BUY("properties"),
    RENT("rentals"),
    PROGRAM("programs");
}
