/*
 * A zero-argument Kotlin function that reads the "homeCard" parcelable from the given bundle each
 * time it is invoked. It returns null when the bundle is null.
 */
package app.card;

import android.os.Bundle;

import br.com.evravik.bmbankcards.models.HomeCard;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class HomeCardProvider extends Lambda<HomeCard> implements Function0<HomeCard> {
  public final Bundle bundle;

  public HomeCardProvider(Bundle bundle) {
    super(0);
    this.bundle = bundle;
  }

  @Override
  public HomeCard invoke() {
    return this.bundle != null ? (HomeCard) this.bundle.getParcelable("homeCard") : null;
  }
}
