/*
 * Holds the views of one face board row, looked up once from the item layout so binding code can
 * read them as public fields. It also builds an animation on the approve icon, and the owner
 * starts it through the public set field.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.SexAgeView;

public class FaceBoardHolder extends RecyclerView.ViewHolder{
    /**
     * Built once per holder, so each row animates on its own; the constructor configures it but
     * does not start it.
     */
    public AnimatorSet set = new AnimatorSet();

    public ImageView iv_flagMy;
    public TextView tv_top1;
    public TextView tv_topOther;
    public SimpleDraweeView iv_head;
    public SexAgeView sexAgeView;
    public GenderRatingBar ratingBar;
    public TextView tv_from;
    public ImageView iv_reward;
    public TextView tv_reward;
    public ImageView iv_approve;
    public TextView tv_approveNum;
    public TextView tv_scoreNum;
    public RelativeLayout rl_main;

    public FaceBoardHolder(View itemView) {
        super(itemView);

        // Every lookup uses the row layout's ids; a ClassCastException is thrown here if a view in
        // the layout has a different type than its field.
        iv_head = (SimpleDraweeView) itemView.findViewById(R.id.faceBoard_item_iv_head);
        tv_top1 = (TextView) itemView.findViewById(R.id.faceBoard_item_iv_flag_top1);
        tv_topOther = (TextView) itemView.findViewById(R.id.faceBoard_item_iv_flag_top_other);
        iv_flagMy = (ImageView) itemView.findViewById(R.id.faceBoard_item_iv_flag_my);
        sexAgeView = (SexAgeView) itemView.findViewById(R.id.faceBoard_item_sav);
        ratingBar = (GenderRatingBar) itemView.findViewById(R.id.faceBoard_item_grb_rate);
        tv_from = (TextView) itemView.findViewById(R.id.faceBoard_item_tv_from);
        tv_reward = (TextView) itemView.findViewById(R.id.faceBoard_item_tv_reward);
        iv_reward = (ImageView) itemView.findViewById(R.id.faceBoard_item_iv_reward);
        rl_main = (RelativeLayout) itemView.findViewById(R.id.faceBoard_item_main);
        iv_approve = (ImageView) itemView.findViewById(R.id.faceBoard_item_iv_approve);
        tv_approveNum = (TextView) itemView.findViewById(R.id.faceBoard_item_tv_approve_num);
        tv_scoreNum = (TextView) itemView.findViewById(R.id.faceBoard_item_tv_socreNum);

        // Both animators take the icon's scale from 1 to 3 and back to 1, so the icon swells to
        // three times its size and returns to normal.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv_approve,"scaleX",1f,3f,1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv_approve,"scaleY",1f,3f,1f);
        // The set's 500 ms duration overrides each child's own duration, and playTogether keeps
        // the X and Y scaling in step.
        set.setDuration(500);
        set.playTogether(animatorX,animatorY);

    }
}
