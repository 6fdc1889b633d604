/*
 * Describes content an input method offers to commit: a content URI, its description and a link
 * URI. The URI constructor chooses a backing implementation by SDK level: the API 25 one delegates
 * to the platform InputContentInfo, and the legacy one holds the three values itself. Callers read
 * every value through impl.
 */
package inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    /**
     * InputContentInfoApi25 or InputContentInfoLegacy when built from URIs, or whatever
     * ContentInfo the second constructor received.
     */
    public final ContentInfo impl;

    public InputContentInfoCompat(Uri uri, ClipDescription clipDescription, Uri uri2) {
        if (Build.VERSION.SDK_INT >= 25) {
            this.impl = new InputContentInfoApi25(uri, clipDescription, uri2);
        } else {
            this.impl = new InputContentInfoLegacy(uri, clipDescription, uri2);
        }
    }

    public InputContentInfoCompat(ContentInfo contentInfo) {
        this.impl = contentInfo;
    }

    public interface ContentInfo {
        ClipDescription getDescription();

        Object getInfo();

        Uri getContentUri();

        void requestPermission();

        Uri getLinkUri();
    }

    public static final class InputContentInfoApi25 implements ContentInfo {
        public final InputContentInfo platformInfo;

        public InputContentInfoApi25(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.platformInfo = new InputContentInfo(uri, clipDescription, uri2);
        }

        /**
         * Takes the platform object as Object and casts it, so any other type throws
         * ClassCastException.
         */
        public InputContentInfoApi25(Object obj) {
            this.platformInfo = (InputContentInfo) obj;
        }

        @Override
        public Uri getContentUri() {
            return this.platformInfo.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return this.platformInfo.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return this.platformInfo.getLinkUri();
        }

        /**
         * Returns the platform InputContentInfo itself, which ContentCommitter puts into the
         * extras bundle.
         */
        @Override
        public Object getInfo() {
            return this.platformInfo;
        }

        @Override
        public void requestPermission() {
            this.platformInfo.requestPermission();
        }
    }

    public static final class InputContentInfoLegacy implements ContentInfo {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public InputContentInfoLegacy(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.contentUri = uri;
            this.description = clipDescription;
            this.linkUri = uri2;
        }

        @Override
        public Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public Uri getLinkUri() {
            return this.linkUri;
        }

        /**
         * The legacy form holds no platform object, so getInfo returns null.
         */
        @Override
        public Object getInfo() {
            return null;
        }

        /**
         * The legacy form makes no permission request; the call returns without effect.
         */
        @Override
        public void requestPermission() {
        }
    }
}
