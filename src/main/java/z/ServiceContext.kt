package z

/** Context handed to [app.utils.AppUtils]'s settings-parser constructor. */
class ServiceContext
