package work.constraints

import androidx.work.c_2

import concurrent.SettableValue

import logging.LogTags

/**
 * Shared log tag for constraint tracking, built with the common prefix helper.
 */
@JvmField
val TAG = LogTags.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Passes a new [c_2.a_2.a_3] to [SettableValue.set].
 */
fun SettableValue.isNetworkUnmetered() = set(c_2.a_2.a_3())

/**
 * Passes a new [c_2.a_2.b_2] to [SettableValue.set].
 */
fun SettableValue.isNetworkNotRoaming() = set(c_2.a_2.b_2())
