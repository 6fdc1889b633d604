/*
 * Sends a LendingBody to the property lending endpoint, either through the repository's rest
 * helper or as a callable.
 */
package app.misatix

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.misatix.LendingResponse

import com.torvavan.common.model.misatix.LendingBody

internal suspend fun MisatixRepository.propertyLending(body: LendingBody) = rest {
  api.propertyLending(body)
}

/**
 * invoke bypasses rest and returns the Retrofit Response wrapping ApiModel<LendingResponse>,
 * leaving status checks to the caller.
 */
internal class PropertyLendingCoroutine(private val repository: MisatixRepository, private val body: LendingBody, unused: Any? = null) :
    suspend () -> retrofit2.Response<ApiModel<LendingResponse>> {
    override suspend fun invoke() = repository.api.propertyLending(body)
}
