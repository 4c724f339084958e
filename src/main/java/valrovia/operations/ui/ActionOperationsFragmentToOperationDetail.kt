/*
 * Navigation action from the operations list to the operation detail screen, putting the selected
 * OperationModel into the arguments bundle under the key "operation".
 */
package valrovia.operations.ui

import android.os.Bundle
import android.os.Parcelable
import app.dispatch.ClassMessageBuilder
import java.io.Serializable

data class ActionOperationsFragmentToOperationDetail(
    val operation: br.com.dorvolio.ib.commons.models.OperationModel,
) : androidx.navigation.NavDirections {
    override val actionId: Int = br.com.dorvolio.ib.valrovia.R.id.action_operationsFragment_to_operationDetail
    override val arguments: Bundle get() = Bundle().apply {
        // Parcelable is tried before Serializable, so a model that is both is stored as
        // Parcelable; a model that is neither makes every read of arguments throw
        // UnsupportedOperationException with a message built from the class.
        when {
            Parcelable::class.java.isAssignableFrom(br.com.dorvolio.ib.commons.models.OperationModel::class.java) ->
                putParcelable("operation", operation as Parcelable)
            Serializable::class.java.isAssignableFrom(br.com.dorvolio.ib.commons.models.OperationModel::class.java) ->
                putSerializable("operation", operation as Serializable)
            else ->
                throw UnsupportedOperationException(
                    ClassMessageBuilder.build(
                        br.com.dorvolio.ib.commons.models.OperationModel::class.java,
                        StringBuilder(),
                        " must implement Parcelable or Serializable or must be an Enum.",
                    ),
                )
        }
    }
}
