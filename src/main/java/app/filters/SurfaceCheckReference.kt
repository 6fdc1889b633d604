package app.filters

import kotlin.reflect.KFunction0

// Callable reference to SurfaceRoomsFilterFragment.applySurfaceFilters
private class SurfaceCheckReference(
    fragment: SurfaceRoomsFilterFragment
) : KFunction0<Unit> by fragment::applySurfaceFilters
