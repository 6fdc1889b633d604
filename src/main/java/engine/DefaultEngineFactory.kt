/*
 * Factory that builds a new DefaultEngine on every createEngine call.
 */
package engine

import base.BaseEngineFactory
import core.Engine
import impl.DefaultEngine

open class DefaultEngineFactory : BaseEngineFactory() {

    override fun createEngine(): Engine {
        return DefaultEngine()
    }
}
