/*
 * Turns a search configuration model into localized label strings that describe a search. Each
 * method takes Resources and the model as arguments and reads none of the class's own properties,
 * so its result depends only on those inputs. The budget, surface and land surface helpers each
 * choose one of three format strings depending on which bounds are present. getSummaryLabels and
 * getRoomAndBedroomLabels combine these helpers with room counts and habitation types into ordered
 * lists, while getFeatureLabels adds one label per enabled option flag. Labels appear in the fixed
 * order the code checks them, and inputs that are absent add nothing.
 */
package viewmodel

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.utils.AppUtils.Companion.formatNumber
import com.torvavan.common.model.search.Equipments
import com.torvavan.common.model.search.Facilities
import com.torvavan.common.model.search.HabitationTypes
import com.torvavan.common.model.search.Heating
import com.torvavan.common.model.search.Kitchen
import com.torvavan.common.model.search.Orientation
import com.torvavan.common.model.search.SearchConfiguration
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R

class SearchSummaryViewModel : ViewModel() {
    var searchConfiguration: SearchConfigurationModel? = null
    val isLoading = MutableLiveData<Boolean>()
    val isValid = MutableLiveData<Boolean>()
    val isEmpty = MutableLiveData<Boolean>()

    /**
     * Returns a budget range label, or null when neither bound is set. All three candidates are
     * formatted before the choice is made, so formatNumber is also called with whichever bound is
     * null; only the chosen string is returned. Example: budgetMin 150000 with budgetMax null
     * skips the first branch and returns the x_euros_min string filled with the formatted 150000.
     */
    fun getBudgetLabel(resources: Resources, searchConfig: SearchConfigurationModel): String? {
        val budgetFormatTwoNumbers =
            String.format(
                resources.getString(R.string.entre_x_et_x_euros),
                formatNumber(searchConfig.budgetMin),
                formatNumber(searchConfig.budgetMax)
            )

        val budgetFormatMin =
            String.format(
                resources.getString(R.string.x_euros_min),
                formatNumber(searchConfig.budgetMin)
            )

        val budgetFormatMax =
            String.format(
                resources.getString(R.string.x_euros_max),
                formatNumber(searchConfig.budgetMax)
            )

        return when {
            searchConfig.budgetMin != null && searchConfig.budgetMax != null -> budgetFormatTwoNumbers
            searchConfig.budgetMin != null -> budgetFormatMin
            searchConfig.budgetMax != null -> budgetFormatMax
            else -> null
        }
    }

    /**
     * Collects one label per enabled option, in the order checked here. Flags inside nested
     * objects (searchConfiguration, equipments, facilities, orientation, kitchen, heating) are all
     * skipped when that object is null. The nullable top-level flags count only when exactly true,
     * so null behaves like false. With no option enabled the result is an empty list, not null.
     */
    fun getFeatureLabels(resources: Resources, searchConfig: SearchConfigurationModel): List<String> {
        return buildList<String> {
            searchConfig.searchConfiguration?.run {
                if (isAgencyListing) {
                    resources.getString(R.string.annonces_agences).apply(::add)
                }

                if (isPrivateListing) {
                    resources.getString(R.string.annonces_de_particuliers).apply(::add)
                }

                if (withVisual3DLink) {
                    resources.getString(R.string.visite_trois_cent_soixante_degres).apply(::add)
                }

                if (withVideoLink) {
                    resources.getString(R.string.avec_vidéo).apply(::add)
                }

                if (reducePrice) {
                    resources.getString(R.string.prix_en_baisse).apply(::add)
                }
            }

            // The viager label needs both conditions, so any advertType other than "properties"
            // suppresses it even when isViager is true.
            if (searchConfig.searchConfiguration?.advertType == "properties" && searchConfig.isViager == true) {
                resources.getString(R.string.inclure_les_viagers).apply(::add)
            }

            searchConfig.equipments?.run {
                if (hasTerrace) {
                    resources.getString(R.string.terrasse).apply(::add)
                }

                if (hasBalconies) {
                    resources.getString(R.string.balcon).apply(::add)
                }

                if (hasFireplace) {
                    resources.getString(R.string.cheminée).apply(::add)
                }

                if (hasBuildingManager) {
                    resources.getString(R.string.gardien).apply(::add)
                }

                if (hasBuildingCode) {
                    resources.getString(R.string.digicode).apply(::add)
                }

                if (hasAlarm) {
                    resources.getString(R.string.alarme).apply(::add)
                }
            }

            if (searchConfig.hasIntercom == true) {
                resources.getString(R.string.interphone).apply(::add)
            }

            searchConfig.facilities?.run {
                if (hasCellar) {
                    resources.getString(R.string.cave).apply(::add)
                }

                if (hasElevator) {
                    resources.getString(R.string.ascenseur).apply(::add)
                }

                if (hasPool) {
                    resources.getString(R.string.piscine).apply(::add)
                }

                if (hasHandicapAccess) {
                    resources.getString(R.string.accès_handicapé).apply(::add)
                }

                // This is the same string resource as the parking habitation type, so a search
                // with both set shows that label in this list and in getHabitationTypeLabels.
                if (hasParking) {
                    resources.getString(R.string.parking).apply(::add)
                }
            }

            if (searchConfig.hasGarden == true) {
                resources.getString(R.string.jardin).apply(::add)
            }

            searchConfig.orientation?.run {
                if (isSouthFacing) {
                    add(resources.getString(R.string.orienté_sud))
                }

                if (isNotOverlooked) {
                    resources.getString(R.string.sans_vis_à_vis).apply(::add)
                }
            }

            if (searchConfig.isLastFloor == true) {
                resources.getString(R.string.dernier_étage).apply(::add)
            }

            searchConfig.kitchen?.run {
                if (hasAmerican) {
                    resources.getString(R.string.cuisine_américaine).apply(::add)
                }

                if (hasSeparated) {
                    resources.getString(R.string.cuisine_séparée).apply(::add)
                }

                if (hasKitchenette) {
                    resources.getString(R.string.kitchenette).apply(::add)
                }
            }

            searchConfig.heating?.run {
                // Only the col flag of heating is read here; individual heating comes from the
                // separate top-level heatIndividual flag below.
                if (col) {
                    resources.getString(R.string.chauffage_collectif).apply(::add)
                }
            }

            if (searchConfig.heatIndividual == true) {
                resources.getString(R.string.chauffage_individuel).apply(::add)
            }

            if (searchConfig.hasAirConditioning == true) {
                resources.getString(R.string.climatisation).apply(::add)
            }
        }.toList()
    }

