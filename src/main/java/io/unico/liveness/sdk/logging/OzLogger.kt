/*
 * Collects SDK log messages and journal events and moves them through three background threads,
 * which start the first time the object is used. log() writes to logcat, queues text for a
 * file-writing thread, and turns messages not tagged "server" into journal entries. logJournal()
 * stamps each entry with the current session ids, filters it by logLevel, and queues it for a
 * thread that encrypts it and stores it through Persist. A sender thread periodically reads stored
 * batches, decrypts them, shifts their timestamps by an NTP offset and uploads them, consuming
 * rows only after a successful upload.
 */
package io.unico.liveness.sdk.logging

import android.util.Base64
import android.util.Log
import io.unico.liveness.sdk.core.NativeLibWrapper
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.StatusListener
import io.unico.liveness.sdk.exceptions.OzException
import io.unico.liveness.sdk.system.FileHelper
import io.unico.liveness.sdk.utils.gson
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.text.DateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.concurrent.thread

object OzLogger {
    /**
     * Used only by the file thread to prefix each written line with the date and time.
     */
    private val format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
    /**
     * Unbounded, so log() callers never block on put(); the file thread drains it in order.
     */
    private val fileLoggingQueue = LinkedBlockingQueue<Pair<String, String>>()
    private val persistLoggingQueue = LinkedBlockingQueue<JournalEntry>()
    internal var logging = OzLogging()
    internal var logLevel = LogLevel.INFO
    /**
     * Generated once per process and copied into every journal entry.
     */
    internal var eventsSessionId = UUID.randomUUID().toString()
    internal var scenarioSessionId: String? = null
    internal var actionSessionId: String? = null

    /**
     * Kept so clearLog() can interrupt and join the current writer thread.
     */
    private var fileLoggingThread: Thread? = null

    init {
        startFileLogging()

        thread(name = "OzPersistLoggingQueue") {
            while (true) {
                // take() blocks until an entry arrives; if serializing, encrypting or storing
                // fails, runCatching drops only that entry and the loop continues.
                val entry = persistLoggingQueue.take()
                runCatching {
                    // The entry is stored as JSON, then Base64, then native encryption, then
                    // Base64 again as text. The sender undoes these steps in reverse order.
                    val b64 = Base64.encode(gson.toJson(entry).toByteArray(), Base64.DEFAULT)
                    val encrypted = NativeLibWrapper.encryptLogData(b64)
                    val encryptedData = Base64.encode(encrypted, Base64.DEFAULT).toString(Charsets.UTF_8)
                    Persist.putJournalEntry(entry.timestamp, encryptedData)
                }
            }
        }

        thread(name = "OzLogSender") {
            Thread.sleep(2000)

            while (true) {
                // The offset is fetched at most once per pass and reused for every batch in that
                // pass.
                var timeOffset: Long? = null
                // Repeats while each upload succeeds and Persist reports more rows. A failed read,
                // an empty batch or a failed upload ends the pass and leaves the rows for the next
                // cycle.
                do {
                    var hasMore = false
                    runCatching { Persist.takeJournalEntries() }
                        .getOrNull()
                        ?.takeIf { it.entries.isNotEmpty() }
                        ?.also { persistedEvents ->
                            val offset = timeOffset ?: NtpHelper.obtainTimeOffset()
                                .also { timeOffset = it }
                            // Entries that fail to decrypt or parse are skipped
                            val events = persistedEvents.entries.mapNotNull {
                                try {
                                    val b64 = NativeLibWrapper.decryptLogData(Base64.decode(it, Base64.DEFAULT))
                                    val json = Base64.decode(b64, Base64.DEFAULT).toString(Charsets.UTF_8)
                                    val entry = gson.fromJson(json, JournalEntry::class.java)
                                    // Moves device time by the NTP offset. For example, a stamp of
                                    // 1000 with an offset of 250 becomes 1250.
                                    entry.copy(
                                        timestamp = entry.timestamp + offset
                                    )
                                } catch (e: Exception) {
                                    null
                                }
                            }
                            // If no entry in a batch could be decoded, the batch counts as
                            // uploaded, so its rows are consumed and cannot stall later batches.
                            val uploaded = events.isEmpty() || executeUploadEvents(events)
                            if (uploaded) {
                                runCatching {
                                    // Removes rows only up to this batch's last row id; rows
                                    // stored meanwhile remain.
                                    Persist.consumeJournalEntries(persistedEvents.lastRowId)
                                }
                            }
                            hasMore = uploaded && persistedEvents.hasMore
                        }
                } while (hasMore)

                Thread.sleep(30_000L)
            }
        }
    }

    /**
     * Turns the callback API into a blocking call. The sender thread waits in take() until one of
     * the listener callbacks puts its result into the single-slot queue.
     */
    private fun executeUploadEvents(entries: List<JournalEntry>): Boolean {
        val queue = ArrayBlockingQueue<Boolean>(1)
        OzLivenessSDK.service.uploadEvents(entries, object : StatusListener<Unit> {
            override fun onSuccess(result: Unit) = complete(success = true)
            override fun onError(error: OzException) = complete(success = false)

            private fun complete(success: Boolean) {
                queue.put(success)
            }
        })

        return queue.take()
    }

