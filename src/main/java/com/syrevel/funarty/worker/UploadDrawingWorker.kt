/*
 * Uploads one saved drawing to Firebase Storage as a background WorkManager job. doWork reads a
 * local JSON file and a drawing UUID from its input data, then gzips the text and stores it at
 * drawings/<uuid>. The upload runs asynchronously, and doWork returns success as soon as the
 * upload has started. Its listeners handle the outcome: success deletes the local file, and
 * failure enqueues a new worker with the same inputs.
 */
package com.syrevel.funarty.worker

import android.content.Context
import android.util.Log

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.firebase.storage.FirebaseStorage
import com.google.gson.JsonSyntaxException
import com.syrevel.funarty.util.uploadWorkerConstraints

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.zip.GZIPOutputStream

import retrofit2.HttpException

class UploadDrawingWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams){

    override fun doWork(): Result {
        // If either key is missing, the work fails rather than retries, because a rerun would get
        // the same input.
        val drawingJsonFilePath = this.inputData.getString("drawing_json_file_path_key") ?: return Result.failure()
        val drawingUuid = this.inputData.getString("drawing_uuid_data_key") ?: return Result.failure()

        return try {
            // A file that cannot be read, including a missing one, throws IOException and leads to
            // the retry branch below.
            val drawingJsonString = File(drawingJsonFilePath).readText()
            val zippedDrawingJson = gzip(drawingJsonString)


            val storageReference =
                FirebaseStorage.getInstance().getReference("drawings").child(drawingUuid)

            // putBytes only starts the upload, so these listeners may run after doWork has already
            // returned success.
            storageReference.putBytes(zippedDrawingJson)
                .addOnFailureListener {
                    // Schedule the same upload again
                    val inputData = Data.Builder()
                        .putString("drawing_json_file_path_key", drawingJsonFilePath)
                        .putString("drawing_uuid_data_key", drawingUuid)
                        .build()

                    val request = OneTimeWorkRequest.Builder(UploadDrawingWorker::class.java)
                        .setInputData(inputData)
                        .setConstraints(uploadWorkerConstraints())
                        .addTag("drawing_upload_worker_tag")
                        .build()

                    WorkManager.getInstance()
                        .enqueue(request)
                }
                .addOnSuccessListener {
                    // The local JSON is removed only after the bytes are stored, so a failed
                    // upload leaves it for the re-enqueued worker.
                    File(drawingJsonFilePath).delete()
                }
            Result.success()
        } catch (e: IOException) {
            Log.d("UploadDrawingWorker", "no network connection: retrying to UploadDrawingWorker")
            Result.retry()
        } catch (httpException: HttpException) {
            Log.d("UploadDrawingWorker", "something went wrong, will retry: ${httpException.message()}")
            Result.retry()
        } catch (jsonSyntaxException: JsonSyntaxException) {
            jsonSyntaxException.printStackTrace()
            Result.failure()
        }
    }

    private fun gzip(content: String): ByteArray {
        val bos = ByteArrayOutputStream()
        // use closes the writer, which closes the gzip stream and writes its trailer before bos is
        // read; the text is encoded as UTF-8.
        GZIPOutputStream(bos).bufferedWriter().use { it.write(content) }
        return bos.toByteArray()
    }
}
