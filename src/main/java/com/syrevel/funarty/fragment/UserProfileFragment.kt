/*
 * Shows the signed-in user's profile. onCreateView inflates the data-binding layout. onViewCreated
 * then fills it from UsersHandler.currentUser, starts a rank count-up and asks
 * DrawingDatabaseHandler for the user's drawings; that callback picks the most accurate and the
 * fastest drawing and fills the list. It also wires an info button that fades a panel in and out,
 * and a logout button that asks for confirmation before signing out. Callbacks that run later look
 * the view up again, since it may be gone by then.
 */
package com.syrevel.funarty.fragment

import android.animation.Animator
import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrevel.funarty.R
import com.syrevel.funarty.adapter.DrawingReferenceAdapter
import com.syrevel.funarty.databinding.FragmentUserProfileBinding
import com.syrevel.funarty.handler.DrawingDatabaseHandler
import com.syrevel.funarty.handler.UsersHandler
import com.syrevel.funarty.model.DrawingReference
import com.syrevel.funarty.model.User
import com.syrevel.funarty.util.DividerItemDecorator
import com.syrevel.funarty.util.UtilKotlin
import com.syrevel.funarty.view.FunartyButton

/**
 * 저장된 사용자의 정보를 보여주는 Fragment
 */
class UserProfileFragment : Fragment() {
    /**
     * Assigned in onCreateView, so onViewCreated and its callbacks can read it; any earlier access
     * throws.
     */
    private lateinit var binding: FragmentUserProfileBinding

