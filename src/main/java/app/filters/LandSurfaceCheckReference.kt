package app.filters

import kotlin.reflect.KFunction0

// Callable reference to SurfaceRoomsFilterFragment.applyLandSurfaceFilters
private class LandSurfaceCheckReference(
    fragment: SurfaceRoomsFilterFragment
) : KFunction0<Unit> by fragment::applyLandSurfaceFilters
