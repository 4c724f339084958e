/*
 * Bundles an Activity and a Context so both travel as one value.
 */
package app.dialog

import android.app.Activity
import android.content.Context

class DialogContext (val activity: Activity, val context: Context)
