/*
 * Decides feature flags from a successful locations-in-radius result. It checks whether any
 * returned location id appears in a comma-separated list stored in preferences. When the Virgil
 * check passes, the Virgil list decides the Virgil flag; otherwise the Chasseur Immo list decides
 * that flag. A result that is not a Success, has no model or has a null list changes nothing, and
 * a missing stored list leaves its flag as it was.
 */
package advert.detail;

import androidx.lifecycle.Observer;

import com.torvavan.common.model.ApiModel;
import com.torvavan.common.model.location.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import analytics.tracking.FeatureFlags;
import app.util.AppPrefs;
import logging.Logger;
import network.Resource;

public final class LocationsInRadiusObserver implements Observer<Object> {
    /**
     * The observer keeps no state, so this one shared instance can be registered anywhere.
     */
    public static final LocationsInRadiusObserver instance = new LocationsInRadiusObserver();

    @Override
    public void onChanged(Object event) {
        Resource result = (Resource) event;
        Logger.logger.log("observer locationsInRadius");
        if (result instanceof Resource.Success) {
            ApiModel apiModel = (ApiModel) ((Resource.Success) result).getData();
            if (apiModel != null) {
                // Unchecked cast: each element is read as a Location in the loop, so a different
                // element type fails there with a ClassCastException.
                List<Location> locations = (List<Location>) apiModel.getResult();
                if (locations != null) {
                    // Each result updates at most one of the two flags.
                    if (FeatureFlags.INSTANCE.shouldShowVirgil(false)) {
                        String string = AppPrefs.PrefKey.PREFS_PUB_VIRGIL_LOCATIONS.getString();
                        // split(",") does not trim, so a stored "12, 34" yields " 34", which will
                        // not match the id "34".
                        List<String> primaryLocations = string == null ? null : Arrays.asList(string.split(","));
                        List<String> locationIds = new ArrayList<>(locations.size());
                        Iterator<Location> locationIterator = locations.iterator();
                        while (locationIterator.hasNext()) {
                            locationIds.add(locationIterator.next().getId());
                        }
                        if (primaryLocations != null) {
                            // Example: stored "12,34" and returned ids [7, 34] match at 34, so
                            // inRadius becomes true and the loop stops. An empty locations list
                            // leaves it false and turns the flag off.
                            boolean inRadius = false;
                            Iterator<String> idIterator = locationIds.iterator();
                            while (idIterator.hasNext()) {
                                if (primaryLocations.contains(idIterator.next())) {
                                    inRadius = true;
                                    break;
                                }
                            }
                            FeatureFlags.INSTANCE.setVirgilEnabled(inRadius);
                            return;
                        }
                        // With no stored Virgil list, the flag is left unchanged and the Chasseur
                        // Immo list is not consulted.
                        return;
                    }
                    List<String> secondaryLocations = null;
                    String secondaryString = AppPrefs.PrefKey.PREFS_PUB_CHASSEUR_IMMO_LOCATIONS.getString();
                    if (secondaryString != null) {
                        secondaryLocations = Arrays.asList(secondaryString.split(","));
                    }
                    List<String> secondaryIds = new ArrayList<>(locations.size());
                    Iterator<Location> secondaryIterator = locations.iterator();
                    while (secondaryIterator.hasNext()) {
                        secondaryIds.add(secondaryIterator.next().getId());
                    }
                    // Only a stored list can change this flag, and a missing preference leaves it
                    // as it was.
                    if (secondaryLocations != null) {
                        boolean inRadius = false;
                        Iterator<String> idIterator = secondaryIds.iterator();
                        while (idIterator.hasNext()) {
                            if (secondaryLocations.contains(idIterator.next())) {
                                inRadius = true;
                                break;
                            }
                        }
                        FeatureFlags.INSTANCE.setChasseurImmoEnabled(inRadius);
                    }
                }
            }
        }
    }

    /**
     * Plain concatenation, and a null argument appears as the text "null".
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
