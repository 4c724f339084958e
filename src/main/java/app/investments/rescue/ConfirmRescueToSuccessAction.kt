/*
 * Describes the navigation from the rescue confirmation screen to the success screen, carrying six
 * result values. saveState packs them into a new Bundle under keys equal to the field names,
 * storing null strings as null. equals and hashCode compare all six fields, so two actions with
 * equal values count as the same.
 */
package app.investments.rescue

import android.os.Bundle
import app.state.PositionedState
import br.com.dorvolio.ib.investments.R.id as ViewIds

class ConfirmRescueToSuccessAction(
    val liquidValueRescue: String?,
    val noteNumber: Int,
    val isSchedule: Boolean,
    val scheduleNumber: String?,
    val message: String?,
    val title: String?
) : PositionedState {
    /**
     * getPosition returns this same id.
     */
    override val actionId: Int = ViewIds.action_confirmRescueFragment_to_rescueSuccessFragment
    override fun saveState(): Bundle {
        val result = Bundle()
        result.putString("liquidValueRescue", this.liquidValueRescue)
        result.putInt("noteNumber", this.noteNumber)
        result.putBoolean("isSchedule", this.isSchedule)
        result.putString("scheduleNumber", this.scheduleNumber)
        result.putString("message", this.message)
        result.putString("title", this.title)
        return result
    }

    /**
     * The printed name differs from the class name, so searches in logs need the printed one.
     */
    override fun toString(): String {
        return "ActionConfirmRescueFragmentToRescueSuccessFragment(liquidValueRescue=$liquidValueRescue" +
            ", noteNumber=$noteNumber, isSchedule=$isSchedule, scheduleNumber=$scheduleNumber" +
            ", message=$message, title=$title)"
    }

    override fun getPosition(): Int = actionId
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmRescueToSuccessAction) return false
        if (this.liquidValueRescue != other.liquidValueRescue) return false
        if (this.noteNumber != other.noteNumber) return false
        if (this.isSchedule != other.isSchedule) return false
        if (this.scheduleNumber != other.scheduleNumber) return false
        if (this.message != other.message) return false
        if (this.title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines fields with the usual factor 31, counting null as 0 and isSchedule as 1 or 0;
        // with all strings null, noteNumber 5 and isSchedule true the running value goes 0, 5,
        // 156, 4836, 149916, 4647396.
        var result = liquidValueRescue?.hashCode() ?: 0
        result = 31 * result + noteNumber
        result = 31 * result + (if (isSchedule) 1 else 0)
        result = 31 * result + (scheduleNumber?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }
}
