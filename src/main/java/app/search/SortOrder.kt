/*
 * Result sort orders, each paired with its string code; the descending codes end in _d.
 */
package app.search

enum class SortOrder(val value: String) {
    DEFAULT("immofrance"),
    PRICE_ASC("price_i"),
    PRICE_DESC("price_d"),
    DATE_ASC("date_i"),
    DATE_DESC("date_d"),
    SURFACE_ASC("surface_i"),
    SURFACE_DESC("surface_d");
}
