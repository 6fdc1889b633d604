package viewbinding

import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.torvavan.common.utils.viewbinding.FragmentAutoClearedValueBinding
import androidx.viewbinding.ViewBinding

// Inflates the activity binding on first access, without synchronization
fun <T : ViewBinding>
        /**
         * LazyThreadSafetyMode.NONE assumes the binding is only read on the main thread;
         * concurrent first access could inflate twice.
         */
        lazyActivityBinding(activity: ComponentActivity, bindingInflater: (LayoutInflater) -> T):
        Lazy<T> =
    lazy(mode = LazyThreadSafetyMode.NONE) { bindingInflater.invoke(activity.layoutInflater) }

// Wraps the fragment's bind function in a FragmentAutoClearedValueBinding delegate
fun <T : ViewBinding> fragmentBinding(fragment: Fragment, bindingInflater: (View) -> T):
        FragmentAutoClearedValueBinding<T> = FragmentAutoClearedValueBinding(bindingInflater)

// The forms the screens call: on the activity or fragment itself
@JvmName("lazyActivityBindingOf")
fun <T : ViewBinding> ComponentActivity.lazyActivityBinding(bindingInflater: (LayoutInflater) -> T): Lazy<T> =
    lazyActivityBinding(this, bindingInflater)

@JvmName("fragmentBindingOf")
fun <T : ViewBinding> Fragment.fragmentBinding(bindingInflater: (View) -> T): FragmentAutoClearedValueBinding<T> =
    fragmentBinding(this, bindingInflater)

fun <T : ViewBinding> Fragment.viewBinding(bindingInflater: (View) -> T): FragmentAutoClearedValueBinding<T> =
    fragmentBinding(this, bindingInflater)
