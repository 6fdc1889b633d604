/*
 * Turns content committed by an input method into a ContentInfoCompat and delivers it to a view
 * through ViewCompat.performReceiveContent. When the permission flag is set on API 25 or higher,
 * it first requests access and adds the platform info to the extras.
 */
package inputmethod;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import viewcompat.ContentInfoCompat;
import viewcompat.ViewCompat;

public class ContentCommitter implements CommitContentListener {

    public final View view;

    public ContentCommitter(View view) {
        this.view = view;
    }

    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        // Bit 1 asks for read permission on the content URI before it is handed on.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                // A failed permission request returns false, which lets CompatInputConnection fall
                // back to the wrapped connection's commitContent.
                inputContentInfoCompat.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentInfoCompat.impl.getInfo();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The extras are copied into a new Bundle, so the bundle the caller passed in is
                // left unchanged.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData data = new ClipData(inputContentInfoCompat.impl.getDescription(), new ClipData.Item(inputContentInfoCompat.impl.getContentUri()));
        // Both builder variants get the same clip and source value; API 31 and above take the
        // second-named variant.
        ContentInfoCompat.BuilderCompat builder = Build.VERSION.SDK_INT >= 31 ? new ContentInfoCompat.BuilderCompat31Impl(data, 2) : new ContentInfoCompat.BuilderCompatImpl(data, 2);
        builder.setLinkUri(inputContentInfoCompat.impl.getLinkUri());
        builder.setExtras(bundle);
        ContentInfoCompat payload = builder.build();
        // Returns true only when performReceiveContent hands back null.
        return ViewCompat.performReceiveContent(view, payload) == null;
    }
}
