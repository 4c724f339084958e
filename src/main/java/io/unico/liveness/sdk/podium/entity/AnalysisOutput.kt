/*
 * Wraps analysis results in four Parcelable variants so they can travel through an Android Parcel,
 * and renders any of them as text. Each variant writes its fields in a fixed order in
 * writeToParcel, and its nested Creator reads them back in that same order. The static CREATOR
 * field is where Parcel looks up that reader. getString switches over the sealed hierarchy, so
 * adding a variant also needs a new branch there.
 */
package io.unico.liveness.sdk.podium.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Common type for the different kinds of analysis output:
 * [BoundingBox], [FloatOutput], [IntOutput] and [FacialLandmarks] (a list of [Int] arrays).
 */

@Keep
sealed class AnalysisOutput : Parcelable {

    data class FloatOutput(val data: Float) : AnalysisOutput() {
        /**
         * Returns 0 because nothing written here is a file descriptor.
         */
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeFloat(data)
        }

        class Creator : Parcelable.Creator<FloatOutput> {
            override fun createFromParcel(parcel: Parcel) = FloatOutput(parcel.readFloat())
            override fun newArray(size: Int) = arrayOfNulls<FloatOutput>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FloatOutput> = Creator()
        }
    }

    data class IntOutput(val data: Int) : AnalysisOutput() {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(data)
        }

        class Creator : Parcelable.Creator<IntOutput> {
            override fun createFromParcel(parcel: Parcel) = IntOutput(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<IntOutput>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IntOutput> = Creator()
        }
    }

    data class FacialLandmarks(val data: List<IntArray>) : AnalysisOutput() {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Size first, then each array, as read back by the Creator
            out.writeInt(data.size)
            data.forEach {
                out.writeIntArray(it)
            }
        }

        class Creator : Parcelable.Creator<FacialLandmarks> {
            override fun createFromParcel(parcel: Parcel): FacialLandmarks {
                val size = parcel.readInt()
                val list = ArrayList<IntArray?>(size)
                repeat(size) {
                    list.add(parcel.createIntArray())
                }
                // Entries are collected as nullable because createIntArray returns IntArray?, and
                // the unchecked cast hands them out typed as non-null.
                @Suppress("UNCHECKED_CAST")
                return FacialLandmarks(list as List<IntArray>)
            }

            override fun newArray(size: Int) = arrayOfNulls<FacialLandmarks>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FacialLandmarks> = Creator()
        }
    }

    data class BoundingBox(val x1: Int, val y1: Int, val x2: Int, val y2: Int) : AnalysisOutput() {
        override fun describeContents() = 0
        /**
         * Writes four ints in x1, y1, x2, y2 order; the Creator reads them back by position, so
         * both sides must change together.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(x1)
            out.writeInt(y1)
            out.writeInt(x2)
            out.writeInt(y2)
        }

        class Creator : Parcelable.Creator<BoundingBox> {
            override fun createFromParcel(parcel: Parcel): BoundingBox {
                return BoundingBox(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<BoundingBox>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BoundingBox> = Creator()
        }
    }

    /**
     * Example: landmarks [[1, 2], [3]] give "[[1, 2], [3]]" because the outer join uses the
     * default ", " separator; a box (0, 0, 10, 20) gives "x1 = 0 y1 = 0 x2 = 10 y2 = 20".
     */
    fun getString(): String {
        return when (this) {
            is FacialLandmarks -> data.joinToString(
                prefix = "[", postfix = "]"
            ) { it.joinToString(prefix = "[", postfix = "]", separator = ", ") { value -> value.toString() } }
            is BoundingBox -> "x1 = $x1 y1 = $y1 x2 = $x2 y2 = $y2"
            is IntOutput -> data.toString()
            is FloatOutput -> data.toString()
        }
    }
}
