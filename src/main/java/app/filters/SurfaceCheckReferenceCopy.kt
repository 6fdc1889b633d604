package app.filters

import kotlin.reflect.KFunction0

// Callable reference to SurfaceRoomsFilterFragment.applySurfaceFilters
private class SurfaceCheckReferenceCopy(
    fragment: SurfaceRoomsFilterFragment
) : KFunction0<Unit> by fragment::applySurfaceFilters
