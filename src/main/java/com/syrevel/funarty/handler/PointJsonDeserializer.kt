/*
 * Turns a Gson JSON tree into an OnlineDrawing made of a list of points and the display metrics.
 * Each entry in the points array becomes a PointSettings when it carries an "h" field, and
 * otherwise a plain Point with only e, x and y. The metrics object supplies width, height and
 * density.
 */
package com.syrevel.funarty.handler

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.syrevel.funarty.model.OnlineDrawing
import java.lang.reflect.Type

internal class PointJsonDeserializer : JsonDeserializer<OnlineDrawing> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): OnlineDrawing? {
            // A null element falls through to the null return, while an element that is not an
            // object makes asJsonObject throw.
            val jsonObject = json?.asJsonObject
            if (jsonObject != null) {
                val pointsJson = jsonObject.get("points").asJsonArray
                val newPoints = mutableListOf<OnlineDrawing.Point?>()
                pointsJson.forEach { element ->
                    val pointJson = element.asJsonObject
                    //check if point has settings
                    if (pointJson.has("h")) {
                        // The presence of "h" alone picks this branch, so "w" must exist as well;
                        // any missing field makes the whole deserialization throw.
                        newPoints.add(
                            OnlineDrawing.PointSettings(
                                pointJson.get("e").asInt,
                                pointJson.get("x").asFloat,
                                pointJson.get("y").asFloat,
                                pointJson.get("h").asString,
                                pointJson.get("w").asInt,
                            )
                        )
                    } else {
                        newPoints.add(
                            OnlineDrawing.Point(
                                pointJson.get("e").asInt,
                                pointJson.get("x").asFloat,
                                pointJson.get("y").asFloat
                            )
                        )
                    }
                }

                val metricsJson = jsonObject.get("metrics").asJsonObject

                val newMetrics = OnlineDrawing.DisplayMetrics(
                    metricsJson.get("width").asInt,
                    metricsJson.get("height").asInt,
                    metricsJson.get("density").asFloat,
                )

                // Points keep the order of the JSON array.
                return OnlineDrawing(newMetrics, newPoints)
            }
            return null
        }

}
