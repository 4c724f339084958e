/*
 * Lists the liveness actions a user can be asked to perform, each tied to a rules file name, an
 * on-screen hint and the media tag that its recording carries. The hint is rebuilt on every read
 * from the SDK's current config, so icon changes made there take effect without changes to the
 * enum. Parcelable support writes only the constant's name and restores it with valueOf. The
 * companion maps media tags, given as enum values or as their string values, back to actions.
 */
package io.unico.liveness.sdk.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.unico.liveness.sdk.R
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.podium.entity.AnalysisResult

@Keep
enum class OzAction(
    internal val rulesFileName: String
) : Parcelable {

    Blank("rules_blank"),
    OneShot("rules_one_shot"),
    HeadDown("rules_down"),
    EyeBlink("rules_eyes"),
    HeadLeft("rules_left"),
    HeadRight("rules_right"),
    HeadUp("rules_up"),
    Scan("rules_scan"),
    Smile("rules_smile");

    /**
     * Blank and OneShot share the look-at-screen text and have no icon, and Scan has text only;
     * every other action pairs its text with the matching icon from the face frame customization.
     */
    internal val hint: AnalysisResult.Hint
        get() = OzLivenessSDK.config.run {
            val icons = customization.faceFrameCustomization.visualization.icons
            when (this@OzAction) {
                Blank -> AnalysisResult.Hint(R.string.look_at_screen)
                OneShot -> AnalysisResult.Hint(R.string.look_at_screen)
                HeadDown -> AnalysisResult.Hint(R.string.action_head_down_go, icons.arrowDown)
                EyeBlink -> AnalysisResult.Hint(R.string.action_blink_go, icons.closeEye)
                HeadLeft -> AnalysisResult.Hint(R.string.action_head_left_go, icons.arrowLeft)
                HeadRight -> AnalysisResult.Hint(R.string.action_head_right_go, icons.arrowRight)
                HeadUp -> AnalysisResult.Hint(R.string.action_head_up_go, icons.arrowUp)
                Smile -> AnalysisResult.Hint(R.string.action_smile_go, icons.toSmile)
                Scan -> AnalysisResult.Hint(R.string.action_scan_go)
            }
        }

    internal val ozMediaTag: OzMediaTag
        get() = when (this) {
            Blank -> OzMediaTag.Blank
            OneShot -> OzMediaTag.VideoSelfieOneShot
            HeadDown -> OzMediaTag.VideoSelfieDown
            EyeBlink -> OzMediaTag.VideoSelfieEyes
            HeadLeft -> OzMediaTag.VideoSelfieLeft
            HeadRight -> OzMediaTag.VideoSelfieRight
            HeadUp -> OzMediaTag.VideoSelfieHigh
            Smile -> OzMediaTag.VideoSelfieSmile
            Scan -> OzMediaTag.VideoSelfieScan
        }

    /**
     * Only the name is written, so renaming a constant makes parcels written under the old name
     * fail in valueOf; a null string read back throws at the !! check.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OzAction> {
            override fun createFromParcel(parcel: Parcel): OzAction =
                valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<OzAction?> =
                arrayOfNulls(size)
        }

        /**
         * Reverses ozMediaTag for every action except OneShot: VideoSelfieOneShot and any other
         * unlisted tag fall to else and give null.
         */
        fun fromOzMediaTag(tag: OzMediaTag): OzAction? = when (tag) {
            OzMediaTag.VideoSelfieLeft -> HeadLeft
            OzMediaTag.VideoSelfieRight -> HeadRight
            OzMediaTag.VideoSelfieDown -> HeadDown
            OzMediaTag.VideoSelfieHigh -> HeadUp
            OzMediaTag.VideoSelfieSmile -> Smile
            OzMediaTag.VideoSelfieEyes -> EyeBlink
            OzMediaTag.VideoSelfieScan -> Scan
            OzMediaTag.Blank -> Blank
            else -> null
        }

        /**
         * Finds the OzMediaTag whose value equals the string and then maps it as fromOzMediaTag
         * does. An unknown string makes firstOrNull return null, which falls to else, so the
         * result is null.
         */
        fun fromOzMediaTagString(tag: String): OzAction? =
            when (OzMediaTag.values().firstOrNull { it.value == tag }) {
                OzMediaTag.VideoSelfieLeft -> HeadLeft
                OzMediaTag.VideoSelfieRight -> HeadRight
                OzMediaTag.VideoSelfieDown -> HeadDown
                OzMediaTag.VideoSelfieHigh -> HeadUp
                OzMediaTag.VideoSelfieSmile -> Smile
                OzMediaTag.VideoSelfieEyes -> EyeBlink
                OzMediaTag.VideoSelfieScan -> Scan
                OzMediaTag.Blank -> Blank
                else -> null
            }
    }
}
