/*
 * Holds an ImageView and a ViewStub; with no getRoot it is not a ViewBinding and only exposes
 * these two fields.
 */
package app.ui.binding2;

import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;


public final class ImageStubBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ViewStub stub;

  public ImageStubBinding(@NonNull ImageView image, @NonNull ViewStub stub) {
    this.image = image;
    this.stub = stub;
  }
}
