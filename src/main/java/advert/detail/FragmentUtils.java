/*
 * Two static helpers: a linear scaling of a scroll offset, and a lookup of the hosting activity's
 * ViewModelStore.
 */
package advert.detail;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

public final class FragmentUtils {
    public static float scaleOffset(float offset, float percentage, float scrollSize, float viewVisibility) {
        // For example, offset 10, percentage 0.5, scrollSize 100 and viewVisibility 1 give (100 −
        // 5) × 1 = 95.
        return (scrollSize - (percentage * offset)) * viewVisibility;
    }

    public static ViewModelStore viewModelStoreOf(Fragment fragment, String error) {
        // requireActivity throws when the fragment is not attached.
        ViewModelStore store = fragment.requireActivity().getViewModelStore();
        return store;
    }
}
