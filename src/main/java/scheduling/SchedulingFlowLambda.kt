package scheduling

import android.content.res.Resources
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.SchedulingModel
import br.com.dorvolio.ib.commons.utils.RequestHandler
import scheduling2.cancelPayment
import retrofit2.Response

// Emits Loading, runs the cancel request and emits Error or Success depending on the response.
suspend fun SchedulingViewModel.SchedulingFlowLambda(
  schedulingModel: SchedulingModel,
  resources: Resources
) {
  emit(SchedulingState.Loading)

  when(RequestHandler.doRequest(true) { cancelPayment(schedulingModel, repository, resources) as Response<Any?>? }) {
    is ResponseWrapper.Error -> {
      // Details from the failed response are dropped, and the default message is always used.
      emit(SchedulingState.Error())
      }
    is ResponseWrapper.Success -> {
      // A Success emits Success whether or not the response has content.
      emit(SchedulingState.Success)
    }
    else -> Unit
  }
}
