/*
 * Pairs a name with an optional string array and compares both by content, so two instances with
 * equal names and equal array elements are equal and hash alike.
 */
package app.integrity

import strings.StringDecoder
import strings.TextJoiner

class TagValues(val name: String, val values: Array<String>?) {

    override fun toString(): String {
        val key = StringDecoder.decode(StringDecoder.fromHex("4328E91AE361B55A6CF79F7D5540"))
        val key2 = StringDecoder.decode(StringDecoder.fromHex("3F7AF00BEA66A41E"))
        return TextJoiner.join(StringBuilder().append(key).append(name).append(key2), values.contentToString(), ')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TagValues) {
            return false
        }
        if (name != other.name) {
            return false
        }
        // contentEquals treats two null arrays as equal, and a null array against a non-null one
        // as unequal.
        return if (!values.contentEquals(other.values)) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val result = name.hashCode()
        return 31 * result + (values?.contentHashCode() ?: 0)
    }
}
