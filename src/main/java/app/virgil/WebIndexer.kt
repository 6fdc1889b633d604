package app.virgil

/** The web pages the Virgil steps open through VirgilFragment.openWebPage. */
enum class WebIndexer {
    PRIVACY_POLICY_RENTER
}