    /**
     * Builds the main summary entries in a fixed order: condition, habitation types, budget,
     * surface, minimum rooms, minimum bedrooms, then land surface. Each entry is added only when
     * its source yields a non-null value, so a search with nothing set returns an empty list.
     */
    fun getSummaryLabels(
        resources: Resources,
        searchConfigurationModel: SearchConfigurationModel
    ): List<String> {
        return buildList<String> {
            // The condition label depends on advertType. For "properties" it reflects new versus
            // old adverts; for any other type it reflects furnished versus unfurnished. In both
            // cases a label exists only when exactly one flag of the pair is true, so both true or
            // both false gives null. A null searchConfiguration or facilities also gives null.
            val condition = if (searchConfigurationModel.searchConfiguration?.advertType == "properties") {
                searchConfigurationModel.searchConfiguration?.run {
                    when {
                        isNewAdverts && !isOldAdverts -> {
                            resources.getString(R.string.neuf)
                        }
                        !isNewAdverts && isOldAdverts -> {
                            resources.getString(R.string.ancien)
                        }
                        else -> null
                    }
                }
            } else {
                searchConfigurationModel.facilities?.run {
                    when {
                        isFurnished && !unfurnished -> {
                            resources.getString(R.string.meublé)
                        }
                        !isFurnished && unfurnished -> {
                            resources.getString(R.string.non_meublé)
                        }
                        else -> null
                    }
                }
            }

            condition?.run(::add)

            val habitationLabels = getHabitationTypeLabels(resources, searchConfigurationModel)

            // All habitation types become one entry. For example, with house and land set, the
            // list gains a single item made of the maison and terrain strings joined by ", ". The
            // helper returns null rather than an empty list, so no blank entry is added.
            habitationLabels?.run {
                add(joinToString(", "))
            }

            val budgetLabel = getBudgetLabel(resources, searchConfigurationModel)
            budgetLabel?.run(::add)

            val surfaceLabel = getSurfaceLabel(resources, searchConfigurationModel)
            surfaceLabel?.run(::add)

            val roomMinValue = searchConfigurationModel.roomMin?.toInt()

            // The count serves both as the plural quantity that selects the string form and as its
            // format argument. For example, roomMin 3 selects the form for quantity 3 and inserts
            // 3.
            val roomMinValueLabel = roomMinValue?.run {
                resources.getQuantityString(R.plurals.pluriel_pièces_min, roomMinValue, roomMinValue)
            }

            roomMinValueLabel?.run { add(roomMinValueLabel) }

            val bedroomMinValue = searchConfigurationModel.bedroomMin?.toInt()

            val bedroomMinValueLabel = bedroomMinValue?.run {
                resources.getQuantityString(
                    R.plurals.pluriel_chambres_min,
                    bedroomMinValue,
                    bedroomMinValue
                )
            }

            bedroomMinValueLabel?.run { add(bedroomMinValueLabel) }

            val landSurfaceLabel = getLandSurfaceLabel(resources, searchConfigurationModel)
            landSurfaceLabel?.run(::add)
        }
    }

