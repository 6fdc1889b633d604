/*
 * Holds the VisitorApi that the Visitor* call objects reach through its api property.
 */
package api.visitor

import network.BaseRepository

class VisitorRepository(val api: VisitorApi) : BaseRepository()
