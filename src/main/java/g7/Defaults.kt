package g7

/** Shared default values; reading [shared] initializes the class. */
class Defaults private constructor() {
    companion object {
        /**
         * Created once, when the class is first initialized.
         */
        @JvmField val shared = Defaults()
    }
}
