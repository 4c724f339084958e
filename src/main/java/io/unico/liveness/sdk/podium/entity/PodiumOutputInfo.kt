/*
 * Describes one output by index, shape and element type. toPodiumOutput builds an empty nested
 * array to receive the output, and getAnalysisOutput turns the filled array into an
 * AnalysisOutput. Both branch on the number of dimensions, so the structure one builds is the
 * structure the other unpacks.
 */
package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PodiumOutputInfo(
    val index: Int,
    val shape: List<Int>,
    val dtype: DTYPE
) {

    enum class DTYPE {
        @SerializedName("float32") FLOAT_32,
        @SerializedName("int32") INT_32
    }

    /**
     * Any dtype other than FLOAT_32 gives Int arrays.
     */
    fun toPodiumOutput(): Any {
        val dimension = shape.size
        return when (dimension) {
            1 -> {
                val dim1 = shape.first()
                if (dtype == DTYPE.FLOAT_32) {
                    FloatArray(dim1)
                } else {
                    IntArray(dim1)
                }
            }
            2 -> {
                // Only the last dimension is used, and the outer array always has one row. For
                // example, shape [1, 4] gives arrayOf(FloatArray(4)).
                val dim2 = shape.last()
                if (dtype == DTYPE.FLOAT_32) {
                    arrayOf(FloatArray(dim2))
                } else {
                    arrayOf(IntArray(dim2))
                }
            }
            3 -> {
                // Only shapes (1, landmarks, coordinates) are supported.
                val landmarks = shape[1]
                if (dtype == DTYPE.FLOAT_32) {
                    // For example, shape [1, 6, 2] gives one array holding six arrays of two
                    // elements each.
                    arrayOf(Array(landmarks) { FloatArray(shape.last()) })
                } else {
                    arrayOf(Array(landmarks) { IntArray(shape.last()) })
                }
            }
            else -> {
                // An empty shape, or one with more than three dimensions, gives an empty IntArray.
                intArrayOf()
            }
        }
    }

    /**
     * Reads the filled buffer back by checking its runtime types and returns null when they fit no
     * case.
     */
    fun getAnalysisOutput(data: Any): AnalysisOutput? {
        val dimension = shape.size
        return when (dimension) {
            1 -> {
                if (data is IntArray) {
                    AnalysisOutput.IntOutput(data.first())
                } else if (data is FloatArray) {
                    AnalysisOutput.FloatOutput(data.first())
                } else {
                    null
                }
            }
            2 -> {
                // Only the first row is inspected, and only Int rows are handled, so float rows
                // give null.
                val castData = (data as? Array<*>)?.firstOrNull()

                when (castData) {
                    is IntArray -> {
                        // One Int becomes IntOutput. Four Ints become a box in x1, y1, x2, y2
                        // order. Any other size gives null.
                        when (castData.size) {
                            1 -> AnalysisOutput.IntOutput(castData.first())
                            4 -> AnalysisOutput.BoundingBox(
                                x1 = castData[0],
                                y1 = castData[1],
                                x2 = castData[2],
                                y2 = castData[3],
                            )
                            else -> null
                        }
                    }
                    else -> null
                }
            }
            3 -> {
                // Requires exactly six rows. Since only IntArray rows are kept, float rows leave
                // an empty list, which still becomes a non-null FacialLandmarks.
                val landmarks = (data as? Array<*>)
                    ?.firstOrNull()
                    ?.let { it as? Array<*> }
                    ?.takeIf { it.size == 6 }
                    ?.let { landmarks ->
                        landmarks
                            .filterIsInstance<IntArray>()
                    }

                landmarks?.let(AnalysisOutput::FacialLandmarks)
            }
            else -> null
        }
    }
}
