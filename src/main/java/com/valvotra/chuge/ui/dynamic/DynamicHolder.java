/*
 * Binds one feed entry into a reusable RecyclerView row: the constructor looks up the child views
 * once and builds the like-button pulse animation, then fillData and fillSquare unpack their
 * models into updateBase, while fillDetail binds a DynamicDetail directly with one shared click
 * listener. Before branching, each bind resets the anonymous labels, the avatar overlay and the
 * avatar listener, because a recycled holder may still carry them from an earlier row. The
 * anonymous flag chooses between a public layout with distance and a linked address and an
 * anonymous layout whose avatar click is replaced. The static notify methods forward clicks only
 * when a DynamicClickListener was supplied, and onApproveClick flips the like icon, plays the
 * pulse and reports the click.
 */
package com.valvotra.chuge.ui.dynamic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.dynamic.DynamicDetail;
import com.valvotra.chuge.model.dynamic.DynamicInfo;
import com.valvotra.chuge.model.dynamic.DynamicItem;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.model.square.SquareItem;
import com.valvotra.chuge.ui.dynamic.discover.DynamicClickListener;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.ApproveLayout;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.PhotoGalleryLayout;
import com.valvotra.chuge.widget.SexAgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DynamicHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView riv_icon;
    public TextView tv_name, tv_time, tv_distance, tv_content, tv_comment, tv_approve, tv_address
            , tv_anonymous, tv_anonymousNickName;
    public GenderRatingBar rb_credit;
    public PhotoGalleryLayout pgl_img;
    public RelativeLayout rl_main;
    public ImageView iv_badge, iv_addressIcon;
    public ImageView iv_approve;
    public SexAgeView sav_age;
    public ApproveLayout approveLayout;

    /**
     * One animation per holder, reused across binds: built in the constructor and restarted by
     * onApproveClick.
     */
    public AnimatorSet set = new AnimatorSet();

    /**
     * Looks up each child view once so later binds only set data; the casts assume the layout
     * holds these view types at these ids.
     */
    public DynamicHolder(View view) {
        super(view);
        iv_badge = (ImageView) view.findViewById(R.id.dynamic_item_badge);
        rl_main = (RelativeLayout) view.findViewById(R.id.dynamic_item_main);
        riv_icon = (SimpleDraweeView) view.findViewById(R.id.dynamic_item_user_icon);
        tv_name = (TextView) view.findViewById(R.id.dynamic_item_user_name);
        tv_anonymous = (TextView) view.findViewById(R.id.dynamic_item_user_tv_isAnonymous);
        tv_time = (TextView) view.findViewById(R.id.dynamic_item_user_time);
        tv_distance = (TextView) view.findViewById(R.id.dynamic_item_user_distance);
        tv_content = (TextView) view.findViewById(R.id.dynamic_item_user_content);
        tv_comment = (TextView) view.findViewById(R.id.dynamic_item_user_comment_num);
        iv_approve = (ImageView) view.findViewById(R.id.dynamic_item_user_iv_approve);
        tv_approve = (TextView) view.findViewById(R.id.dynamic_item_user_approve_num);
        rb_credit = (GenderRatingBar) view.findViewById(R.id.dynamic_item_user_rate);
        pgl_img = (PhotoGalleryLayout) view.findViewById(R.id.dynamic_item_photo_gallery);
        sav_age = (SexAgeView) view.findViewById(R.id.dynamic_item_user_sex);
        iv_addressIcon = (ImageView) view.findViewById(R.id.dynamic_item_user_location_icon);
        tv_anonymousNickName = (TextView) view.findViewById(R.id.dynamic_item_user_anonymous_nickName);
        tv_address = (TextView) view.findViewById(R.id.dynamic_item_user_location);
        approveLayout = (ApproveLayout) view.findViewById(R.id.dynamic_item_approve_list);

        // Scales the like icon from 1x up to 3x and back to 1x on both axes together, as a 500 ms
        // pulse.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_approve, "scaleX", 1.0f, 3.0f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_approve, "scaleY", 1.0f, 3.0f, 1.0f);
        set.setDuration(500L);
        set.playTogether(animator1, animator2);
    }

    /**
     * Binds a feed item by unpacking DynamicInfo into updateBase; the position is captured by the
     * click listeners built there.
     */
    public void fillData(DynamicInfo dynamicInfo, int position,
                         DynamicClickListener dynamicClickListener, 
                         PhotoGalleryLayout.ImgClickListener imgClickListener) {
        updateBase(position, dynamicInfo.getUser(), dynamicInfo.getDynamicItemMDB(),
                dynamicInfo.getDynamicPhotoDetail(), dynamicInfo.getUserHeadPhoto(), dynamicClickListener, 
                imgClickListener, dynamicInfo.isOwn(), dynamicInfo.isDoLike(), 
                dynamicInfo.getDoLikeUserPhotos());
    }

    /**
     * Binds the detail view of one post; unlike updateBase, the avatar and address share the
     * single onClickListener, and ownership is decided by comparing user ids.
     */
    public void fillDetail(DynamicDetail detail, View.OnClickListener onClickListener) {
        // Both ids are compared as strings, so a numeric sender id 42 matches a stored id "42".
        boolean isMineInfo = SharedPreferenceUtil.getUserId().equals(String.valueOf(detail.getSendUserId()));
        pgl_img.updateImg((ArrayList) detail.getDynamicPhotoList());
        riv_icon.setImageURI(detail.getSendUserHeadPhoto());
        approveLayout.updateHeadList(detail.getDoLikeUserPhotos());
        // The badge is hidden when payment authentication is null or "0" and shown for any other
        // value.
        if (detail.getPaymentAuthentication() == null || detail.getPaymentAuthentication().equals("0")) {
            iv_badge.setVisibility(View.GONE);
        } else {
            iv_badge.setVisibility(View.VISIBLE);
        }

        tv_name.setText(detail.getSendUserNickName());
        // For example, a like count of 7 renders as 赞7 and a comment count of 3 as 评论3.
        tv_approve.setText(String.format(Locale.CHINA, "赞%d", detail.getLikeCount()));
        iv_approve.setImageResource(detail.isDoLike()
                ? R.drawable.icon_approve_on_blue
                : R.drawable.icon_approve_white);
        tv_comment.setText(String.format(Locale.CHINA, "评论%d", detail.getCommentCount()));
        sav_age.setGenderAge(GenderUtil.getGenderIndex(detail.getSendUserGender()),
                DateUtil.getYearsSince(detail.getSendUserBirth()));
        rb_credit.setGenderRating(detail.getSendUserGender(), detail.getPersonalCredit());

        tv_content.setText(detail.getContent());
        // A high line cap lets the detail view show the whole text; the resets after it clear
        // anonymous state left by a previous bind.
        tv_content.setMaxLines(1000);
        tv_anonymousNickName.setVisibility(View.GONE);
        tv_anonymous.setVisibility(View.GONE);
        riv_icon.setOnClickListener(onClickListener);
        riv_icon.getHierarchy().setOverlayImage(null);

        // Only "N" takes the public layout; any other value takes the anonymous branch.
        if (detail.getAnonymous().equals("N")) {
            tv_distance.setVisibility(View.VISIBLE);
            iv_addressIcon.setVisibility(View.VISIBLE);
            // An empty or null address hides both the address text and its icon, overriding the
            // icon shown just above.
            if (TextUtils.isEmpty(detail.getAddress())) {
                tv_address.setVisibility(View.GONE);
                iv_addressIcon.setVisibility(View.GONE);
            } else {
                tv_address.setText(detail.getAddress());
                tv_address.setTextColor(tv_address.getResources().getColor(R.color.text_color_51c));
                tv_address.setVisibility(View.VISIBLE);
                iv_addressIcon.setVisibility(View.VISIBLE);
                tv_address.setOnClickListener(onClickListener);
            }

        } else {
            // On someone else's anonymous post the avatar click is replaced by
            // FillDetailClickListener; on the viewer's own post a label and an anonymous overlay
            // mark it, and the avatar keeps onClickListener.
            if (!isMineInfo) {
                tv_anonymousNickName.setVisibility(View.VISIBLE);
                riv_icon.setOnClickListener(FillDetailClickListener.get());
            } else {
                tv_anonymous.setVisibility(View.VISIBLE);
                riv_icon.getHierarchy().setOverlayImage(riv_icon.getResources().getDrawable(R.drawable.icon_header_anonymous));
            }
            tv_distance.setVisibility(View.GONE);
            iv_addressIcon.setVisibility(View.GONE);
            // In anonymous mode the address stays visible but uses the background_main colour and
            // is not clickable.
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(detail.getAddress());
            tv_anonymousNickName.setText(detail.getSendUserNickName());
            tv_address.setTextColor(tv_address.getResources().getColor(R.color.background_main));
            tv_address.setOnClickListener(null);
        }
        // Distance and time are set after both branches, so the distance text is computed even
        // when the anonymous layout hides it.
        LatLng otherLocation = new LatLng(detail.getLatitude(), detail.getLongitude());
        tv_distance.setText(FormatUtil.formatDistanceFrom(otherLocation));
        tv_time.setText(FormatUtil.formatRelativeTime(detail.getCreateTime()));
    }

    /**
     * Same binding as fillData, but the people info, item, photos and flags come from SquareItem
     * getters.
     */
    public void fillSquare(SquareItem squareItem, int position, DynamicClickListener dynamicClickListener,
                           PhotoGalleryLayout.ImgClickListener imgClickListener) {
        updateBase(position, squareItem.getPeopleInfo(), squareItem.getDynamicInfo(),
                squareItem.getPhotos(), squareItem.getUserHeadPhoto(), dynamicClickListener, 
                imgClickListener, squareItem.isOwn(), squareItem.isDoLike(), squareItem.getDoLikeUserPhotos());
    }

    /**
     * Shared binder for feed and square rows; unlike fillDetail it builds a separate listener for
     * each view that captures the position or the item, and ownership comes from the own flag.
     */
    private void updateBase(int position, PeopleInfo peopleInfo, DynamicItem dynamicItem, ArrayList<Photo> photos,
                            String userHeadPhoto, DynamicClickListener dynamicClickListener,
                            PhotoGalleryLayout.ImgClickListener imgClickListener, boolean own, boolean doLike,
                            List<String> doLikeUserPhotos) {
        // The badge shows only for payment authentication "1"; null or any other value hides it.
        if (peopleInfo.getPaymentAuthentication() != null
                && peopleInfo.getPaymentAuthentication().equals("1")) {
            iv_badge.setVisibility(View.VISIBLE);
        } else {
            iv_badge.setVisibility(View.GONE);
        }

        tv_anonymousNickName.setVisibility(View.GONE);
        tv_anonymous.setVisibility(View.GONE);
        tv_name.setText(peopleInfo.getNickName());
        riv_icon.setImageURI(userHeadPhoto);
        riv_icon.getHierarchy().setOverlayImage(null);
        tv_content.setText(dynamicItem.getContent());
        sav_age.setGenderAge(GenderUtil.getGenderIndex(peopleInfo.getGender()),
                DateUtil.getYearsSince(peopleInfo.getBirth()));
        tv_time.setText(FormatUtil.formatRelativeTime(dynamicItem.getCreateTime()));
        // The default avatar click carries the row position; the anonymous branch below may
        // replace it.
        riv_icon.setOnClickListener(PositionClickListener.create(dynamicClickListener, position));

        if (dynamicItem.getAnonymous().equals("N")) {
            tv_distance.setVisibility(View.VISIBLE);
            iv_addressIcon.setVisibility(View.VISIBLE);
            // The point's X is used as longitude and Y as latitude, so Y goes first into LatLng;
            // with no point the distance shows an error string.
            if (dynamicItem.getPoint() != null) {
                LatLng otherLocation = new LatLng(dynamicItem.getPoint().getY(), dynamicItem.getPoint().getX());
                tv_distance.setText(FormatUtil.formatDistanceFrom(otherLocation));
            } else {
                tv_distance.setText(R.string.service_location_error);
            }
            // An empty address hides the text and its icon; otherwise the address gets a listener
            // that captures the whole item.
            if (dynamicItem.getAddress().isEmpty()) {
                tv_address.setVisibility(View.GONE);
                iv_addressIcon.setVisibility(View.GONE);
            } else {
                tv_address.setText(dynamicItem.getAddress());
                tv_address.setTextColor(tv_address.getResources().getColor(R.color.text_color_51c));
                tv_address.setVisibility(View.VISIBLE);
                iv_addressIcon.setVisibility(View.VISIBLE);
                tv_address.setOnClickListener(ItemClickListener.create(dynamicClickListener, dynamicItem));
            }

        } else {
            // own picks the anonymous look: for others the avatar click becomes
            // UpdateBaseClickListener, and for the viewer's own post an overlay and label are
            // shown instead.
            if (!own) {
                tv_anonymousNickName.setVisibility(View.VISIBLE);
                riv_icon.setOnClickListener(UpdateBaseClickListener.get());
            } else {
                tv_anonymous.setVisibility(View.VISIBLE);
                riv_icon.getHierarchy().setOverlayImage(riv_icon.getResources().getDrawable(R.drawable.icon_header_anonymous));
            }
            tv_distance.setVisibility(View.GONE);
            iv_addressIcon.setVisibility(View.GONE);
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(dynamicItem.getAddress());
            tv_anonymousNickName.setText(peopleInfo.getNickName());
            tv_address.setTextColor(tv_address.getResources().getColor(R.color.background_main));
            tv_address.setOnClickListener(null);
        }
        tv_approve.setText(String.format(Locale.CHINA, "赞%d", dynamicItem.getLikeCount()));
        iv_approve.setImageResource(doLike ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
        tv_comment.setText(String.format(Locale.CHINA, "评论%d", dynamicItem.getCommentCount()));
        rb_credit.setGenderRating(peopleInfo.getGender(), peopleInfo.getPersonalCredit());
        pgl_img.updateImg(photos);
        approveLayout.updateHeadList(doLikeUserPhotos);
        // The like-avatar list is filled but hidden on every bind.
        approveLayout.setVisibility(View.GONE);
        pgl_img.setImgClickListener(imgClickListener);

        // Each listener captures the position given at bind time, so positions stay current only
        // while rows are rebound after they move.
        rl_main.setOnClickListener(LikeClickListener.create(dynamicClickListener, position));
        tv_comment.setOnClickListener(ShareClickListener.create(dynamicClickListener, position));
        approveLayout.setOnClickListener(MoreClickListener.create(dynamicClickListener, position));
        // Captures doLike as it was at bind time; the icon flip in onApproveClick does not change
        // that captured value.
        iv_approve.setOnClickListener(HolderBoundClickListener.create(this, doLike, dynamicClickListener, position));
    }

    /**
     * Reports a user click for the row, and does nothing when no listener was supplied.
     */
    static void notifyUserClick(DynamicClickListener dynamicClickListener, int position, View v) {
        if (dynamicClickListener != null) {
            dynamicClickListener.dynamicUserClick(position);
        }
    }

    /**
     * Passes the item's point and address, so the listener gets the location without looking the
     * row up.
     */
    static void notifyLocationClick(DynamicClickListener dynamicClickListener, DynamicItem dynamicItem, View v) {
        if (dynamicClickListener != null) {
            dynamicClickListener.dynamicLocationClick(dynamicItem.getPoint(), dynamicItem.getAddress());
        }
    }

    static void showAnonymousInfoToast(View v) {
        ToastUtil.showShortToast("匿名信息无法查看主页");
    }

    static void notifyItemClick(DynamicClickListener dynamicClickListener, int position, View v) {
        if (dynamicClickListener != null) {
            dynamicClickListener.dynamicItemClick(position);
        }
    }

    static void showAnonymousProfileToast(View v) {
        ToastUtil.showShortToast("无法查看匿名者主页");
    }

    /**
     * Forwards to dynamicItemClick with the given position, the same call that notifyItemClick
     * makes.
     */
    static void notifyItemClickAgain(DynamicClickListener dynamicClickListener, int position, View v) {
        if (dynamicClickListener != null) {
            dynamicClickListener.dynamicItemClick(position);
        }
    }

    static void notifyApproveHeadClick(DynamicClickListener dynamicClickListener, int position, View v) {
        if (dynamicClickListener != null) {
            dynamicClickListener.dynamicApproveHeadClick(position);
        }
    }

    /**
     * Flips the icon away from the bound state before any reply: isApprove true shows the white
     * icon and false shows the blue one, then the pulse plays and the listener, if any, is told.
     */
    final void onApproveClick(boolean isApprove, DynamicClickListener dynamicClickListener,
                              int position, View v) {
        iv_approve.setImageResource(isApprove ? R.drawable.icon_approve_white : R.drawable.icon_approve_on_blue);
        set.start();
        if (dynamicClickListener != null) {
            dynamicClickListener.dynamicApproveClick(position);
        }
    }
}
