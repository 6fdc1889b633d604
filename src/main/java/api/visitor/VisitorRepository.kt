package api.visitor

import api.BaseRepository

/**
 * Every Visitor use case below reaches the backend through this api.
 */
class VisitorRepository(val api: VisitorApi) : BaseRepository()