    /**
     * Applies the same three-way choice as getBudgetLabel to surfaceMin and surfaceMax: both
     * bounds give the range form, one bound gives the min or max form, and no bound gives null.
     */
    fun getSurfaceLabel(resources: Resources, searchConfig: SearchConfigurationModel): String? {
        val surfaceFormatTwoNumbers =
            String.format(
                resources.getString(R.string.entre_x_et_x_m2),
                formatNumber(searchConfig.surfaceMin),
                formatNumber(searchConfig.surfaceMax)
            )

        val surfaceFormatMin =
            String.format(
                resources.getString(R.string.x_m2_min),
                formatNumber(searchConfig.surfaceMin)
            )

        val surfaceFormatMax =
            String.format(
                resources.getString(R.string.x_m2_max),
                formatNumber(searchConfig.surfaceMax)
            )

        return when {
            searchConfig.surfaceMin != null && searchConfig.surfaceMax != null -> surfaceFormatTwoNumbers
            searchConfig.surfaceMin != null -> surfaceFormatMin
            searchConfig.surfaceMax != null -> surfaceFormatMax
            else -> null
        }
    }

    /**
     * Land-surface counterpart of getSurfaceLabel that uses the terrain format strings; it returns
     * null when neither landSurfaceMin nor landSurfaceMax is set.
     */
    fun getLandSurfaceLabel(resources: Resources, searchConfig: SearchConfigurationModel): String? {
        val landSurfaceTwoNumbers =
            String.format(
                resources.getString(R.string.terrain_entre_x_et_x_m2),
                formatNumber(searchConfig.landSurfaceMin),
                formatNumber(searchConfig.landSurfaceMax)
            )

        val landSurfaceOneNumberMin =
            String.format(
                resources.getString(R.string.terrain_de_x_m2_min),
                formatNumber(searchConfig.landSurfaceMin)
            )

        val landSurfaceOneNumberMax =
            String.format(
                resources.getString(R.string.terrain_de_x_m2_max),
                formatNumber(searchConfig.landSurfaceMax)
            )

        return when {
            searchConfig.landSurfaceMin != null && searchConfig.landSurfaceMax != null -> landSurfaceTwoNumbers
            searchConfig.landSurfaceMin != null -> landSurfaceOneNumberMin
            searchConfig.landSurfaceMax != null -> landSurfaceOneNumberMax
            else -> null
        }
    }

    /**
     * Uses the same helpers as getSummaryLabels but in a different order: land surface first, then
     * surface, minimum rooms and minimum bedrooms. It leaves out condition, habitation types and
     * budget.
     */
    fun getRoomAndBedroomLabels(resources: Resources, searchConfig: SearchConfigurationModel): List<String> {
        return buildList<String> {
            getLandSurfaceLabel(resources, searchConfig)?.let(::add)
            getSurfaceLabel(resources, searchConfig)?.let(::add)

            searchConfig.roomMin?.toInt()?.let {
                resources.getQuantityString(R.plurals.pluriel_pièces_min, it, it).run(::add)
            }

            searchConfig.bedroomMin?.toInt()?.let {
                resources.getQuantityString(R.plurals.pluriel_chambres_min, it, it).run(::add)
            }
        }
    }

    /**
     * Returns the selected habitation type labels in a fixed order. It returns null both when
     * habitationTypes is null and when no type flag is set, so callers only need a null check.
     */
    fun getHabitationTypeLabels(resources: Resources, searchConfig: SearchConfigurationModel): List<String>? {
        return searchConfig.habitationTypes?.run {
            buildList<String> {
                if (house) {
                    resources.getString(R.string.maison).apply(::add)
                }

                if (appartement) {
                    resources.getString(R.string.appartement).apply(::add)
                }

                if (land) {
                    resources.getString(R.string.terrain).apply(::add)
                }

                if (business) {
                    resources.getString(R.string.local_commercial).apply(::add)
                }

                if (parking) {
                    resources.getString(R.string.parking).apply(::add)
                }

                if (building) {
                    resources.getString(R.string.immeuble).apply(::add)
                }
            }
        }.takeIf { it != null && it.isNotEmpty() }
    }
}
