package advert.detail

/** One-shot actions the detail pages hand to the advert screen through the view model. */
sealed class AdvertAction {
    /** Open [url] (the advertiser's page). */
    data class GoToLink(val url: String) : AdvertAction()

    /** Tell the visitor the advert continues on the advertiser's site. */
    object ShowAdvertRedirectedModal : AdvertAction()
}
