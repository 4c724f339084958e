/*
 * MVI view model emitting SchedulingState and holding the SchedulingContext repository.
 */
package scheduling

import app.event.MviViewModel
import scheduling2.SchedulingContext

class SchedulingViewModel(val repository: SchedulingContext) : MviViewModel<SchedulingState>()
