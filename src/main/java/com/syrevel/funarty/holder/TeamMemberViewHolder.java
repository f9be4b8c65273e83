package com.syrevel.funarty.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevel.funarty.R;

/**
 * Views of one team member: the round picture button, the picture drawn over it, the delete
 * button and the name. Used by the recycler adapters and, as a view tag, by the members grid.
 */
public class TeamMemberViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.team_member_picture_image_button)
    public ImageButton teamMemberPictureImageButton;

    /**
     * Drawn over the picture button above.
     */
    @BindView(R.id.team_member_picture_image_view)
    public ImageView teamMemberProfileImageView;

    @BindView(R.id.team_member_delete_image_button)
    public ImageButton teamMemberDeleteButton;

    @BindView(R.id.team_member_name_text_view)
    public TextView teamMemberNameTextView;

    public TeamMemberViewHolder(View itemView) {
        super(itemView);
        // Every item layout, and every view tagged with this holder in the members grid, needs all
        // four ids, or binding fails.
        ButterKnife.bind(this, itemView);
    }
}
