package io.unico.sdk.capture

import android.content.Context

/** The description of the logo shown on the capture screen, read in the given context. */
class LogoDescription(val context: Context)
