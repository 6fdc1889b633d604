/*
 * Wraps the contact API for callers, which reach it through the api field.
 */
package app.contact

import network.BaseRepository

class ContactRepository(
    val api: ContactApi
) : BaseRepository()
