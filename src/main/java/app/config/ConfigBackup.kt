package app.config

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import app.storage.FileHandle
import app.storage.FileRequest
import app.storage.FileStore
import app.storage.FileStreams
import app.storage.MediaCollection

/*
Salva a Lista de Config do APP para recuperar as configurações depois.
DIRECTORY_ALARMS	String	Standard directory in which to place any audio files that should be in the list of alarms that the user can select (not as regular music).
DIRECTORY_DOWNLOADS	String	Standard directory in which to place files that have been downloaded by the user.

 */
internal class ConfigBackup (val context: Context) {

	private var configValue : String = ""

	fun checkStoragePermission(): Boolean {
		return if (ContextCompat.checkSelfPermission(
				context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
			) != PackageManager.PERMISSION_GRANTED
		)
		{
			// Permission not granted, request it from the user
			ActivityCompat.requestPermissions(
				context as Activity,
				arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
				1
			)
			false
		} else {
			true
		}
	}

	fun readConfig() : String {
		// Le da pasta config
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {// If running on Android 9 or lower, check for the WRITE_EXTERNAL_STORAGE permission
			if (!checkStoragePermission()) {
				return ""
			}
			// Code to read Alarms/config.wav

			var path = Environment.getExternalStorageDirectory().absolutePath + '/' + Environment.DIRECTORY_ALARMS + "/config.wav"
			var dirConfigFile = File(path)
			if (dirConfigFile.exists()) {
				val reader = FileReader(dirConfigFile)
				val input = reader.readLines()
				configValue = input.firstOrNull() ?: ""
				reader.close()
			}
			if (configValue.isEmpty()) {
				// Code to read Download/config.txt
				path = Environment.getExternalStorageDirectory().absolutePath + '/' + Environment.DIRECTORY_DOWNLOADS + "/config.txt"
				dirConfigFile = File(path)
				if (dirConfigFile.exists()) {
					val reader = FileReader(dirConfigFile)
					val input = reader.readLines()
					configValue = input.firstOrNull() ?: ""
					reader.close()
				}
			}
		} else {
			// Code to read for Android 10 or higher
			var dbFile: FileHandle? = FileStore.findFile(context, MediaCollection.AUDIO, "config.wav")
			if (dbFile != null && !dbFile.isEmpty()) {
				configValue = readFileContent(dbFile)
			}
			if (configValue.isEmpty()) {
				dbFile = FileStore.findFile(context,MediaCollection.DOWNLOADS, "config.txt")
				if (dbFile != null && !dbFile.isEmpty()) {
					configValue = readFileContent(dbFile)
				}
			}
		}
		return configValue
	}

	@Throws(IOException::class)
	fun writeConfig(textToWrite: String?){
		// Code to save as Alarms/config.wav
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {// If running on Android 9 or lower, check for the WRITE_EXTERNAL_STORAGE permission
			if (!checkStoragePermission()) {
				return
			}
			val path: String = Environment.getExternalStorageDirectory().absolutePath + '/' + Environment.DIRECTORY_ALARMS + "/config.wav"
			val file = File(path)
			try {
				if (!file.exists()) {
					file.createNewFile()
				}
				FileWriter(file).use { writer ->
					writer.write(textToWrite)
					writer.flush()
				}
			} catch (e: Exception) {
				Log.e(ConfigBackup::class.java.name, "Não foi possivel escrever no arquivo backup. Verifique as permissões")
			}
		} else {
			// Code to save for Android 10 or higher

			val rootPath: String =
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS).absolutePath
			val rsd = FileStore.createFile(context, rootPath, FileRequest("config.wav", "audio/*"))
			if(rsd != null) {
				FileStreams.openOutputStream(rsd.uri, context)?.use { stream ->
					stream.write(textToWrite!!.toByteArray())
					stream.flush()
				}
			}
		}

		// Code to save as Download/config.txt
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {// If running on Android 9 or lower, check for the WRITE_EXTERNAL_STORAGE permission
			if (!checkStoragePermission()) {
				return
			}
			val path: String = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/config.txt")
			val file = File(path)
			try {
				if (!file.exists()) {
					file.createNewFile()
				}
				FileWriter(file).use { writer ->
					writer.write(textToWrite)
					writer.flush()
				}
			} catch (e: Exception) {
				Log.e(ConfigBackup::class.java.name, "Não foi possivel escrever no arquivo backup. Verifique as permissões")
			}
		} else {
			val rootPath: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
			val rsd = FileStore.createFile(context, rootPath, FileRequest("config.txt", "text/plain"))
			if(rsd != null){
				FileStreams.openOutputStream(rsd.uri, context)?.use { stream ->
					stream.write(textToWrite!!.toByteArray())
					stream.flush()
				}
			}
		}
	}

	fun readFileContent(dbFile: FileHandle): String {
		val input = FileStreams.openInputStream(dbFile.uri, context)
		return input.use { stream -> stream?.let { String(it.readBytes()) } ?: "" }
	}
}
