/*
 * Implements IAcessoBioTheme with no custom colors. Every getter except getColorProgressBar
 * returns null. The progress bar color is delegated to ThemeDefaults.getProgressBarColor, which is
 * passed this instance. The class holds no fields, so each getter returns the same answer on every
 * call.
 */
package io.unico.sdk.capture;

import com.privora.acessobio_android.onboarding.IAcessoBioTheme;

import theme.ThemeDefaults;

import org.jetbrains.annotations.Nullable;

public final class ThemeColors implements IAcessoBioTheme {
    @Nullable
    @Override
    public Object getColorBackground() {
        // Returns null as the @Nullable contract allows, so callers must handle a missing
        // background color.
        return null;
    }

    @Nullable
    @Override
    public Object getColorBackgroundBottomDocument() {
        return null;
    }

    @Nullable
    @Override
    public Object getColorBackgroundButtonPopupError() {
        return null;
    }

    @Nullable
    @Override
    public Object getColorBackgroundPopupError() {
        return null;
    }

    @Nullable
    @Override
    public Object getColorBackgroundTakePictureButton() {
        return null;
    }

    @Nullable
    @Override
    public Object getColorBoxMessage() {
        return null;
    }

    @Nullable
    @Override
    public Object getColorIconTakePictureButton() {
        return null;
    }

    @Override
    public Object getColorProgressBar() {
        return ThemeDefaults.getProgressBarColor(this);
    }

    @Nullable
    @Override
    public Object getColorSilhouetteError() {
        return null;
    }

    @Nullable
    @Override
    public Object getColorSilhouetteNeutral() {
        return null;
    }

    @Nullable
    @Override
    public Object getColorSilhouetteSuccess() {
        return null;
    }

    @Nullable
    @Override
    public Object getColorTextBottomDocument() {
        return null;
    }

    @Nullable
    @Override
    public Object getColorTextButtonPopupError() {
        return null;
    }

    @Nullable
    @Override
    public Object getColorTextMessage() {
        return null;
    }

    @Nullable
    @Override
    public Object getColorTextPopupError() {
        return null;
    }
}
