package app.filters

import kotlin.reflect.KFunction0

// Callable reference to SurfaceFiltersFragment.checkInputLandSurface
private class LandSurfaceCheckReference(
    fragment: SurfaceFiltersFragment
) : KFunction0<Unit> by fragment::checkInputLandSurface
