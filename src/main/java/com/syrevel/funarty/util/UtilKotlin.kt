/*
 * Shared helpers for game statistics, question lists and the stored "super drawing" setting, plus
 * a generic replace-by-predicate. The two preference methods must use the same file name and key
 * to stay in step.
 */
package com.syrevel.funarty.util

import android.content.Context

import com.syrevel.funarty.model.Question

/**
 * Helpers that Java and Kotlin callers name as UtilKotlin.x(...).
 */
object UtilKotlin {

@JvmStatic
public fun getAccuracy(wins: Int, games: Int): Float {
  // Example: 2 wins in 3 games gives 66.666…, which rounds to 66.7. Zero or negative games are
  // clamped to a divisor of 1, so the result is never a division by zero.
  val topValue = wins.toFloat()
  val bottomValue = kotlin.math.max(1, games)
  return round(topValue / bottomValue * 100.toFloat(), 1)
}

private fun round(value: Float, decimals: Int): Float {
  // Multiplier is 10^decimals. The Float times Double gives a Double, and kotlin.math.round breaks
  // ties toward the even integer.
  var multiplier = 1.0
  repeat(decimals) { multiplier *= 10 }
  return (kotlin.math.round(value * multiplier) / multiplier).toFloat()
}

fun MutableList<String>.addQuestionId(questionId: String) {
  // The linear scan keeps the list free of duplicates.
  if (!this.any { it == questionId }) {
    this.add(questionId)
  }
}

@JvmStatic
fun getQuestionWithId(questions: List<Question>, questionId: String): Question? {
  return questions.find { it.id == questionId }
}

@JvmStatic
fun isSuperDrawingEnabled(context: Context): Boolean {
  // If nothing has been stored yet, the setting reads as false.
  return context.getSharedPreferences("gameSharedPreferences", Context.MODE_PRIVATE)
    .getBoolean("is_super_drawing_enabled_prefs_key", false)
}

@JvmStatic
fun setSuperDrawingMode(context: Context, enabled: Boolean) {
  // apply() writes to disk in the background, but later reads see the new value at once.
  context.getSharedPreferences("gameSharedPreferences", Context.MODE_PRIVATE)
    .edit()
    .putBoolean("is_super_drawing_enabled_prefs_key", enabled)
    .apply()
}

public inline fun <T> Iterable<T>.replace(newValue: T, block: (T) -> Boolean): Iterable<T> {
    // Returns a new list in which every matching element is replaced. The receiver is left
    // unchanged.
    return map { if (block(it)) newValue else it }
}

@JvmStatic
// Difficulty 2 is worth 3 points, difficulty 3 is worth 5, anything else 1.
fun pointsForDifficulty(difficulty: Int): Int =
    when (difficulty) {
        2 -> 3
        3 -> 5
        else -> 1
    }
}
