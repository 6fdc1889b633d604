package com.torvavan.common.model.advert

import com.squareup.moshi.Json

/**
 * Every property is nullable, so any field can be absent and callers must handle null for each
 * one. Each property except isViewed carries a Json name equal to its own name, and isViewed is the
 * only one without it. isExpired and isViewed are var, so they can change after construction.
 * Because this is a data class, both still count in equals and hashCode. Changing either one on an
 * instance already used as a hash key or set member changes its hash and can make that lookup
 * fail.
 */
data class Advert(
    @Json(name = "id") val id: String?,
    @Json(name = "extId") val extId: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "accountId") val accountId: String?,
    @Json(name = "countryId") val countryId: String?,
    @Json(name = "mainLanguage") val mainLanguage: String?,
    @Json(name = "location") val location: String?,
    @Json(name = "postalCode") val postalCode: String?,
    @Json(name = "creationDate") val creationDate: String?,
    @Json(name = "publicationDate") val publicationDate: String?,
    @Json(name = "mandateNumber") val mandateNumber: String?,
    @Json(name = "videoLink") val videoLink: String?,
    @Json(name = "visual3DUrl") val visual3DUrl: String?,
    @Json(name = "photosLocation") val photosLocation: String?,
    @Json(name = "noPicUrl") val noPicUrl: String?,
    @Json(name = "sourceUrl") val sourceUrl: String?,
    @Json(name = "agencyRateScaleUrl") val agencyRateScaleUrl: String?,
    @Json(name = "summary") val summary: String?,
    @Json(name = "dateContacted") val dateContacted: String?,
    @Json(name = "originalCurrency") val originalCurrency: String?,
    @Json(name = "lastSeenScraperDate") val lastSeenScraperDate: String?,
    @Json(name = "propertyType") val propertyType: Int?,
    @Json(name = "nPics") val nPics: Int?,
    @Json(name = "price") val price: Int?,
    @Json(name = "initialPrice") val initialPrice: Int?,
    @Json(name = "originalPrice") val originalPrice: Int?,
    @Json(name = "fees") val fees: Int?,
    @Json(name = "agencyRatesType") val agencyRatesType: Int?,
    @Json(name = "agencyRates") val agencyRates: Float?,
    @Json(name = "latitude") val latitude: Double?,
    @Json(name = "longitude") val longitude: Double?,
    @Json(name = "isDuplicate") val isDuplicate: Boolean?,
    @Json(name = "isExpired") var isExpired: Boolean?,
    @Json(name = "isSponsored") val isSponsored: Boolean?,
    @Json(name = "agencyAccount") val agencyAccount: AgencyAccount?,
    @Json(name = "program") val program: Program?,
    @Json(name = "characteristics") val characteristics: List<Characteristic>?,
    @Json(name = "propertyDuplicate") val propertyDuplicate: List<PropertyDuplicate>?,
    @Json(name = "advertDeltaPriceDtos") val advertDeltaPriceDtos: List<AdvertDeltaPriceDtos>?,
    @Json(name = "smallPics") val smallPics: List<String>?,
    @Json(name = "largePics") val largePics: List<String>?,

    var isViewed : Boolean?
)
