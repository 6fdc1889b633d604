package viewbinding

import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.torvavan.common.utils.viewbinding.FragmentAutoClearedValueBinding
import q3.a_2

// Inflates the activity binding on first access, without synchronization
fun <T : a_2>
        /**
         * LazyThreadSafetyMode.NONE assumes the binding is only read on the main thread;
         * concurrent first access could inflate twice.
         */
        lazyActivityBinding(activity: ComponentActivity, bindingInflater: (LayoutInflater) -> T):
        Lazy<T> =
    lazy(mode = LazyThreadSafetyMode.NONE) { bindingInflater.invoke(activity.layoutInflater) }

// Wraps the fragment's bind function in a FragmentAutoClearedValueBinding delegate
fun <T : a_2> fragmentBinding(fragment: Fragment, bindingInflater: (View) -> T):
        FragmentAutoClearedValueBinding<T> = FragmentAutoClearedValueBinding(bindingInflater)
