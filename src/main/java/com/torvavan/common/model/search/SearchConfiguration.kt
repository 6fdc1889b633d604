/*
 * Holds the parameters of an advert search as an immutable value that Moshi can serialize, with
 * each field mapped to a JSON key through the aliased Json annotation. Every field has a default,
 * so an instance can be built with no arguments. Because all properties are val, variants are made
 * with the data-class copy instead of by mutation.
 */
package com.torvavan.common.model.search

import app.utils.AppUtils
import com.torvavan.common.model.location.Location
import com.squareup.moshi.Json as JsonName

/**
 * The cultureId default calls AppUtils.getDeviceLanguage each time an instance is built without
 * it, so the value follows the device language at that moment. The locations field has no
 * annotation, so Moshi writes it under its property name. The three nullable area requests
 * (isochrone, radius, polygonal) default to null, and paging starts at page 1 with 24 results.
 */
data class SearchConfiguration(

    @JsonName(name = "locationsIds")
    val locationsIds: List<String> = emptyList(),

    @JsonName(name = "cultureId")
    val cultureId : String = AppUtils.getDeviceLanguage(),

    @JsonName(name = "countryId")
    val countryId : String = "fr",

    @JsonName(name = "advertType")
    val advertType : String = "properties",

    @JsonName(name = "sortOrder")
    val sortOrder: String? = "immofrance",

    @JsonName(name = "locationMode")
    val locationMode: String? = "default",

    @JsonName(name = "lastView")
    val lastView: String? = null,

    @JsonName(name = "isochroneRequest")
    val isochroneRequest : IsochroneRequest? = null,

    @JsonName(name = "radiusRequest")
    val radiusRequest : RadiusRequest? = null,

    @JsonName(name = "polygonalRequest")
    val polygonalRequest : PolygonalRequest? = null,

    @JsonName(name = "pageNumber")
    val pageNumber : Int? = 1,

    @JsonName(name = "pageSize")
    val pageSize : Int = 24,

    @JsonName(name = "reducePrice")
    val reducePrice : Boolean = false,

    @JsonName(name = "isAgencyListing")
    val isAgencyListing : Boolean = false,

    @JsonName(name = "isPrivateListing")
    val isPrivateListing : Boolean = false,

    @JsonName(name = "isOldAdverts")
    val isOldAdverts : Boolean = false,

    @JsonName(name = "isNewAdverts")
    val isNewAdverts : Boolean = false,

    @JsonName(name = "lessThanAMonth")
    val lessThanAMonth : Boolean = false,

    @JsonName(name = "withPictures")
    val withPictures : Boolean = false,

    @JsonName(name = "withVideoLink")
    val withVideoLink : Boolean = false,

    @JsonName(name = "withVisual3DLink")
    val withVisual3DLink : Boolean = false,

    val locations : List<Location> = emptyList(),

)
