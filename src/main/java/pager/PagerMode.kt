package pager

/** How [PhotoPagerAdapter] shows its photos: cropped in a card or the detail, whole in full screen. */
enum class PagerMode { CARD, FULL_SCREEN }
