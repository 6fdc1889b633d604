package common

import com.torvavan.common.model.search.SearchConfigurationModel

/**
 * Equality follows the model's equals, so two nulls count as the same search.
 */
object SearchHelper {
    /** Two searches are the same when their models are equal. */
    @JvmStatic
    fun isSameSearch(first: SearchConfigurationModel?, second: SearchConfigurationModel?): Boolean = first == second
}
