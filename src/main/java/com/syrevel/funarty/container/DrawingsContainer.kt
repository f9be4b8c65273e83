/*
 * Caches world drawing references plus two lists of drawing ids, stared and guessed, and persists
 * each to its own Paper key. All three are loaded in init. They are written only by the explicit
 * save methods, so an addDrawing call is not stored until saveDrawings runs. When references are
 * replaced, the isGuessed flag of an older reference with the same id is carried over.
 */
package com.syrevel.funarty.container

import com.syrevel.funarty.model.DrawingReference
import io.paperdb.Paper

object DrawingsContainer {

    @JvmStatic
    var worldDrawings = mutableListOf<DrawingReference>()
    var staredDrawings = mutableListOf<String>()
    var guessedDrawings = mutableListOf<String>()

    init {
        worldDrawings.addAll(loadDrawings())
        staredDrawings.addAll(loadStaredDrawings())
        guessedDrawings.addAll(loadGuessedDrawings())
    }

    fun addDrawing(drawing: DrawingReference) {
        // Replacing by id keeps one entry per id and preserves its guessed state. The new entry
        // goes to the end of the list.
        val existingDrawing = worldDrawings.firstOrNull { it.id == drawing.id }
        if (existingDrawing != null) {
            drawing.isGuessed = existingDrawing.isGuessed
            worldDrawings.remove(existingDrawing)
        }

        worldDrawings.add(drawing)
    }

    fun addNewDrawings(newDrawings: List<DrawingReference>) {
        // isGuessed is copied from the old list before that list is discarded. Drawings absent
        // from newDrawings are dropped.
        newDrawings.forEach { reference ->
            worldDrawings.firstOrNull { it.id == reference.id }?.let {
                reference.isGuessed = it.isGuessed
            }
        }

        worldDrawings = mutableListOf()
        worldDrawings.addAll(newDrawings)

        saveDrawings()
    }

    /**
     * Counts the isGuessed flags on references, not the entries of guessedDrawings.
     */
    fun getNumGuessedDrawings() = worldDrawings.filter { it.isGuessed }.size

    fun getDrawingsByUserUid(userUid: String?) = worldDrawings.filter { it.userUid == userUid }

    fun saveDrawings() {
        Paper.book().write("worldDrawings", worldDrawings)
    }

    private fun loadDrawings() = Paper.book().read("worldDrawings", mutableListOf<DrawingReference>())!!

    fun saveStaredDrawings() {
        Paper.book().write("staredDrawings", staredDrawings)
    }

    private fun loadStaredDrawings() = Paper.book().read("staredDrawings", mutableListOf<String>())!!

    fun saveGuessedDrawings() {
        Paper.book().write("guessedDrawings", guessedDrawings)
    }

    private fun loadGuessedDrawings() = Paper.book().read("guessedDrawings", listOf<String>())!!
}
