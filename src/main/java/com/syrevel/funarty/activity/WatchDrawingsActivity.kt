/*
 * Replays stored drawings in a DrawingView, in one of three modes taken from an intent extra.
 * onCreate reads the mode, sets the game stage and initializes the view with the device's display
 * metrics. Per mode, it then either reveals moderation controls and loads drawings, or waits until
 * the requested orientation matches the drawing's before replaying it. getNextDrawing and
 * setupDrawing share state held on DrawingDatabaseHandler: the current drawing and its reference,
 * which setupDrawing reads to fill the labels and start the replay. Every button listener is
 * attached in all modes, but most buttons are made visible only in DEBUG.
 */
package com.syrevel.funarty.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.syrevel.funarty.R
import com.syrevel.funarty.container.DrawingsContainer
import com.syrevel.funarty.databinding.ActivityWatchDrawingsBinding
import com.syrevel.funarty.handler.DrawingDatabaseHandler
import com.syrevel.funarty.handler.GameSessionHandler
import com.syrevel.funarty.handler.UsersHandler
import com.syrevel.funarty.helper.GameStage
import com.syrevel.funarty.helper.getDrawing
import com.syrevel.funarty.helper.getFunartyDisplayMetrics
import com.syrevel.funarty.util.UtilUi
import com.syrevel.funarty.view.DrawingView
import java.util.GregorianCalendar
import kotlin.random.Random

class WatchDrawingsActivity : BaseActivity() {

    private lateinit var binding: ActivityWatchDrawingsBinding
    /**
     * Assigned from the intent extra in onCreate before any use; reading it earlier throws because
     * it is lateinit.
     */
    private lateinit var watchType: WatchDrawingType

