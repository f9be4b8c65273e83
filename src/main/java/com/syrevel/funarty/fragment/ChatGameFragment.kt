/*
 * Runs the chat game screen for one drawing group: a paged list of chat messages and drawings, a
 * message box, and toolbar actions to leave the group, see scores, rename the group or read the
 * info text. While it is open, the fragment stores its group in
 * ChatGameHandler.currentDrawingGroup and sets the session game mode to CHAT_GAME, and onDestroy
 * sets it back to NORMAL. onViewCreated builds a ChatGameAdapter whose callbacks either open a
 * drawing dialog or fetch a drawing and its question before starting the online guess board. Older
 * items are fetched in pages of 20 and prepended. Dialogs report back through viewDrawing and
 * onDismiss, which choose the next screen.
 */
package com.syrevel.funarty.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.Timestamp
import com.syrevel.funarty.R
import com.syrevel.funarty.activity.BaseActivity
import com.syrevel.funarty.activity.DrawAndGuessActivity
import com.syrevel.funarty.activity.DrawingBoardActivity
import com.syrevel.funarty.activity.WatchDrawingsActivity
import com.syrevel.funarty.adapter.ChatGameAdapter
import com.syrevel.funarty.container.ChatGamesContainer
import com.syrevel.funarty.databinding.FragmentChatGameBinding
import com.syrevel.funarty.handler.ChatGameHandler
import com.syrevel.funarty.handler.DrawingDatabaseHandler
import com.syrevel.funarty.handler.DrawingGroupUpdateHandler
import com.syrevel.funarty.handler.GameSessionHandler
import com.syrevel.funarty.handler.QuestionsHandler
import com.syrevel.funarty.handler.UsersHandler
import com.syrevel.funarty.handler.trackEvent
import com.syrevel.funarty.model.ChatDrawingDetails
import com.syrevel.funarty.model.DrawingGroup
import com.syrevel.funarty.view.FunartyButton
import com.syrevel.funarty.view.FunartyDialogFragment
import com.syrevel.funarty.view.ScoresDialogFragment

/**
 * drawingGroup defaults to null; in that case onCreateView and onViewCreated both pop the back
 * stack and nothing else is wired.
 */
