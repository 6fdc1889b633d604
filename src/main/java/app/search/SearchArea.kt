/*
 * Ways a search area can be defined, each paired with its string value.
 */
package app.search

enum class SearchArea(val value: String) {
    DEFAULT("default"),
    ISOCHRONE("isochrone"),
    POLYGONAL("polygonal"),
    RADIUS("radius");
}