    /**
     * Holds the midnight timestamp, in the default time zone, of the date last picked in the
     * DatePicker; stays 0 until a date is picked.
     */
    var fetchDrawingsMillis: Long = 0
    enum class WatchDrawingType{
        DEBUG, BEST_DRAWINGS, CHAT_GAME_DRAWING
    }
    companion object{
        /**
         * Puts the mode as a Serializable extra under the same key that onCreate reads back, so
         * callers should launch through this method; the mode defaults to DEBUG.
         */
        fun getCallingIntent(activity: Activity, type: WatchDrawingType = WatchDrawingType.DEBUG) : Intent {
            val intent = Intent(activity, WatchDrawingsActivity::class.java)
            intent.putExtra("watch_drawing_type", type)
            return intent
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_watch_drawings);

        // A missing extra makes this cast throw, so the activity relies on the intent built by
        // getCallingIntent.
        watchType = intent.getSerializableExtra("watch_drawing_type") as WatchDrawingType

        GameSessionHandler.getInstance().setGameStage(GameStage.DRAWING)
        // These are the metrics of this device's display. The view is later given the drawing's
        // own metrics through setRemoteDisplayMetrics.
        val displayMetrics = DisplayMetrics()
        val display = windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        findViewById<DrawingView>(R.id.wdDrawingView).init(displayMetrics, this, DrawingBoardActivity.BoardType.ONLINE_GUESS)
        when(watchType){
            WatchDrawingType.DEBUG->{
                // Both callbacks are empty, so the result of this first fetch is not used here.
                DrawingDatabaseHandler.fetchFirstDrawings({}, {})
                findViewById<ConstraintLayout>(R.id.watchDrawingsUserLayout).visibility = View.GONE
                findViewById<Button>(R.id.wdGuessedButton).visibility = View.VISIBLE
                findViewById<Button>(R.id.wdNotGuessedButton).visibility = View.VISIBLE
                findViewById<Button>(R.id.wdFlagButton).visibility = View.VISIBLE
                findViewById<Button>(R.id.wdRefreshButton).visibility = View.VISIBLE
                findViewById<Button>(R.id.wdNextDraw).visibility = View.VISIBLE
                findViewById<TextView>(R.id.wdDrawingsNumberTV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.wdDrawingIdLabel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.wdUserIdLabel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.wdAnswerLabel).visibility = View.VISIBLE
                findViewById<Button>(R.id.watchDrawingsSelectDate).visibility = View.VISIBLE
                findViewById<Button>(R.id.deleteDrawing).visibility = View.VISIBLE
                findViewById<Button>(R.id.starDrawing).visibility = View.VISIBLE

                // The picker is shown on every API level, but a date listener is attached only on
                // API 26 and above. On older devices, picking a date does nothing.
                findViewById<Button>(R.id.watchDrawingsSelectDate).setOnClickListener {
                    findViewById<DatePicker>(R.id.watchDrawingsDatePicker).visibility = View.VISIBLE
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        findViewById<DatePicker>(R.id.watchDrawingsDatePicker).setOnDateChangedListener { datePicker, _, _, _ ->
                            val year = datePicker.year
                            val month = datePicker.month
                            val day = datePicker.dayOfMonth
                            // DatePicker months are zero-based and so is this constructor, so
                            // picking 5 March passes month 2. The time is midnight local time.
                            val gcal = GregorianCalendar(
                                year,
                                month,
                                day
                            )
                            fetchDrawingsMillis = gcal.timeInMillis
                            // Loading the next drawing also hides the picker again after a date is
                            // chosen.
                            getNextDrawing()
                            findViewById<DatePicker>(R.id.watchDrawingsDatePicker).visibility = View.GONE
                        }
                    }
                }

                // isSet becomes true after an earlier successful getNextDrawing, so reopening
                // DEBUG redraws the drawing that was current without fetching.
                if (DrawingDatabaseHandler.isSet) {
                    setupDrawing()
                }
                // The label reads "guessed/total", for example 3/10. The drawings are fetched only
                // when the container is empty; otherwise the cached counts are shown.
                if (DrawingsContainer.worldDrawings.size == 0) {
                    DrawingDatabaseHandler.fetchDrawings({
                        findViewById<TextView>(R.id.wdDrawingsNumberTV).text =
                            "${DrawingsContainer.getNumGuessedDrawings()}/${DrawingsContainer.worldDrawings.size}"
                    })
                } else {
                    findViewById<TextView>(R.id.wdDrawingsNumberTV).text =
                        "${DrawingsContainer.getNumGuessedDrawings()}/${DrawingsContainer.worldDrawings.size}"
                }
            }
            WatchDrawingType.BEST_DRAWINGS->{
                // Changing the orientation recreates the activity; the drawing is only set up once it matches
                if(DrawingDatabaseHandler.currentDrawingReference.orientation != requestedOrientation){
                    requestedOrientation = DrawingDatabaseHandler.currentDrawingReference.orientation
                }else{
                    // The user details arrive asynchronously and are bound when the callback runs,
                    // while the drawing itself is bound at once.
                    UsersHandler.fetchWorldUserDetails(DrawingDatabaseHandler.currentDrawingReference.userUid, {
                        binding.user = it
                    })
                    binding.drawing = DrawingDatabaseHandler.currentDrawingReference
                    // A quarter of the recorded elapsedTime is passed to the replay, so 8000
                    // becomes 2000. Integer division drops any remainder.
                    val elapsedTime = DrawingDatabaseHandler.currentDrawingReference.elapsedTime / 4
                    setupDrawing(elapsedTime)
                }
            }
            WatchDrawingType.CHAT_GAME_DRAWING ->{
                findViewById<ConstraintLayout>(R.id.watchDrawingsUserLayout).visibility = View.GONE
                findViewById<FloatingActionButton>(R.id.nextWatchBestDrawing).visibility = View.GONE
                // This uses the same orientation gate as BEST_DRAWINGS, but reads the chat
                // reference for orientation and timing. The strokes still come from
                // currentDrawingToGuess.
                if(DrawingDatabaseHandler.currentChatDrawingReference.orientation != requestedOrientation){
                    requestedOrientation = DrawingDatabaseHandler.currentChatDrawingReference.orientation
                }else{
                    val elapsedTime = DrawingDatabaseHandler.currentChatDrawingReference.elapsedTime / 4
                    val selectedDrawing = DrawingDatabaseHandler.currentDrawingToGuess
                    val currentDrawingReference = DrawingDatabaseHandler.currentChatDrawingReference
                    requestedOrientation = currentDrawingReference.orientation
                    findViewById<DrawingView>(R.id.wdDrawingView).setRemoteDisplayMetrics(
                        selectedDrawing.getFunartyDisplayMetrics(
                            currentDrawingReference.orientation
                        )
                    )
                    // The replay is scheduled through UtilUi with zero delay rather than called
                    // inline.
                    UtilUi.runOnUiThreadWithDelay(this, {
                        findViewById<DrawingView>(R.id.wdDrawingView).makeDrawing(selectedDrawing.getDrawing(), elapsedTime)
                    }, 0)
                }
            }
        }

        findViewById<Button>(R.id.wdNotGuessedButton).setOnClickListener {
            // Random.nextInt(40, 60) excludes its upper bound, so the value sent is between 40 and
            // 59. The next drawing is then loaded whether or not the submit succeeds.
            DrawingDatabaseHandler.submitDrawingGuess( false, Random.nextInt(40,60))
            getNextDrawing()
        }

