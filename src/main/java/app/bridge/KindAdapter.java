/*
 * Bundles several callback interfaces into one class whose int kind selects behaviour; five shared
 * instances carry kinds 1 to 5. readJson picks between two report parsers by kind. describeMinSdk
 * treats its key as an Android Context and reports the app's minimum SDK. onError ignores the
 * exception.
 */
package app.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.JsonReader;

import java.io.IOException;

import completion.Completion;
import completion.CompletionResult;

import config.Config;

import events.EventSource;

import platforminfo.VersionExtractor;

import report.ReportJsonTransform;

public final class KindAdapter implements VersionExtractor, EventSource.Receiver, Completion.Observer, ReportJsonTransform.Parser {
    public static final KindAdapter VARIANT_ONE = new KindAdapter(1);
    public static final KindAdapter VARIANT_TWO = new KindAdapter(2);
    public static final KindAdapter VARIANT_THREE = new KindAdapter(3);
    public static final KindAdapter VARIANT_FOUR = new KindAdapter(4);
    public static final KindAdapter VARIANT_FIVE = new KindAdapter(5);

    // Adapter kind; selects the behavior variant (VARIANT_ONE - VARIANT_FIVE).
    public final int kind;

    public KindAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onError(Exception exception) {
    }

    @Override
    public Object readJson(JsonReader reader) throws IOException {
        // Only kind 4 uses parseAlternative. Every other kind falls through to parse, including
        // kinds no constant uses.
        switch (kind) {
            case 4:
                return ReportJsonTransform.parseAlternative(reader);
        }
        return ReportJsonTransform.parse(reader);
    }

    @Override
    public void onCompleted(CompletionResult result) {
        int value = Config.value;
    }

    @Override
    public String describeMinSdk(Object key) {
        // The key must be a Context; any other object throws ClassCastException here.
        Context context = (Context) key;
        ApplicationInfo appInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24. On older devices, or when no
        // ApplicationInfo is available, the method returns an empty string instead. For example,
        // on API 23 it never reads the field.
        if (appInfo != null && Build.VERSION.SDK_INT >= 24) {
            return String.valueOf(appInfo.minSdkVersion);
        }
        return "";
    }
}
