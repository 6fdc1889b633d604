package com.torvavan.common.model.advert

import com.squareup.moshi.Json as j_2

/**
 * Every property is nullable, so any field can be absent and callers must handle null for each
 * one. Each property except isViewed carries a j_2 name equal to its own name, and isViewed is the
 * only one without it. isExpired and isViewed are var, so they can change after construction.
 * Because this is a data class, both still count in equals and hashCode. Changing either one on an
 * instance already used as a hash key or set member changes its hash and can make that lookup
 * fail.
 */
data class Advert(
    @j_2(name = "id") val id: String?,
    @j_2(name = "extId") val extId: String?,
    @j_2(name = "type") val type: String?,
    @j_2(name = "accountId") val accountId: String?,
    @j_2(name = "countryId") val countryId: String?,
    @j_2(name = "mainLanguage") val mainLanguage: String?,
    @j_2(name = "location") val location: String?,
    @j_2(name = "postalCode") val postalCode: String?,
    @j_2(name = "creationDate") val creationDate: String?,
    @j_2(name = "publicationDate") val publicationDate: String?,
    @j_2(name = "mandateNumber") val mandateNumber: String?,
    @j_2(name = "videoLink") val videoLink: String?,
    @j_2(name = "visual3DUrl") val visual3DUrl: String?,
    @j_2(name = "photosLocation") val photosLocation: String?,
    @j_2(name = "noPicUrl") val noPicUrl: String?,
    @j_2(name = "sourceUrl") val sourceUrl: String?,
    @j_2(name = "agencyRateScaleUrl") val agencyRateScaleUrl: String?,
    @j_2(name = "summary") val summary: String?,
    @j_2(name = "dateContacted") val dateContacted: String?,
    @j_2(name = "originalCurrency") val originalCurrency: String?,
    @j_2(name = "lastSeenScraperDate") val lastSeenScraperDate: String?,
    @j_2(name = "propertyType") val propertyType: Int?,
    @j_2(name = "nPics") val nPics: Int?,
    @j_2(name = "price") val price: Int?,
    @j_2(name = "initialPrice") val initialPrice: Int?,
    @j_2(name = "originalPrice") val originalPrice: Int?,
    @j_2(name = "fees") val fees: Int?,
    @j_2(name = "agencyRatesType") val agencyRatesType: Int?,
    @j_2(name = "agencyRates") val agencyRates: Float?,
    @j_2(name = "latitude") val latitude: Double?,
    @j_2(name = "longitude") val longitude: Double?,
    @j_2(name = "isDuplicate") val isDuplicate: Boolean?,
    @j_2(name = "isExpired") var isExpired: Boolean?,
    @j_2(name = "isSponsored") val isSponsored: Boolean?,
    @j_2(name = "agencyAccount") val agencyAccount: AgencyAccount?,
    @j_2(name = "program") val program: Program?,
    @j_2(name = "characteristics") val characteristics: List<Characteristic>?,
    @j_2(name = "propertyDuplicate") val propertyDuplicate: List<PropertyDuplicate>?,
    @j_2(name = "advertDeltaPriceDtos") val advertDeltaPriceDtos: List<AdvertDeltaPriceDtos>?,
    @j_2(name = "smallPics") val smallPics: List<String>?,
    @j_2(name = "largePics") val largePics: List<String>?,

    var isViewed : Boolean?
)
