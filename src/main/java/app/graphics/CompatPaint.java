package app.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import com.airbnb.lottie.utils.MiscUtils;

/**
 * Paint subclass that clamps alpha values and ignores requests to set text locales.
 */
public final class CompatPaint extends Paint {
  @Override
  public void setAlpha(int alpha) {
    // Below API 30 the alpha is written into the top byte of the colour. For example, alpha 300
    // clamps to 255, so colour 0x80FF0000 becomes 0xFFFF0000.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      int color = this.getColor();
      setColor(MiscUtils.clamp(alpha, 0, 255) << 24 | color & 0xFFFFFF);
    } else {
      super.setAlpha(MiscUtils.clamp(alpha, 0, 255));
    }
  }

  @Override
  public void setTextLocales(@NonNull LocaleList locales){
    // Locales are intentionally ignored.
  }

  public CompatPaint() {
  }

  public CompatPaint(int flags) {
    super(flags);
  }

  public CompatPaint(PorterDuff.Mode mode) {
    setXfermode(new PorterDuffXfermode(mode));
  }

  public CompatPaint(int flags, PorterDuff.Mode mode) {
    super(flags);
    setXfermode(new PorterDuffXfermode(mode));
  }
}