    /**
     * Set only when UsersHandler.currentUser is non-null, so it stays null if no one is signed in.
     */
    private var user: User? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_profile, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 업데이트된 정보 보여주는 판넬
        val profilePanelDesc: TextView = requireView().findViewById(R.id.profileInfoPanelText)
        // The remote config value is read as a Long and narrowed to Int to fill the format
        // argument of the panel text.
        profilePanelDesc.text = getString(R.string.profile_info_panel_text,
            FirebaseRemoteConfig.getInstance().getLong("drawings_availability").toInt())
        // 현재 사용자 가져오기
        val currentUser = UsersHandler.currentUser
        // With no current user, the binding keeps no user and the rank count-up never starts.
        currentUser?.let{
            // 사용자가 여전히 존재한다면
            startCountRankingAnimation(it)
            // Fragment의 전체 사용자 변수 설정
            user = it
            // 보여주려는 현재 사용자로 데이터 바인딩 업데이트 하기
            binding.user = it
        }
        // 사용자의 드로잉 목록을 비동기로 가져오기
        DrawingDatabaseHandler.fetchUpdatedUserDrawings { drawings: List<DrawingReference> ->
            if (drawings.isNotEmpty()) {
                // 업데이트된 도전과제를 기반으로 사용자의 가장 정확한 드로잉 및 가장 빠른 드로잉을 결정함
                var maxAccuracy = 0f
                // These lateinit locals are assigned inside the loop; the list is known to be
                // non-empty here.
                lateinit var bestDrawing: DrawingReference
                // -1 marks "no time seen yet", so the first drawing always sets minTime and
                // fastestDrawing.
                var minTime: Long = -1
                lateinit var fastestDrawing: DrawingReference
                for (drawing in drawings) {
                    // 더 좋은 정확도를 발견했을 때
                    val drawingAccuracy = UtilKotlin.getAccuracy(drawing.guessed, drawing.played)
                    // Because the test is >=, a tie goes to the later drawing; for example, two
                    // drawings at equal accuracy leave the second as bestDrawing.
                    if (drawingAccuracy >= maxAccuracy) {
                        maxAccuracy = drawingAccuracy
                        bestDrawing = drawing
                    }
                    // Check for the minimum time encountered
                    if (minTime == -1L || drawing.elapsedTime < minTime) {
                        // The test is a strict <, so among equal times the earliest drawing is
                        // kept; for times 30, 20, 20, the second drawing is chosen.
                        minTime = drawing.elapsedTime
                        fastestDrawing = drawing
                    }
                }
                // binding 업데이트
                binding.bestDrawing = bestDrawing
                binding.fastestDrawing = fastestDrawing
                // 드로잉 존재 여부
                binding.areDrawingsAvailable = drawings.isNotEmpty()
                // 프로필 상세정보 창의 리사이클러뷰를 업데이트하고 어댑터를 지정함
                val recyclerView =
                    this.view?.findViewById<RecyclerView>(R.id.activeDrawingsRecyclerView)
                // The callback may run after the view is gone; the list is then left alone.
                if (recyclerView != null) {
                    // 리니어 레이아웃 설정(세로)
                    recyclerView.setLayoutManager(
                        LinearLayoutManager(
                            recyclerView.context,
                            RecyclerView.VERTICAL,
                            false
                        )
                    )
                    // 드로잉 어댑터 설정
                    val adapter =
                        DrawingReferenceAdapter(drawings)
                    // The adapter receives the same list that was scanned above.
                    recyclerView.setAdapter(adapter)
                    // 목록 항목 사이 구분선 설정하기
                    recyclerView.addItemDecoration(
                        DividerItemDecorator(
                            ContextCompat.getDrawable(
                                recyclerView.context,
                                R.drawable.divider
                            )
                        )
                    )
                }
            }
        }
        // 프로필 정보 버튼
        val infoButton: ImageButton = requireView().findViewById(R.id.profileInfoButton)
        // Which branch runs depends on the panel's visibility: GONE opens the panel, anything else
        // closes it.
        infoButton.setOnClickListener{
            // 프로필 정보 판넬이 보여지거나 빠질 컨테이너
            val profileInfoPanel: RelativeLayout = requireView().findViewById(R.id.profileInfoPanel)
            // 판넬이 최소화 되어 있는지 언급하는 if
            if(profileInfoPanel.visibility == View.GONE){
                // 닫기 이미지로 버튼 변경
                context?.let {
                    // context can be null if the fragment has been detached, so the icon only
                    // changes while it is attached.
                    infoButton.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.x_icon))
                }
                // The panel must be VISIBLE before the fade-in, or the alpha change would not be
                // seen.
                profileInfoPanel.visibility = View.VISIBLE
                // setListener(null) clears the hide listener left by a previous close, so a
                // reopened panel is not set to GONE when this fade ends.
                requireView().findViewById<RelativeLayout>(R.id.profileInfoPanel).animate()
                    .alpha(1.0f).setListener(null).start()
            }else{
                // 판넬이 열려 있는지 언급하는 else
                // 정보 상태로 버튼 아이콘 되돌리기
                context?.let {
                    infoButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            android.R.drawable.ic_dialog_info
                        )
                    )
                }
                // The panel stays VISIBLE while it fades to alpha 0; the listener hides it only
                // once the fade finishes.
                requireView().findViewById<RelativeLayout>(R.id.profileInfoPanel).animate()
                    .alpha(0.0f).setListener(object : Animator.AnimatorListener{
                        override fun onAnimationStart(animation: Animator) {}
                        // Setting GONE here means the next click takes the open branch again.
                        override fun onAnimationEnd(animation: Animator) {
                            // Nothing is left to hide once the view is gone.
                            val container: RelativeLayout =
                                this@UserProfileFragment.view?.findViewById(R.id.profileInfoPanel) ?: return
                            container.visibility = View.GONE
                        }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    }).start()
            }
        }
        val logoutButton: FunartyButton = requireView().findViewById(R.id.logoutButton)
        logoutButton.setOnClickListener {
            // ContextThemeWrapper applies AlertDialogTheme to the dialog's views.
            val alertDialog = AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme)).create()
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert)
            alertDialog.setTitle(R.string.logout_alert_title)
            alertDialog.setMessage(getString(R.string.logout_alert_content))
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes)) { _, _ ->
                // 로그아웃 후 액티비티 종료
                UsersHandler.signOut()
                // activity is null when the fragment is detached; in that case the sign-out still
                // happens but nothing is finished.
                activity?.finish()
            }
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
            // The back key and taps outside do not dismiss the dialog, so the user must choose yes
            // or no.
            alertDialog.setCancelable(false)
            alertDialog.show()
        }
    }

    /**
     * Counts the rank display up from 1 to user.rank, posting one step at a time to the main
     * thread.
     */
    private fun startCountRankingAnimation(user: User){
        var count = 1
        var delay: Long = 0
        // For ranks above 10 the step delay is 1000 / rank, so the whole count takes about a
        // second; rank 50 gives 20 ms per step. Ranks of 10 or less use a delay of 0.
        if(user.rank > 10){ delay = (1000 / user.rank).toLong() }
        // The Handler binds to the calling thread's looper, which is the main thread in
        // onViewCreated, so the text updates run there.
        val handler = Handler()
        handler.post(object : Runnable {
            override fun run() {
                // The runnable reposts itself only while count is within the rank, so the chain
                // ends after user.rank updates.
                if (count <= user.rank) {
                    // The count stops once the view is destroyed, with callbacks still queued.
                    val rankingText: TextView = view?.findViewById(R.id.rankingPositionContent) ?: return
                    rankingText.text = count.toString()
                    count++
                    handler.postDelayed(this, delay)
                }
            }
        })
    }

}
