/*
 * Unpacks a downloaded drawing: gunzips the bytes, reads them as UTF-8 JSON, parses an
 * OnlineDrawing with the handler's point deserializer, stores it in
 * DrawingDatabaseHandler.currentDrawingToGuess, then signals true.
 */
package com.syrevel.funarty.handler

import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.syrevel.funarty.model.OnlineDrawing
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.zip.GZIPInputStream

internal class DrawingStorageSuccessListener constructor(private val listener: (Boolean) -> Unit) :
    OnSuccessListener<ByteArray> {
    override fun onSuccess(bytes: ByteArray) { // payload is gzip-compressed JSON
        // GZIPInputStream reads the gzip header when it is built, so bytes that are not gzip throw
        // here and the listener is never called.
        val gzipStream = GZIPInputStream(ByteArrayInputStream(bytes))
        val bufferedReader = BufferedReader(InputStreamReader(gzipStream, Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
        // use closes the reader and, through it, the gzip and byte streams.
        val json = bufferedReader.use { it.readText() }
        val builder = GsonBuilder()
        // OnlineDrawing needs the custom adapter; a plain Gson would not use PointJsonDeserializer.
        builder.registerTypeAdapter(OnlineDrawing::class.java, DrawingDatabaseHandler.getPointJsonDeserializer())
        val gson: Gson = builder.create()
        DrawingDatabaseHandler.currentDrawingToGuess =
            gson.fromJson(json, OnlineDrawing::class.java)
        // The drawing is stored before listener(true), so the callback can read it at once.
        listener(true)
    }

}
