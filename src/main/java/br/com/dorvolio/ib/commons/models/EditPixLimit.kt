/*
 * Describes which Pix limit of a PixLimitsItem is being edited. MaxTransaction exposes the
 * per-transaction maximum and MaxDaily the daily accumulated maximum. Each builds a label showing
 * the current value, formatted by formatAmount, plus an input hint. Both subclasses parcel only
 * the wrapped item, delegating to its writeToParcel and rebuilding it through
 * PixLimitsItem.CREATOR. Which subclass was written is not stored, so the reader must already know
 * which CREATOR to use.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcel
import android.os.Parcelable
import app.form.formatAmount
import java.math.BigDecimal

sealed class EditPixLimit : Parcelable {
    abstract val item: PixLimitsItem
    abstract val label: String
    abstract val hintText: String
    abstract val value: BigDecimal

    class MaxTransaction(override val item: PixLimitsItem) : EditPixLimit() {
        companion object CREATOR : Parcelable.Creator<MaxTransaction> {
            override fun createFromParcel(parcel: Parcel): MaxTransaction {
                // Reads exactly what writeToParcel writes, which is the item alone.
                return MaxTransaction(PixLimitsItem.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<MaxTransaction?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Computed on each access, so the label always reflects the current value.
         */
        override val label: String
            get() = "Limite atual  por transação: ${value.formatAmount()}"
        override val hintText: String
            get() = "Insira o novo limite por transação"
        override val value: BigDecimal
            get() = item.maxTransactionValue

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            item.writeToParcel(dest, flags)
        }
    }

    class MaxDaily(override val item: PixLimitsItem) : EditPixLimit() {
        companion object CREATOR : Parcelable.Creator<MaxDaily> {
            override fun createFromParcel(parcel: Parcel): MaxDaily {
                return MaxDaily(PixLimitsItem.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<MaxDaily?> {
                return arrayOfNulls(size)
            }
        }

        override val label: String
            get() = "Limite atual diário: ${value.formatAmount()}"
        override val hintText: String
            get() = "Insira o limite máximo para o dia"
        /**
         * Reading maxValueAccumulatedDay instead of maxTransactionValue is the only data
         * difference between the two subclasses.
         */
        override val value: BigDecimal
            get() = item.maxValueAccumulatedDay

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            item.writeToParcel(dest, flags)
        }
    }
}
