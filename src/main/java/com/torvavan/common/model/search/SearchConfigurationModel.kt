package com.torvavan.common.model.search

import androidx.lifecycle.q_2
import cb.i_2
import app.util.AppPrefs
import com.squareup.moshi.Json as j_2

/**
 * Search filter criteria, each field bound to the JSON key named in its annotation; note
 * "bedRoomMin" and "bedRoomMax" map to bedroomMin and bedroomMax. Nested groups default to empty
 * instances, while scalar bounds and flags default to null, so an omitted field means no
 * constraint on that criterion.
 */
data class SearchConfigurationModel(
        @field:j_2(name = "searchConfiguration")val searchConfiguration: SearchConfiguration? = SearchConfiguration(),
        @field:j_2(name = "budgetMin")val budgetMin: Int? = null,
        @field:j_2(name = "budgetMax")val budgetMax: Int? = null,
        @field:j_2(name = "surfaceMin")val surfaceMin: Int? = null,
        @field:j_2(name = "surfaceMax")val surfaceMax: Int? = null,
        @field:j_2(name = "landSurfaceMin")val landSurfaceMin: Int? = null,
        @field:j_2(name = "landSurfaceMax")val landSurfaceMax: Int? = null,
        @field:j_2(name = "roomMin")val roomMin: Int? = null,
        @field:j_2(name = "roomMax")val roomMax: Int? = null,
        @field:j_2(name = "bedRoomMin")val bedroomMin: Int? = null,
        @field:j_2(name = "bedRoomMax")val bedroomMax: Int? = null,
        @field:j_2(name = "isLastFloor")val isLastFloor: Boolean? = null,
        @field:j_2(name = "heating")val heating: Heating? = Heating(),
        @field:j_2(name = "habitationType")val habitationTypes: HabitationTypes? = HabitationTypes(),
        @field:j_2(name = "kitchen")val kitchen: Kitchen? = Kitchen(),
        @field:j_2(name = "facilities")val facilities: Facilities? = Facilities(),
        @field:j_2(name = "equipments")val equipments: Equipments? = Equipments(),
        @field:j_2(name = "orientation")val orientation: Orientation? = Orientation(),
        @field:j_2(name = "heatIndividual")val heatIndividual: Boolean? = null,
        @field:j_2(name = "hasAirConditioning")val hasAirConditioning: Boolean? = null,
        @field:j_2(name = "hasIntercom")val hasIntercom: Boolean? = null,
        @field:j_2(name = "hasGarden")val hasGarden: Boolean? = null,
        @field:j_2(name = "isViager")val isViager: Boolean? = null,

        val listCriteria:List<String> = emptyList()
) {
    // The shared instance is built once, on first access, and reused for the rest of the process.
    // A preference saved later is not re-read by this lazy value.
    companion object {
        // Restored from the saved preference, or a default configuration when none is stored
        val instance by lazy {
            q_2(AppPrefs.Key.PREFS_SEARCH_CONFIGURATION_MODEL.getString()?.let { i_2().c(it, SearchConfigurationModel::class.java) } ?: SearchConfigurationModel())
        }
    }
}
