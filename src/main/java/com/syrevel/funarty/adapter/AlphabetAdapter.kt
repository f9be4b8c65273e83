/*
 * Builds a shuffled pool of letter tiles for a question. The pool holds every character of the
 * answer, uppercased, with spaces swapped for the open-box character, padded with random A–Z
 * letters not already present, up to an even count of at least 12. A data-bound RecyclerView shows
 * the tiles. Tapping a visible tile, or revealAnswer picking an answer position, offers its letter
 * to the DrawingView callback, and the tile is hidden only if the callback returns true.
 * putBackLetter shows a hidden tile again, and every path edits the shared items list and notifies
 * that position.
 */
package com.syrevel.funarty.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.syrevel.funarty.R
import com.syrevel.funarty.model.AlphabetLetter
import com.syrevel.funarty.model.Question
import com.syrevel.funarty.util.Util
import com.syrevel.funarty.view.DrawingView
import java.util.Locale
import kotlin.math.max
import kotlin.math.round
import kotlin.random.Random

class AlphabetAdapter(
    context: Context,
    val question: Question,
    private val listener: DrawingView.DrawingViewCallback
) : RecyclerView.Adapter<AlphabetAdapter.AlphabetViewHolder>() {

    private var items: MutableList<AlphabetLetter> = mutableListOf()
    /**
     * Target tile count; init recomputes it from the answer length.
     */
    private var maxLetters = 12


    inner class AlphabetViewHolder(private val binding : ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data : AlphabetLetter) {
            val view = binding.root

            binding.setVariable(15, data)
            binding.executePendingBindings()

            val layout = view.findViewById<ConstraintLayout>(R.id.alphabetLetterLayout)
            layout.setOnClickListener {
                // The tile is read through adapterPosition at click time, so it matches the
                // current list rather than the data captured when bound.
                val letterItem = items[adapterPosition]
                // Hidden tiles are ignored; -1 passes no answer position, unlike revealAnswer,
                // which passes the answer index.
                if(!letterItem.isVisible || !listener.addedLetter(items[adapterPosition].letter, -1)) {
                    return@setOnClickListener
                }

                // The tile is known to be visible here, so this always hides it.
                items[adapterPosition].isVisible = !letterItem.isVisible
                notifyItemChanged(adapterPosition)
            }
        }
    }


    init {

        // Short answers get extra random letters; the total is kept even
        maxLetters = 12
        // Length 5 gives max(12, 11) = 12; length 9 gives max(12, 15) = 15, rounded to 16; length
        // 13 gives 13, rounded to 14.
        val diff = if(question.content.length < 12) 6 else 0
        maxLetters = max( maxLetters, question.content.length + diff)
        if (maxLetters % 2 != 0) {
            ++maxLetters
        }


        val alphabetLetters = getAlphabetLetters()
        for (i in question.content.indices) {
            var letter = question.content[i].toString()

            if(letter == " ") {
                letter = Util.getOpenBoxCharacter()
            }

            items.add(AlphabetLetter(letter.uppercase(Locale.getDefault())))
        }


        while (items.size < maxLetters) {
            val letter = alphabetLetters[Random.nextInt(0, alphabetLetters.size)] //To pick a random character

            //To skip letters that are already in the list
            if(items.none { item -> item.letter == letter }) {
                items.add(AlphabetLetter(letter))
            }
        }


        items.shuffle()

        // Colours cycle through four values by position after shuffling.
        items.forEachIndexed { index, it ->
            it.backgroundColor = Util.getGameColor(context, index.mod(4))
        }
    }





    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlphabetAdapter.AlphabetViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_alphabet_view,
            parent,
            false
        )


        return AlphabetViewHolder(binding)
    }




    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AlphabetViewHolder, position: Int) {
        holder.bind(items[position])
    }

    private fun getAlphabetLetters(): List<String> {
        val list = mutableListOf<String>()

        // Codes 65 to 90 are uppercase A to Z.
        for (i in 65..90) {
            list.add(i.toChar().toString())
        }

        return list.toList()
    }


    fun putBackLetter(letter: String) {

        // Spaces are mapped as in init so they match stored tiles; the first hidden tile with that
        // letter is shown again, and with no match nothing changes.
        val letter = letter.replace(" ", Util.getOpenBoxCharacter())
        val index = items.indexOfFirst { item -> item.letter == letter && !item.isVisible }

        if (index > -1) {
            items[index].isVisible = true
            notifyItemChanged(index)
        }
    }





    fun revealAnswer() {

        // Length 7 gives round(2.33) = 2, raised to 3; length 4 gives 1 and stays 1; length 1
        // gives 0, so nothing is revealed.
        var lettersToDisplay = round(question.content.length / 3.0f).toInt()
        if (lettersToDisplay > 1) {
            lettersToDisplay++
        }
        val indexesRemoved = mutableListOf<Int>()

        repeat(lettersToDisplay) {
            var index = 0

            // Redraws until the answer index is unused, so the indexes are distinct.
            do {
                index = Random.nextInt(0, question.content.length)
            } while (indexesRemoved.any { it == index })

            indexesRemoved.add(index)
        }


        indexesRemoved.forEach {
            val removedLetter = question.content[it].uppercaseChar()
            // The first tile with this letter is taken whether or not it is hidden; a hidden one
            // is skipped below.
            val index = items.indexOfFirst { item -> item.letter == removedLetter.toString()}

            // Spaces are stored as the open box character and have no match here
            if (index < 0) {
                return@forEach
            }

            val alphabetLetter = items[index]
            // The answer index is passed so the callback can place the letter at that position.
            if(!alphabetLetter.isVisible || !listener.addedLetter(items[index].letter, it)) {
                return@forEach
            }

            items[index].isVisible = !alphabetLetter.isVisible
            notifyItemChanged(index)
        }

    }

}
