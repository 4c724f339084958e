package work.constraints

import androidx.work.ListenableWorker

import androidx.work.impl.utils.futures.SettableFuture

import androidx.work.Logger

/**
 * Shared log tag for constraint tracking, built with the common prefix helper.
 */
@JvmField
val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Passes a new [ListenableWorker.Result.Failure] to [SettableFuture.set].
 */
fun SettableFuture<ListenableWorker.Result>.isNetworkUnmetered() = set(ListenableWorker.Result.Failure())

/**
 * Passes a new [ListenableWorker.Result.Retry] to [SettableFuture.set].
 */
fun SettableFuture<ListenableWorker.Result>.isNetworkNotRoaming() = set(ListenableWorker.Result.Retry())
