package com.torvavan.common.utils.viewbinding

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, made by [bind] from the view on first read and dropped when the view
 * is destroyed, so it never outlives the view.
 */
class FragmentAutoClearedValueBinding<T : Any>(private val bind: (View) -> T) : ReadOnlyProperty<Fragment, T> {

    private var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Cached until the view is destroyed; a later view gets a fresh binding and its own
        // observer.
        value?.let { return it }
        // Throws when read while the fragment has no view, because viewLifecycleOwner is
        // unavailable then.
        val owner = thisRef.viewLifecycleOwner
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) value = null
        })
        return bind(thisRef.requireView()).also { value = it }
    }
}