        findViewById<Button>(R.id.wdGuessedButton).setOnClickListener {
            DrawingDatabaseHandler.submitDrawingGuess( true, Random.nextInt(40,60))
            getNextDrawing()
        }

        findViewById<Button>(R.id.wdFlagButton).setOnClickListener {
            DrawingDatabaseHandler.flagCurrentDrawing(40)
        }

        // This fetches the drawings again and rewrites the guessed/total counter only in the
        // success callback.
        findViewById<Button>(R.id.wdRefreshButton).setOnClickListener {
            DrawingDatabaseHandler.fetchDrawings({
                findViewById<TextView>(R.id.wdDrawingsNumberTV).text = "${DrawingsContainer.getNumGuessedDrawings()}/${DrawingsContainer.worldDrawings.size}"
            })
        }

        findViewById<Button>(R.id.wdNextDraw).setOnClickListener {
            getNextDrawing()
        }

        // On a non-null result, recreate() runs onCreate again, which rereads
        // currentDrawingReference on the BEST_DRAWINGS path. On null, a toast is shown and the
        // activity closes.
        findViewById<FloatingActionButton>(R.id.nextWatchBestDrawing).setOnClickListener {
            DrawingDatabaseHandler.fetchNextStaredDrawing({
                if(it != null){
                    recreate()
                }else{
                    Toast.makeText(this, "Could not find drawing, please try again", Toast.LENGTH_LONG).show()
                    finish()
                }
            })
        }

        findViewById<Button>(R.id.deleteDrawing).setOnClickListener {
            // The next drawing is loaded only from the delete callback, so the view keeps showing
            // the deleted drawing until that callback runs.
            DrawingDatabaseHandler.deleteCurrentDrawing {
                getNextDrawing()
            }
        }

        findViewById<Button>(R.id.starDrawing).setOnClickListener {
            DrawingDatabaseHandler.starCurrentDrawing(40)
        }
    }

    /**
     * Stops and clears the current replay before fetching, so strokes from two drawings never mix.
     * The counter is refreshed before the fetch, so it shows the counts from before the new
     * drawing arrives.
     */
    fun getNextDrawing(){
        findViewById<DrawingView>(R.id.wdDrawingView).stopDrawing()
        findViewById<DrawingView>(R.id.wdDrawingView).clear()
        findViewById<TextView>(R.id.wdDrawingsNumberTV).text = "${DrawingsContainer.getNumGuessedDrawings()}/${DrawingsContainer.worldDrawings.size}"
        // On success, this marks isSet so a later DEBUG onCreate can redraw immediately, then
        // replays the drawing. On failure, the message passed back is shown in a Snackbar.
        DrawingDatabaseHandler.getNextDrawingToGuess(fun(_: Any?) {
            DrawingDatabaseHandler.isSet = true
            setupDrawing()
        },{
            Snackbar.make(findViewById<ConstraintLayout>(R.id.parentView),it, Snackbar.LENGTH_SHORT).show()
        })
    }
    /**
     * Reads the current drawing and its reference from DrawingDatabaseHandler, so it must run
     * after they are filled. The default elapsedTime of 0 is used by the DEBUG callers.
     */
    private fun setupDrawing(elapsedTime: Long = 0){
        val selectedDrawing = DrawingDatabaseHandler.currentDrawingToGuess
        val currentDrawingReference = DrawingDatabaseHandler.currentDrawingReference
        findViewById<TextView>(R.id.wdDrawingIdLabel).text = currentDrawingReference.id
        findViewById<TextView>(R.id.wdUserIdLabel).text = currentDrawingReference.userUid
        findViewById<TextView>(R.id.wdAnswerLabel).text = currentDrawingReference.questionName
        Log.d("ORIENTATION", "%d".format(currentDrawingReference.orientation))
        // Unlike the other modes, no orientation match is checked here, so the replay is scheduled
        // even when this call changes the orientation.
        requestedOrientation = currentDrawingReference.orientation
        // The drawing's display metrics are set before makeDrawing is scheduled, so the replay
        // starts with them in place.
        findViewById<DrawingView>(R.id.wdDrawingView).setRemoteDisplayMetrics(
            selectedDrawing.getFunartyDisplayMetrics(
                currentDrawingReference.orientation
            )
        )
        UtilUi.runOnUiThreadWithDelay(this, {
            findViewById<DrawingView>(R.id.wdDrawingView).makeDrawing(selectedDrawing.getDrawing(), elapsedTime)
        }, 0)
    }
}
