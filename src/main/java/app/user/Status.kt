package app.user

/**
 * Where a user update stands; the ordinal order gives Success as the resting state.
 */
enum class Status {
    Loading,
    Success,
    /**
     * Adding or reordering entries changes the ordinals that code relying on them sees.
     */
    Requires2FA
}
