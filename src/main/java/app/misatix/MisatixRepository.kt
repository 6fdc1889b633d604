/*
 * Holds the MisatixApi that the extension functions and coroutine classes call through.
 */
package app.misatix

import network.BaseRepository

internal class MisatixRepository constructor(
  val api: MisatixApi
) : BaseRepository()
