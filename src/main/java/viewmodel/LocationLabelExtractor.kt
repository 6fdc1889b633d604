/*
 * Maps a location to its label, or an empty string when null.
 */
package viewmodel

import com.torvavan.common.model.location.Location

class LocationLabelExtractor : (Location) -> String {
  override fun invoke(location: Location): String = location.label.orEmpty()
}
