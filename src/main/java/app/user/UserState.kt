package app.user

import com.torvavan.common.model.visitor.Phone

/**
 * Every field is optional, and status starts at Success when no value is given.
 */
data class UserState(
    val phone: Phone? = null,
    val name: String? = null,
    val email: String? = null,
    val status: Status = Status.Success
)
