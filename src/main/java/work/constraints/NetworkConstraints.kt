package work.constraints

import androidx.work.ListenableWorker

import concurrent.SettableValue

import logging.LogTags

/**
 * Shared log tag for constraint tracking, built with the common prefix helper.
 */
@JvmField
val TAG = LogTags.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Passes a new [ListenableWorker.Result.Failure] to [SettableValue.set].
 */
fun SettableValue.isNetworkUnmetered() = set(ListenableWorker.Result.Failure())

/**
 * Passes a new [ListenableWorker.Result.Retry] to [SettableValue.set].
 */
fun SettableValue.isNetworkNotRoaming() = set(ListenableWorker.Result.Retry())
