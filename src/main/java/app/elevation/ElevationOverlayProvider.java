/*
 * Tints a background color according to elevation, using theme values read once in the
 * constructor: the enabled flag, the overlay, accent and surface colors, and the display density.
 * applyElevationOverlay changes a color only when overlays are enabled and the color, made opaque,
 * equals the surface color; otherwise it returns the color unchanged.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.resources.MaterialAttributes;
import androidx.core.graphics.ColorUtils;
import app.utils.AppUtils;

import com.torvavan.greenacres.R;

public class ElevationOverlayProvider {
    /**
     * Rounds to 5, the alpha used for the accent layer.
     */
    public static final int OVERLAY_ACCENT_COLOR_ALPHA = (int) Math.round(5.1000000000000005);
    public final int accentColor;
    public final boolean enabled;
    public final float density;
    public final int themeOverlayColor;
    public final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        boolean enabledAttrValue = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        int colorValue = AppUtils.resolveThemeInt(context, R.attr.elevationOverlayColor, 0);
        int overlayColor = AppUtils.resolveThemeInt(context, R.attr.elevationOverlayAccentColor, 0);
        int surfaceColorValue = AppUtils.resolveThemeInt(context, R.attr.colorSurface, 0);
        float density = context.getResources().getDisplayMetrics().density;
        this.enabled = enabledAttrValue;
        this.themeOverlayColor = colorValue;
        this.accentColor = overlayColor;
        this.surfaceColor = surfaceColorValue;
        this.density = density;
    }

    public int applyElevationOverlay(int backgroundColor, float elevation) {
        float overlayFactor = 0.0f;
        if (enabled && ColorUtils.setAlphaComponent(backgroundColor, 255) == surfaceColor) {
            // A zero or negative density or elevation leaves the factor at 0, which also skips the
            // accent layer.
            if (!(density <= 0.0f) && !(elevation <= 0.0f)) {
                // Worked: elevation 8 at density 2 gives log1p(4) ≈ 1.609, times 4.5 plus 2 ≈
                // 9.24, divided by 100 ≈ 0.092; the min caps the factor at 1.
                overlayFactor = Math.min(((float)Math.log1p(elevation / density) * 4.5f + 2.0f) / 100.0f, 1.0f);
            }
            int originalAlpha = Color.alpha(backgroundColor);
            int result = ColorUtils.setAlphaComponent(backgroundColor, 255);
            result = AppUtils.compositeColor(result, themeOverlayColor, overlayFactor);
            if (overlayFactor > 0.0f && accentColor != 0) {
                result = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(accentColor, OVERLAY_ACCENT_COLOR_ALPHA), result);
            }
            // The original alpha is put back so the caller's transparency survives the blend.
            result = ColorUtils.setAlphaComponent(result, originalAlpha);
            return result;
        }
        return backgroundColor;
    }
}
