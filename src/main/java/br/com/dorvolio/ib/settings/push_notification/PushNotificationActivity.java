/*
 * Session activity that shows the activity_push_notification layout. onCreate sets the content
 * after starting a slide-in-up entrance, and finish plays a slide-out-down exit while the screen
 * underneath stays still.
 */
package br.com.dorvolio.ib.settings.push_notification;

import android.os.Bundle;

import br.com.dorvolio.ib.settings.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.session.SessionActivity;

public final class PushNotificationActivity extends SessionActivity {
  @NotNull
  public static final PushNotificationActivity.PushNotificationCompanion companion = new PushNotificationActivity.PushNotificationCompanion();

  @Override
  public void finish() {
    super.finish();
    // Must run after super.finish() so the exit transition applies to this activity's close.
    this.overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation);
    this.setContentView(R.layout.activity_push_notification);
  }

  public static final class PushNotificationCompanion {
  }
}
