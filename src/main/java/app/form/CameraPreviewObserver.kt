/*
 * Observer whose target and value types depend on switchingField. A selector of 0 treats the
 * target as a function of the value. A selector of 1 treats it as a camera preview activity that
 * receives a ProcessCameraProvider. Any other selector passes a fragment and a list to
 * ThrowableListFragment.a.
 */
package app.form

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Observer
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.CameraXLivePreviewActivity
import com.chuckerteam.chucker.internal.ui.throwable.ThrowableListFragment

internal class CameraPreviewObserver(
  private val target: Any?,
  private val switchingField: Int,
) : Observer<Any?> {
  public override fun onChanged(value: Any?) {
    when (switchingField) {
      0 ->  {
        (target as Function1<Any?, Unit>).invoke(value)
      }
      1 ->  {
        // A mismatched target or value type throws ClassCastException.
        val activity: CameraXLivePreviewActivity = target as CameraXLivePreviewActivity
        activity.cameraProvider = value as ProcessCameraProvider
        // The provider is stored first so that the check and the bind both see it. Binding happens
        // only when the activity allows it.
        if (activity.canBindCamera()) {
          activity.bindCamera()
        }
      }
      else ->  {
        ThrowableListFragment.a(target as ThrowableListFragment, value as List<Nothing>)
      }
    }
  }
}
