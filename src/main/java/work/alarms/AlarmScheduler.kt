package work.alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import androidx.work.impl.WorkDatabase
import logging.Logger
import workmodel.SystemIdInfo
import workmodel.WorkGenerationalId
import workutil.IdGenerator
import workutil.NextIdCallable

object AlarmScheduler {
    val TAG: String = Logger.createTag("Alarms")

    /**
     * Cancels the alarm registered for the given work id and system id, if there is one.
     */
    fun cancelAlarm(
        context: Context,
        id: WorkGenerationalId,
        systemIdInfoDao: Int
    ) {
        // getSystemService may return null; in that case nothing is cancelled.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val pendingIntent = PendingIntent.getService(
            context,
            systemIdInfoDao,
            androidx.work.impl.background.systemalarm.CommandHandler.createDelayMetIntent(context, id),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        // If the pending intent never was created, or if the alarm could not have been set
        // previously, there is no need to cancel it.
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().log(TAG,
                "Cancelling existing alarm with (workSpecId, systemId) (" + id + ", " + systemIdInfoDao + ")")
            alarmManager.cancel(pendingIntent)
        }
    }

    fun scheduleAlarm(
        context: Context,
        database: WorkDatabase,
        generationalId: WorkGenerationalId,
        triggerAt: Long
    ) {
        val systemIdInfoDao = database.v()
        // The lookup is keyed by the generational id, so each generation keeps its own system id.
        val systemIdInfo = systemIdInfoDao.getSystemIdInfo(generationalId)

        if (systemIdInfo != null) {
            // If alarm already exists cancel it and schedule a new one to overwrite it
            cancelAlarm(context, generationalId, systemIdInfo.systemId)

            // overwrite alarm
            scheduleExactAlarm(context, generationalId, systemIdInfo.systemId, triggerAt)
        } else {
            // allocate the next system id
            val idGenerator = IdGenerator(database)
            // The new id is stored before the alarm is set, so cancelAlarm can later rebuild the
            // same PendingIntent from it.
            val nextSystemId = idGenerator.database.q(
                NextIdCallable(
                    idGenerator,
                    0
                )
            )

            // store the new system id
            systemIdInfoDao.insertSystemIdInfo(
                SystemIdInfo(
                    generationalId.workSpecId,
                    generationalId.generation, nextSystemId
                )
            )

            // schedule alarm
            scheduleExactAlarm(context, generationalId, nextSystemId, triggerAt)
        }
    }

    fun scheduleExactAlarm(
        context: Context,
        generationalId: WorkGenerationalId,
        alarmId: Int,
        triggerAt: Long
    ) {
        // alarmId serves as the request code, which keeps alarms for different work apart.
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent but refreshes its extras.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val pendingIntent =
            PendingIntent.getService(
                context,
                alarmId,
                androidx.work.impl.background.systemalarm.CommandHandler.createDelayMetIntent(context, generationalId),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        if (alarmManager != null) {
            // triggerAt is wall-clock milliseconds since the epoch, and the alarm wakes the
            // device. Without an AlarmManager, nothing is scheduled.
            AlarmHelper.setExact(alarmManager, AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        }
    }

    object AlarmHelper {
        fun setExact(alarmManager: AlarmManager, alarmType: Int, triggerAt: Long, pendingIntent: PendingIntent?) {
            // getService without FLAG_NO_CREATE returns a PendingIntent, which is why the non-null
            // assertion holds for scheduleExactAlarm.
            alarmManager.setExact(alarmType, triggerAt, pendingIntent!!)
        }
    }
}
