package bundle

import android.os.Bundle

/** Builds the parameter Bundle of an analytics event. */
class BundleBuilder(val flags: Int = 0) {
    @JvmField val bundle = Bundle()

    fun putString(key: String, value: String?) = bundle.putString(key, value)

    companion object {
        @JvmStatic
        fun of(flags: Int, key: String, value: String?) = BundleBuilder(flags).apply { putString(key, value) }
    }
}
