/*
 * Wraps an input connection so that content committed by an input method is first offered to a
 * listener as an InputContentInfoCompat, with the wrapped connection's own handling as a fallback.
 */
package inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public class CompatInputConnection extends InputConnectionWrapper {

    public final CommitContentListener contentListener;

    public CompatInputConnection(InputConnection inputConnection, boolean mutable, CommitContentListener listener) {
        super(inputConnection, mutable);
        this.contentListener = listener;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        // The cast requires the listener to be a ContentCommitter; the platform info is wrapped
        // only when it is non-null on API 25 or higher, otherwise null is passed, and super runs
        // only when the listener returns false.
        return ((ContentCommitter) this.contentListener).onCommitContent(inputContentInfo != null && Build.VERSION.SDK_INT >= 25 ? new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoApi25(inputContentInfo)) : null, flags, bundle) || super.commitContent(inputContentInfo, flags, bundle);
    }
}