class ChatGameFragment(val drawingGroup: DrawingGroup? = null) : Fragment(), FunartyDialogFragment.DialogActionListener,
  UserDrawingFragmentDialog.UserDrawingDialogListener {

  /**
   * Stays null until onViewCreated finds a current user, and every later use goes through ?., so
   * callbacks that arrive without an adapter do nothing.
   */
  private var adapter: ChatGameAdapter? = null

  private lateinit var binding: FragmentChatGameBinding

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // attachToParent is false because the fragment manager attaches the returned root itself.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_game, container, false)

    if (drawingGroup == null) {
      // Popping does not stop view creation: the root is still returned, so onViewCreated repeats
      // the null check.
      activity?.supportFragmentManager?.popBackStack()
    } else {
      // Other code that reads ChatGameHandler.currentDrawingGroup sees this group from here on.
      ChatGameHandler.currentDrawingGroup = drawingGroup
    }

    return binding.root
  }

  @Suppress("UNCHECKED_CAST")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    if (drawingGroup == null) {
      activity?.supportFragmentManager?.popBackStack()
      // The return is required: everything below smart-casts drawingGroup to non-null.
      return
    }

    (activity as? DrawAndGuessActivity)?.showInterstitialAd()

    GameSessionHandler.getInstance().gameMode = GameSessionHandler.GameMode.CHAT_GAME
    // The group is marked read with the current time in milliseconds when it opens; onDestroy does
    // the same on leaving.
    DrawingGroupUpdateHandler.updateDrawingGroupReadAt(drawingGroup.id, Timestamp.now().toDate().time)

    // Rebinds the group once its users are updated, so the layout shows the refreshed user data.
    drawingGroup.updateUsers {
      binding.drawingGroup = drawingGroup
    }

    // With no current user there is no adapter and no fetch, so the list stays empty and the
    // loading view stays visible.
    UsersHandler.currentUser?.let { user ->
      adapter = ChatGameAdapter(
        context,
        user,
        drawingGroup,
        ArrayList(),
        onDrawingSelected = { viewDrawing, item ->
            ChatGameHandler.currentChatGameItem = item

            if (viewDrawing) {
                // viewDrawing true only opens the detail dialog; false fetches the drawing and its
                // question, then starts the guess board.
                showUserDrawingDialog(item.drawing)
            }
            else {
                // A drawing without an id does nothing here, and the loading overlay is never
                // shown.
                item.drawing?.drawingId?.let { drawingId ->
                    requireView().findViewById<RelativeLayout>(R.id.loadingDrawingViewLayout).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.loadingDrawingViewLayout).animate().alpha(1f).start()
                    DrawingDatabaseHandler.fetchChatGameDrawingById(
                        drawingGroup.id,
                        drawingId,
                        {
                            if (!viewDrawing) {
                                // The question id is read from
                                // DrawingDatabaseHandler.currentChatDrawingReference inside the
                                // drawing fetch's success callback, after that fetch has
                                // completed.
                                QuestionsHandler.fetchCurrentQuestionToGuess(
                                    DrawingDatabaseHandler.currentChatDrawingReference.questionId,
                                    {
                                        // If the user left the screen while loading, neither the
                                        // activity nor the toast is started.
                                        if (this.isResumed) {
                                            // A null result starts the board; any other value is a
                                            // message and is shown as a toast.
                                            if (it == null) {
                                                startActivity(DrawingBoardActivity.getCallingIntent(activity, DrawingBoardActivity.BoardType.ONLINE_GUESS))
                                            } else {
                                                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                                            }
                                        }
                                    }
                                )
                            }
                        },
                        { error ->
                            context?.let {
                                Toast.makeText(it, error, Toast.LENGTH_SHORT).show()
                                // The overlay is hidden only when the fragment still has a context
                                // and a view.
                                this.view?.findViewById<RelativeLayout>(R.id.loadingDrawingViewLayout)?.visibility = View.GONE
                            }
                        }
                    )
                }
            }
        },
        downloadMoreMessages = { olderThan ->
          ChatGameHandler.fetchOlderChatItems(
                drawingGroup,
                olderThan,
                20,
                successCallback = { chatItems ->
                  val sortedList = chatItems.sortedByDescending { it.createdAt }

                  if (sortedList.size == 20) {
                      // Items are sorted newest first before addItemsOnTop. A full page of 20
                      // keeps the adapter's current hideDownloadMoreButtonRequests, falling back
                      // to 1 when it reads null.
                      adapter?.hideDownloadMoreButtonRequests = adapter?.hideDownloadMoreButtonRequests ?: 1
                  } else if (sortedList.size < 20) {
                      // A short page, for example 13 items, sets the value to 2.
                      adapter?.hideDownloadMoreButtonRequests = 2
                  }

                  adapter?.addItemsOnTop(sortedList)
              },
              failureCallBack = { trackEvent(context, it) })
        }
      )

        requireView().findViewById<RecyclerView>(R.id.chatItemsRecyclerView)?.apply {
          layoutManager = LinearLayoutManager(context)
          // The qualified name is needed: inside apply, plain adapter means RecyclerView.adapter.
          adapter = this@ChatGameFragment.adapter

            // On each layout pass, while the list holds fewer than 10 items, it scrolls to the end
            // so short chats stay pinned to the bottom.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                if ((adapter?.itemCount ?: 0) < 10) {
                    smoothScrollToPosition(adapter?.itemCount ?: 0)
                }
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Let the user scroll wherever he wants once he scrolls
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        requireView().findViewById<RecyclerView>(R.id.chatItemsRecyclerView)?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                    }
                }
            })

            // The listener stays attached for the life of this view unless the user starts a drag.
            viewTreeObserver.addOnGlobalLayoutListener(listener)
        }

      binding.drawingGroup = drawingGroup
      ChatGameHandler.fetchChatItems(drawingGroup, 20, { chatGameItems ->
          val sortedList = chatGameItems.sortedBy { it.createdAt }
          adapter?.setItems(sortedList)

          // For 10 or more items it jumps without animation, for example scrollToPosition(20) for
          // 20 items; shorter lists are handled by the layout listener.
          if (sortedList.size >= 10) {
              view?.findViewById<RecyclerView>(R.id.chatItemsRecyclerView)?.scrollToPosition(sortedList.size)
          }

          // The loading view is hidden on success and on failure alike.
          view?.findViewById<RelativeLayout>(R.id.loadingView)?.visibility = View.GONE
      }, {
          view?.findViewById<RelativeLayout>(R.id.loadingView)?.visibility = View.GONE
          trackEvent(context, it)
      })
    }

    requireView().findViewById<ImageButton>(R.id.sendMessageButton)?.setOnClickListener {
        // Empty text is ignored and nothing is sent.
        if (requireView().findViewById<EditText>(R.id.messageEditText).text.isEmpty()) return@setOnClickListener
        val message = requireView().findViewById<EditText>(R.id.messageEditText).text.toString()
        // The field is cleared before the submit, so on failure only the Snackbar remains.
        requireView().findViewById<EditText>(R.id.messageEditText).setText("")
        ChatGameHandler.submitChatGameItemMessage(
            drawingGroup,
            message,
            null,
            { chatGameItems -> adapter?.setItems(chatGameItems)
                this.view?.findViewById<RecyclerView>(R.id.chatItemsRecyclerView)?.apply {
                    smoothScrollToPosition(adapter?.itemCount ?: 0)
                }
            },
            {
                // The Snackbar is shown only while the parent view still exists; the error is
                // tracked either way.
                this.view?.findViewById<ConstraintLayout>(R.id.parentView)?.let { parentView ->
                    Snackbar.make(parentView, R.string.failed_to_submit_message, Snackbar.LENGTH_SHORT).show()
                }
                trackEvent(context, it)
            }
        )
    }

      requireView().findViewById<EditText>(R.id.messageEditText)?.setOnFocusChangeListener { _, hasFocus ->
          if (hasFocus) {
              // Scrolls to the newest item 200 ms after the field gains focus; the view is looked
              // up again, so a destroyed view is skipped.
              Handler().postDelayed({
                  this.view?.findViewById<RecyclerView>(R.id.chatItemsRecyclerView)?.apply {
                      smoothScrollToPosition(adapter?.itemCount ?: 0)
                  }
              }, 200)
          }
      }

    requireView().findViewById<FunartyButton>(R.id.newDrawingButton)?.setOnClickListener {
        // The chosen difficulty comes back through onDismiss, because this fragment is set as the
        // dismiss listener.
        showQuestionDifficultyDialog()
    }

      requireView().findViewById<MaterialToolbar>(R.id.chatGroupMenu)?.setOnMenuItemClickListener { item: MenuItem ->
          when (item.itemId) {
              R.id.actionLeaveGroup -> {
                  leaveGroup()
              }
              R.id.actionCheckScores -> {
                  showScoresDialog()
              }
              R.id.actionEditGroupName -> {
                  showEditGroupNameDialog()
              }
              R.id.actionChatGameInfo -> {
                  showInfoDialog()
              }
          }
        // Returns true for every item, including ids that match no branch, so every click counts
        // as handled.
        true
      }
  }

    override fun onResume() {
        super.onResume()
        // Clears the loading overlay left from opening a drawing, so returning from the board or
        // watch screen shows the chat.
        requireView().findViewById<RelativeLayout>(R.id.loadingDrawingViewLayout)?.visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.loadingDrawingViewLayout)?.alpha = 0f

        // Rebinds every row on each resume.
        adapter?.notifyDataSetChanged()


        // After 500 ms it scrolls to the end; the view is looked up again in case it is gone.
        Handler().postDelayed({
            view?.findViewById<RecyclerView>(R.id.chatItemsRecyclerView)?.apply {
                smoothScrollToPosition(adapter?.itemCount ?: 0)
            }
        }, 500)
    }

  override fun onDestroy() {
    super.onDestroy()
    // The reset happens in onDestroy, not onDestroyView, so it follows the fragment's lifetime
    // rather than its view's.
    GameSessionHandler.getInstance().gameMode = GameSessionHandler.GameMode.NORMAL

    drawingGroup?.let {
      DrawingGroupUpdateHandler.updateDrawingGroupReadAt(it.id, Timestamp.now().toDate().time)
    }
  }

    private fun showQuestionDifficultyDialog() {
        val fragment = QuestionDifficultyDialogFragment()
        fragment.isCancelable = true
        // showNow adds the dialog at once; when it is dismissed, onDismiss here receives it.
        fragment.setDialogOnDismissListener(this)
        activity?.supportFragmentManager?.let { fragmentManager ->
            fragment.showNow(fragmentManager, "questionDifficultyDialog")
        }
    }

    private fun showUserDrawingDialog(chatDrawingDetails: ChatDrawingDetails?) {
        chatDrawingDetails?.let {
            // Passing this as the listener lets the dialog call viewDrawing back.
            val fragment = UserDrawingFragmentDialog(it, this)
            fragment.isCancelable = true
            activity?.supportFragmentManager?.let { fragmentManager ->
                fragment.showNow(fragmentManager, "userDrawingFragmentDialog")
            }
        }
    }

    private fun showScoresDialog() {
        drawingGroup?.let {
            // Users come from ChatGamesContainer by group id rather than from this fragment's
            // group; if none are found, no dialog is shown.
            ChatGamesContainer.drawingGroupById(it.id)?.users?.let { users ->
                val fragment = ScoresDialogFragment(users)
                fragment.isCancelable = true
                fragment.setDialogOnDismissListener(this)
                activity?.supportFragmentManager?.let { fragmentManager ->
                    fragment.showNow(fragmentManager, "scoresDialog")
                }
            }
        }
    }

    private fun showEditGroupNameDialog() {
        // Reads the bound group instead of the constructor value, so a second rename starts from
        // the latest name, and the callback rebinds the result.
        binding.drawingGroup?.let {
            val fragment = EditGroupNameDialogFragment(it) {
                binding.drawingGroup = it
            }

            fragment.isCancelable = true
            activity?.supportFragmentManager?.let { fragmentManager ->
                fragment.showNow(fragmentManager, "editGroupName")
            }
        }
    }

    private fun leaveGroup() {
        AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme)).create().apply {
            setIcon(android.R.drawable.ic_dialog_alert)
            setTitle(getString(R.string.leave_group).capitalize())
            setMessage(getString(R.string.leave_group_message))

            // Yes removes the current user from the group, pops back to the previous screen on
            // success, and toasts the error message on failure.
            setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes)) { dialogInterface: DialogInterface, i: Int ->
                drawingGroup?.let { drawingGroup ->
                    ChatGameHandler.removeUserFromDrawingGroup(requireActivity(), drawingGroup, {
                        activity?.supportFragmentManager?.popBackStack()
                    }, { e ->
                        Toast.makeText(this@ChatGameFragment.context, e, Toast.LENGTH_SHORT).show()
                    })
                }
            }

            setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no)) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
            }

            // Not cancelable, so the dialog closes only through Yes or No.
            setCancelable(false)
            show()
        }
    }

    private fun showInfoDialog() {
        AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme)).create().apply {
            setIcon(android.R.drawable.ic_dialog_info)
            setTitle(getString(R.string.info).capitalize())
            setMessage(getString(R.string.chat_game_info))

            setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.okay_enthusiast)) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
            }

            show()
        }
    }

    override fun viewDrawing(chatDrawingDetails: ChatDrawingDetails) {
      // The same loading overlay as the guess path is shown while the drawing loads.
      requireView().findViewById<RelativeLayout>(R.id.loadingDrawingViewLayout).visibility = View.VISIBLE
      requireView().findViewById<RelativeLayout>(R.id.loadingDrawingViewLayout).animate().alpha(1f).start()

      DrawingDatabaseHandler.fetchChatGameDrawingById(
          drawingGroup?.id ?: "",
          chatDrawingDetails.drawingId,
          {
              // On success it opens WatchDrawingsActivity in chat game mode, but only while an
              // activity is attached.
              activity?.let { activity ->
                  activity.startActivity(WatchDrawingsActivity.getCallingIntent(activity, WatchDrawingsActivity.WatchDrawingType.CHAT_GAME_DRAWING))
              }
          },
          { error ->
              context?.let {
                  Toast.makeText(it, error, Toast.LENGTH_SHORT).show()
                  view?.findViewById<RelativeLayout>(R.id.loadingDrawingViewLayout)?.visibility = View.GONE
              }
          }
      )
    }

    override fun onDismiss(dialogFragment: DialogFragment) {
        // Only the difficulty dialog is acted on; scores dialogs also call back here but are
        // ignored.
        when (dialogFragment) {
            is QuestionDifficultyDialogFragment -> {
                val difficulty = dialogFragment.selectedDifficulty
                // A difficulty of 0 or less starts nothing. A positive value is stored in the
                // session, and DrawQuestionFragment is added to the fragment container.
                if (difficulty > 0) {
                    GameSessionHandler.getInstance().selectedDifficulty = difficulty
                    (activity as? BaseActivity)?.addFragment(R.id.fragmentContainer, DrawQuestionFragment())
                }
            }
        }
    }
}