    /**
     * Clearing the field, then interrupting and joining, lets the old thread close its writer
     * before the file is deleted. Messages still queued go to the new thread, which reopens the
     * file on its next message.
     */
    internal fun clearLog() {
        val thread = fileLoggingThread
        fileLoggingThread = null
        thread?.interrupt()
        thread?.join()

        runCatching {
            FileHelper.getLogFile().delete()
        }
        startFileLogging()
    }

    fun log(tag: String, message: String) {
        // Prefixes the message with the calling thread's description, both for output and for the
        // journal.
        val formattedMsg = "[${Thread.currentThread()}] $message"

        if (logging.allowDefaultLogging) {
            Log.w(tag, formattedMsg)
        }

        if (logging.allowFileLogging) {
            fileLoggingQueue.put(tag to formattedMsg)
        }

        // Messages tagged "server" reach logcat and the file but are never journaled.
        if (tag != "server") {
            logJournal(JournalEntry.Event.LOG, JournalEntry.Context(message = formattedMsg))
        }
    }

    /**
     * Base64-encodes the image, zips it as one entry named after the event, then Base64-encodes
     * the archive into imageB64. If compression fails, the image is not logged at all.
     */
    fun logB64Image(event: JournalEntry.Event, byteArray: ByteArray) {
        val compressed = runCatching {
            Base64.encode(byteArray, Base64.DEFAULT).let { data ->
                ByteArrayOutputStream().use { stream ->
                    ZipOutputStream(BufferedOutputStream(stream)).use { out ->
                        val buffer = ByteArray(data.size)
                        out.putNextEntry(ZipEntry(event.name))
                        data.inputStream().buffered().use {
                            while (true) {
                                val len = it.read(buffer)
                                if (len == -1) break

                                out.write(buffer, 0, len)
                            }
                        }
                    }
                    // Runs after the ZipOutputStream block has closed it, so the archive is
                    // complete when its bytes are taken.
                    stream.toByteArray()
                }
            }
        }.getOrNull() ?: return

        val b64 = Base64.encode(compressed, Base64.DEFAULT).toString(Charsets.UTF_8)
        logJournal(event, JournalEntry.Context(imageB64 = b64))
    }

    fun logError(
        message: String? = null,
        errorContext: JournalEntry.Context.ErrorContext? = null
    ) {
        logJournal(JournalEntry.Event.ERROR, JournalEntry.Context(
            message = message,
            errorContext = errorContext
        ))
    }

    fun logJournal(
        event: JournalEntry.Event,
        context: JournalEntry.Context,
        time: Long? = null
    ) {
        val entry = JournalEntry(
            id = UUID.randomUUID().toString(),
            timestamp = time ?: System.currentTimeMillis(),
            event = event.value,
            context = context,
            sessionId = eventsSessionId,
            scenarioSessionId = scenarioSessionId,
            actionSessionId = actionSessionId
        )

        // LOG maps to DEBUG, ERROR maps to ERROR, and every other event maps to INFO.
        val entryLogLevel = when (entry.event) {
            JournalEntry.Event.LOG.value -> LogLevel.DEBUG
            JournalEntry.Event.ERROR.value -> LogLevel.ERROR
            else -> LogLevel.INFO
        }

        if (logLevel.shouldLog(entryLogLevel)) {
            // The observer sees only entries that pass the level filter, and sees them before they
            // are persisted.
            logging.journalObserver?.update(entry.toString())
            persistLoggingQueue.put(entry)
        }
    }

    /**
     * Returns an empty string when the file is missing or cannot be read.
     */
    internal fun readLog(): String = runCatching {
        FileHelper.getLogFile().readBytes().toString(Charset.forName("UTF-8"))
    }.getOrDefault("")

    private fun startFileLogging() {
        fileLoggingThread = thread(name = "OzFileLoggingQueue") {
            // Opened lazily on the first message. If opening fails, it stays null, that message is
            // dropped, and opening is tried again on the next message.
            var logFile: Pair<BufferedWriter, FileDescriptor>? = null
            try {
                while (true) {
                    val (tag, message) = fileLoggingQueue.take()

                    if (logFile == null) {
                        val file = runCatching {
                            // The stream opens without append, so each new thread starts the file
                            // empty.
                            FileOutputStream(FileHelper.getLogFile()).run {
                                BufferedWriter(OutputStreamWriter(this)) to fd
                            }
                        }.getOrNull()
                        logFile = file
                    }

                    logFile?.also { (writer, fd) ->
                        runCatching {
                            writer.write("${format.format(Date())}  $tag: $message")
                            writer.newLine()
                            writer.flush()
                            // Forces each line to storage so it is kept even if the process dies.
                            fd.sync()
                        }
                    }
                }
            } catch (ignored: InterruptedException) {
                // Interrupted by clearLog(); the thread ends here
                runCatching { logFile?.first?.close() }
            }
        }
    }
}
