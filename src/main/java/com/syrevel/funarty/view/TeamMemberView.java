package com.syrevel.funarty.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.TeamMember;

/**
 * Row showing a team member's picture, name and delete button, inflated into this layout itself.
 */
public class TeamMemberView extends RelativeLayout {

    @BindView(R.id.team_member_picture_image_button)
    ImageButton teamMemberPictureImageButton;

    @BindView(R.id.team_member_delete_image_button)
    ImageButton teamMemberDeleteImageButton;

    @BindView(R.id.team_member_name_text_view)
    TextView teamMemberNameText;

    /**
     * This constructor skips initView, so no layout is inflated and the bound fields stay null.
     */
    public TeamMemberView(Context context) {
        super(context);
    }

    public TeamMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public TeamMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Initializes the layout. If it receives certain attributes, will handle some things differently
     */
    private void initView(AttributeSet attributes) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.team_member_layout, this);
        // Binding with only the view as its argument binds to the view itself, which works because
        // the layout was inflated into this.
        ButterKnife.bind(view);

        TypedArray attrs = getContext().obtainStyledAttributes(attributes, R.styleable.TeamMemberView);
        // No styled attributes means the default setup with all actions visible.
        if (attrs == null) {
            return;
        }

        try {
            if (attrs.getBoolean(R.styleable.TeamMemberView_tmDisableActions, false)) {
                disableActions();
            }
        } finally {
            attrs.recycle();
        }
    }

    /**
     * Hides the picture button and clears the image of the delete button
     */
    private void disableActions() {
        teamMemberPictureImageButton.setVisibility(View.GONE);

        // No image blanks the delete icon; the button itself stays visible.
        teamMemberDeleteImageButton.setImageBitmap(null);
    }

    /**
     * Populates this view with basic information retrieved from the given <code>TeamMember</code>
     * 
     * @param teamMember Team member to be used as the source of the values
     */
    public void populateWithTeamMember(TeamMember teamMember) {
            // A null member throws here.
            CircularDrawable drawable = new CircularDrawable(teamMember.getProfilePictureBitmap());

            teamMemberPictureImageButton.setImageDrawable(drawable);

        teamMemberNameText.setText(teamMember.getName());
    }
}
