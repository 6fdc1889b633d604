package app.filters

import kotlin.reflect.KFunction0

// Callable reference to SurfaceFiltersFragment.checkInputSurface
private class SurfaceCheckReference(
    fragment: SurfaceFiltersFragment
) : KFunction0<Unit> by fragment::checkInputSurface
