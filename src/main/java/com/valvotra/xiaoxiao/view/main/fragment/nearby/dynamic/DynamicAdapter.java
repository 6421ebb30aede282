/*
 * Binds each DynamicInfo post to a DynamicHolder row: author name, avatar, gender and age badge,
 * credit rating, text, time, distance, address, like and comment counts, photo grid and liker
 * avatars. Taps become ActionClickListener objects that carry the row position and an action code,
 * and all of them report to the one DynamicClickListener set by the host. Photo taps go straight
 * to the gallery's own listener. The adapter keeps the list it was given, so changes its owner
 * makes to that list appear on the next bind.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.holder.DynamicHolder;
import com.valvotra.xiaoxiao.listener.DynamicClickListener;
import com.valvotra.xiaoxiao.model.DynamicInfo;
import com.valvotra.xiaoxiao.model.DynamicItem;
import com.valvotra.xiaoxiao.model.PeopleInfo;
import com.valvotra.xiaoxiao.model.Photo;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.DistanceTimeFormatter;
import com.valvotra.xiaoxiao.util.GenderUtil;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.view.common.CommonAdapter;
import com.valvotra.xiaoxiao.widget.PhotoGalleryLayout;

import java.util.ArrayList;
import java.util.Locale;

public class DynamicAdapter extends CommonAdapter<DynamicHolder> {

    private Context context;
    private LayoutInflater inflater;

    private DynamicClickListener dynamicClickListener;
    private PhotoGalleryLayout.ImgClickListener imgClickListener;
    private ArrayList<DynamicInfo> dynamicInfos;

    /**
     * The caller's list is stored as is, not copied, so the caller can add, remove or replace
     * posts and then notify the adapter.
     */
    public DynamicAdapter(Context context, ArrayList<DynamicInfo> dynamicInfos) {

        this.dynamicInfos = dynamicInfos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setImgClickListener(PhotoGalleryLayout.ImgClickListener imgClickListener) {
        this.imgClickListener = imgClickListener;
    }

    public void setDynamicClickListener(DynamicClickListener dynamicClickListener) {
        this.dynamicClickListener = dynamicClickListener;
    }

    @Override
    public DynamicHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dynamic_item_layout, parent, false);
        return new DynamicHolder(view);
    }

    /**
     * All data comes from dynamicInfos at the given position. getUser, getDynamicItemMDB and
     * getAddress must not return null here, or the bind throws.
     */
    @Override
    public void onBindItemViewHolder(DynamicHolder holder, final int position) {
        PeopleInfo peopleInfo = dynamicInfos.get(position).getUser();
        DynamicItem dynamicItemMDB = dynamicInfos.get(position).getDynamicItemMDB();

        ArrayList<Photo> dynamicPhotoDetail = dynamicInfos.get(position).getDynamicPhotoDetail();

        holder.tv_name.setText(peopleInfo.getNickName());

        // The avatar is reset to a fixed drawable before the loader call, so a recycled holder
        // does not keep the previous row's avatar if loading fails.
        holder.riv_icon.setImageResource(R.drawable.test_eat);
        ImageLoader2.loadImage(context, dynamicInfos.get(position).getUserHeadPhoto(), holder.riv_icon, true);

        holder.tv_content.setText(dynamicItemMDB.getContent());




        holder.sav_age.setGenderAge(GenderUtil.convertGender(peopleInfo.getGender()),
                DateFormatUtil.getAge(peopleInfo.getBirth()));
        holder.tv_time.setText(DistanceTimeFormatter.formatTime(dynamicItemMDB.getCreateTime()));

        // Point Y is passed as latitude and X as longitude to build the LatLng. A post without a
        // point shows the location error text instead of a distance.
        if (dynamicItemMDB.getPoint() != null) {
            holder.tv_distance.setText(DistanceTimeFormatter.formatDistance(
                    new LatLng(dynamicItemMDB.getPoint().getY(),
                            dynamicItemMDB.getPoint().getX())));
        } else {
            holder.tv_distance.setText(R.string.service_location_error);
        }

        // INVISIBLE rather than GONE keeps the address space in the row layout. Only a non-empty
        // address gets the location tap, which is action code 5.
        if (dynamicItemMDB.getAddress().isEmpty()) {
            holder.tv_address.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_address.setText(dynamicItemMDB.getAddress());
            holder.tv_address.setVisibility(View.VISIBLE);
            holder.tv_address.setOnClickListener(new ActionClickListener(position, 5));
        }

        // The counts are formatted with Locale.CHINA, so the digits do not follow the device
        // locale. For example, 12 likes gives the prefix text followed by 12.
        holder.tv_approve.setText(String.format(Locale.CHINA, "赞%d", dynamicItemMDB.getLikeCount()));
        // The icon shows the stored like state. A tap changes the icon first, in onApproveClick,
        // before the host updates the model.
        holder.iv_approve.setImageResource(dynamicInfos.get(
                position).isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);

        holder.tv_comment.setText(String.format(Locale.CHINA, "评论%d",
                dynamicItemMDB.getCommentCount()));

        holder.rb_credit.setGenderRating(peopleInfo.getGender(),
                peopleInfo.getPersonalCredit());

        holder.pgl_img.updateImg(dynamicPhotoDetail);

        holder.approveLayout.updateHeadList(dynamicInfos.get(position).getDoLikeUserPhotos());



        // Photo taps skip the action codes and go to the gallery's own listener, which may be null
        // if the host never set one.
        holder.pgl_img.setImgClickListener(imgClickListener);

        // The codes are 1 for the user, 2 for the post and 6 for the liker heads. The whole row
        // and the comment count both use code 2, so both open the post.
        holder.riv_icon.setOnClickListener(new ActionClickListener(position, 1));
        holder.rl_main.setOnClickListener(new ActionClickListener(position, 2));
        holder.tv_comment.setOnClickListener(new ActionClickListener(position, 2));
        holder.approveLayout.setOnClickListener(new ActionClickListener(position, 6));

        // The lambda captures the holder and the position it was bound with. It does not use the
        // generic listener, so it can change the icon and start the animation locally.
        holder.iv_approve.setOnClickListener(v -> onApproveClick(holder, position, v));
    }

    /**点赞后的一些操作*/
    final void onApproveClick(DynamicHolder holder, int position, View v) {
        // The icon flips to the opposite of the model's isDoLike before the host is told, which
        // gives instant feedback. The model is not changed here, so the next bind shows whatever
        // the host has stored by then.
        holder.iv_approve.setImageResource(!dynamicInfos.get(position).isDoLike()
                ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
        holder.set.start();
        if (dynamicClickListener != null) {
            dynamicClickListener.dynamicApproveClick(position);
        }
    }

    /**
     * Each listener keeps the position and action code it was created with. A row that is rebound
     * gets new listeners with its new position.
     */
    class ActionClickListener implements View.OnClickListener{

        int position;
        int action;

        public ActionClickListener(int position, int action) {
            this.position = position;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, every tap is ignored. An action code the switch does not
            // handle does nothing.
            if(dynamicClickListener!=null)
                switch (action){
                    case 1: dynamicClickListener.dynamicUserClick(position);break;
                    case 2: dynamicClickListener.dynamicItemClick(position);break;
                    case 3: dynamicClickListener.dynamicApproveClick(position);break;
                    case 4: dynamicClickListener.dynamicCommentClick(); break;
                    // The point and address are read when the tap happens, not when the row is
                    // bound, using the stored position.
                    case 5: dynamicClickListener.dynamicLocationClick(dynamicInfos.get(position).getDynamicItemMDB().getPoint(),
                            dynamicInfos.get(position).getDynamicItemMDB().getAddress()); break;
                    case 6: dynamicClickListener.dynamicApproveHeadClick(position); break;
                }
        }
    }

    /**
     * The count is the number of posts, plus one footer row if there is one, plus one empty-view
     * row when the list is empty and an empty view is set. For example, 10 posts with a footer
     * give 11, and 0 posts with a footer and an empty view give 2.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        dateSize = dynamicInfos.size();
        if (dynamicInfos != null) {
            count = dynamicInfos.size();
            count += isHasFooter() ? 1 : 0;
            count += (dynamicInfos.size() == 0 && getEmptyView() != null) ? 1 : 0;
        }
        return count;
    }
}
