/*
 * States of a cancel-scheduling request; Error carries a default message.
 */
package scheduling

sealed class SchedulingState{
    object Loading : SchedulingState()
    object Success : SchedulingState()
    data class Error(val message: String = "Erro ao cancelar agendamento") : SchedulingState()
}
