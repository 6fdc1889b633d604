package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import compat.DrawableLoader;

import config.MetadataConfig;

/**
 * Reads whether data collection is enabled by default for an app: first from the shared
 * preferences, then from the manifest meta-data, and otherwise defaults to true.
 */

public class DataCollectionConfig {
  /** Android Manifest property key for enabling/disabling the SDK. May contain a boolean value. */
  public static final String FIREBASE_DATA_COLLECTION_DEFAULT_ENABLED =
      "firebase_data_collection_default_enabled";

  public final Context context;

  public final SharedPreferences preferences;

  public final MetadataConfig metadataConfig;
  public boolean enabled;

  public DataCollectionConfig(Context context, String key, MetadataConfig metadataConfig) {
    // On API 24 and above the context is swapped for the one contextFor returns before preferences
    // are opened.
    if (Build.VERSION.SDK_INT >= 24) {
      Object lock = DrawableLoader.lock;
      context = DrawableLoader.DeviceStorage.contextFor(context);
    }

    this.context = context;
    // The preferences file name is suffixed with key, so each key reads its own stored value.
    preferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + key, 0);
    this.metadataConfig = metadataConfig;

    // Read once at construction; later changes to preferences or manifest are not seen.
    enabled = getIsFirebaseDataCollectionDefaultEnabledManifest();
  }

  private boolean getIsFirebaseDataCollectionDefaultEnabledManifest() {
    // A stored preference wins over the manifest, even when it is false.
    if (preferences.contains(FIREBASE_DATA_COLLECTION_DEFAULT_ENABLED)) {
      return this.preferences.getBoolean(
          FIREBASE_DATA_COLLECTION_DEFAULT_ENABLED, true);
    }

    // Fall back to the manifest meta-data
    try {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        ApplicationInfo appInfo =
            packageManager.getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
        if (appInfo != null
            && appInfo.metaData != null
            && appInfo.metaData.containsKey(FIREBASE_DATA_COLLECTION_DEFAULT_ENABLED)) {
          // Bundle.getBoolean returns false when the meta-data value is not a boolean.
          return appInfo.metaData.getBoolean(FIREBASE_DATA_COLLECTION_DEFAULT_ENABLED);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      // No error when the package is not present
    }

    // Missing preference, missing meta-data and a missing package all mean enabled.
    return true;
  }
}
