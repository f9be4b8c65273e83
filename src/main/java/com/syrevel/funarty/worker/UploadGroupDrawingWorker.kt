/*
 * Uploads one drawing that belongs to a group to Firebase Storage as a background WorkManager job.
 * doWork reads the file path, drawing UUID and group id from its input data. It gzips the file's
 * JSON and stores it under the group's folder. The upload finishes asynchronously: doWork returns
 * success once the upload starts, and the listeners then delete the local file or enqueue a new
 * worker with the same three inputs. A missing file fails the work, and other read errors retry
 * it.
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
import java.io.FileNotFoundException
import java.io.IOException
import java.util.zip.GZIPOutputStream

import retrofit2.HttpException

class UploadGroupDrawingWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams){

    override fun doWork(): Result {
        val drawingJsonFilePath = this.inputData.getString("drawing_json_file_path_key") ?: return Result.failure()
        val drawingUuid = this.inputData.getString("drawing_uuid_data_key") ?: return Result.failure()
        // All three keys are required because together they build the storage path and the input
        // of any re-enqueued request.
        val drawingGroupId = this.inputData.getString("drawing_group_id_data_key") ?: return Result.failure()

        return try {
            val drawingJsonString: String
            // FileNotFoundException is a subclass of IOException, so catching it here makes a
            // missing file fail instead of reaching the retry branch below.
            try {
                drawingJsonString = File(drawingJsonFilePath).readText()
            } catch (e: FileNotFoundException) {
                // This return leaves doWork directly, skipping the outer try's result.
                return Result.failure()
            }

            val zippedDrawingJson = gzip(drawingJsonString)


            // For example, group g1 and uuid u7 give the object path drawing_groups/g1/u7.
            val storageReference =
                FirebaseStorage.getInstance().getReference("drawing_groups/$drawingGroupId").child(drawingUuid)

            // putBytes only starts the upload, so these listeners may run after doWork has
            // returned.
            storageReference.putBytes(zippedDrawingJson)
                .addOnFailureListener {
                    // Schedule the same upload again
                    val inputData = Data.Builder()
                        .putString("drawing_json_file_path_key", drawingJsonFilePath)
                        .putString("drawing_uuid_data_key", drawingUuid)
                        .putString("drawing_group_id_data_key", drawingGroupId)
                        .build()

                    val request = OneTimeWorkRequest.Builder(UploadGroupDrawingWorker::class.java)
                        .setInputData(inputData)
                        .setConstraints(uploadWorkerConstraints())
                        .addTag("drawing_upload_worker_tag")
                        .build()

                    WorkManager.getInstance()
                        .enqueue(request)
                }
                .addOnSuccessListener {
                    // The JSON is deleted only after a successful upload, so a failure keeps it
                    // for the next attempt.
                    File(drawingJsonFilePath).delete()
                }
            Result.success()
        } catch (e: IOException) {
            // This reuses the single-drawing worker's log tag and message.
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
        val gzipStream = GZIPOutputStream(bos)
        // toByteArray encodes the text as UTF-8, and close must come before reading bos so the
        // gzip trailer is written into it.
        gzipStream.write(content.toByteArray())
        gzipStream.close()
        return bos.toByteArray()
    }
}
