package app.utils

import f1.FilterHolder
import o0.Modifier

/**
 * Modifier element holding a primary filter on [FilterTarget]s.
 * The secondary filter is not kept; its field is always null.
 */
class ElementFilter(primaryFilter: FilterTarget.() -> Boolean,
                    secondaryFilter: (FilterTarget.() -> Boolean)?,
) : Modifier.Element {
    @kotlin.jvm.JvmField
    var holder: FilterHolder? = null

    @kotlin.jvm.JvmField
    val primaryFilter: FilterTarget.() -> Boolean = primaryFilter

    @kotlin.jvm.JvmField
    val secondaryFilter: (FilterTarget.() -> Boolean)? = null

}
