/*
 * Turns a view click into a call to a no-argument Callback. The clicked view is ignored.
 */
package app.click;

import android.view.View;

public final class ClickAdapter implements View.OnClickListener {
  public final Callback listener;

  public ClickAdapter(Callback listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    this.listener.perform();
  }

  public interface Callback {
    void perform();
  }
}
