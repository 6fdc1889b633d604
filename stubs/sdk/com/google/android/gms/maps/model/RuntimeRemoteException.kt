// Stand-in for Google Maps' RuntimeRemoteException, for local runs and tests.
package com.google.android.gms.maps.model

import android.os.RemoteException

class RuntimeRemoteException(e: RemoteException) : RuntimeException(e)
