package app.card;

import android.os.Bundle;

import br.com.evravik.bmbankcards.models.HomeCard;

import kotlin.jvm.functions.Function0;

import zz.m_2;

public final class HomeCardProvider extends m_2 implements Function0 {
  public final Bundle bundle;

  public HomeCardProvider(Bundle bundle) {
    super(0);
    this.bundle = bundle;
  }

  @Override
  public Object invoke() {
    // Yields null when there is no bundle or no "homeCard" entry.
    return this.bundle != null ? (HomeCard) this.bundle.getParcelable("homeCard") : null;
  }
}
