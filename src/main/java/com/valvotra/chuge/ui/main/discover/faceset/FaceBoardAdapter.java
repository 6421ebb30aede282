/*
 * Binds face-board entries to FaceBoardHolder rows: rank badge, avatar, gender and age, credit
 * rating, home city, reward, score and like counts. The first data row gets the TOP1 view type,
 * and the grid span lookup widens it to a full line, while other entries take one span each. When
 * an entry has no city, a reverse lookup through LocationService fills the text later and caches
 * the city on the entry. Clicks go through small listener factories to onMainItemClick,
 * onRewardItemClick and onApproveItemClick, which forward them to the ClickListener set by the
 * owner.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valvotra.chuge.R;
import com.valvotra.chuge.location.GeoCodeCallback;
import com.valvotra.chuge.location.LocationService;
import com.valvotra.chuge.model.face.FaceBoardResp;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.ImageLoader2;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.List;
import java.util.Locale;

public class FaceBoardAdapter extends CommonAdapter<FaceBoardHolder> {
    /**
     * View type of the first-ranked row; onAttachedToRecyclerView gives it span 2, the same as
     * header, footer and empty rows.
     */
    public static final int TYPE_TOP1 = 0x0100;

    /**
     * Callbacks for the owner; each one reports the adapter position of the clicked row.
     */
    public interface ClickListener {
        void mainClick(int position, String detailId);

        void rewardClick(int position);

        void approveClick(int position);
    }

    private ClickListener clickListener;

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private List<FaceBoardResp.FaceBillboardInfosBean> datas;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The current user's id, compared with each entry's user to choose how the avatar loads and
     * whether the "mine" flag shows. It is read from SharedPreferenceUtil at construction and can
     * be replaced through setMyUserId.
     */
    private String myUserId;

    public FaceBoardAdapter(Context context, List<FaceBoardResp.FaceBillboardInfosBean> datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
        myUserId = SharedPreferenceUtil.getUserId();
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    @Override
    public int getItemCount() {
        // Counts the data rows, plus one for a footer, plus one empty-view row when the list is
        // empty and an empty view is set; headers are not added here. Example: 5 entries with a
        // footer give 6, and 0 entries with an empty view and a footer give 2. The size is also
        // stored in dateSize for getItemViewType.
        int headerCount = 0;
        dateSize = datas.size();
        if (datas != null) {
            int extraOtherCount = isHasFooter() ? 1 : 0;
            // 数据为空且设置了缺省页时，返回一次缺省页
            int emptyCount = datas.size() != 0 ? 0 : getEmptyView() != null ? 1 : 0;
            headerCount = datas.size() + extraOtherCount + emptyCount;
        }

        return headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // 第一条数据（有 HeadView 时位于 1）使用 TOP1 样式
        boolean isTop1 = dateSize != 0 && position == 0 && getHeadView() == null
                || getHeadView() != null && position == 1 && dateSize != 0;
        // TOP1 needs at least one entry, so an empty list never produces it; every other position
        // uses the base class view type.
        return isTop1 ? TYPE_TOP1 : super.getItemViewType(position);
    }

    @Override
    public FaceBoardHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Every item type uses the same layout; a TOP1 row differs only in which rank view is
        // shown and in its span width.
        return new FaceBoardHolder(inflater.inflate(R.layout.face_board_item_layout, parent, false));
    }

    @Override
    public void onBindItemViewHolder(final FaceBoardHolder holder, int position) {
        // The adapter position indexes datas directly.
        FaceBoardResp.FaceBillboardInfosBean bean = datas.get(position);
        PeopleInfo user = bean.getUserMDB();
        // Holders are recycled, so the rank views and the "mine" flag are hidden first and shown
        // again only by the branches below.
        holder.tv_top1.setVisibility(View.GONE);
        holder.tv_topOther.setVisibility(View.GONE);
        holder.iv_flagMy.setVisibility(View.GONE);

        //获取头像
        if (myUserId == null) {
            // With no known user id, every avatar goes through ImageLoader2 with size 40 and the
            // Black20 colour.
            ImageLoader2.loadImage(holder.iv_head, user.getHeadPhoto(), 40,
                    context.getResources().getColor(R.color.Black20));
        } else {
            // Another user's entry that has not been tipped loads through ImageLoader2. The user's
            // own entry, or a tipped one, is set directly from the photo URI, and only the own
            // entry shows iv_flagMy.
            if (!String.valueOf(user.getUserId()).equals(myUserId) && !bean.isDoTips()) {
                ImageLoader2.loadImage(holder.iv_head, user.getHeadPhoto(), 40,
                        context.getResources().getColor(R.color.Black20));
            } else {
                holder.iv_head.setImageURI(user.getHeadPhoto());
                if (String.valueOf(user.getUserId()).equals(myUserId)) {
                    holder.iv_flagMy.setVisibility(View.VISIBLE);
                }
            }
        }

        //排行1-3背景
        if (position < 3) {
            // Positions 0 to 2 get the king background with 10dp of top padding; later positions
            // get the star background.
            holder.tv_topOther.setBackgroundResource(R.drawable.icon_board_top_king);
            holder.tv_topOther.setPadding(0, AppUtil.dip2px(context, 10.0F), 0, 0);
        } else {
            holder.tv_topOther.setBackgroundResource(R.drawable.icon_board_top_star);
            // Rankings of two or more digits, such as 12, also get 3dp of right padding; rankings
            // 1 to 9 get only the 5dp top padding.
            if (bean.getFaceRanking() > 9) {
                holder.tv_topOther.setPadding(0, AppUtil.dip2px(context, 5.0F), AppUtil.dip2px(context, 3.0F), 0);
            } else {
                holder.tv_topOther.setPadding(0, AppUtil.dip2px(context, 5.0F), 0, 0);
            }
        }

        //排行
        if (position == 0) {
            // Only position 0 shows tv_top1; every other row shows tv_topOther with the ranking
            // number.
            holder.tv_top1.setVisibility(View.VISIBLE);
            holder.tv_topOther.setVisibility(View.GONE);
            holder.tv_top1.setText(String.valueOf(bean.getFaceRanking()));
        } else {
            holder.tv_top1.setVisibility(View.GONE);
            holder.tv_topOther.setVisibility(View.VISIBLE);
            holder.tv_topOther.setText(String.valueOf(bean.getFaceRanking()));
        }
        //性别年龄
        holder.sexAgeView.setGenderAge(GenderUtil.getGenderIndex(user.getGender()),
                DateUtil.getYearsSince(user.getBirth()));

        // 设置信用等级
        holder.ratingBar.setGenderRating(user.getGender(), user.getPersonalCredit());
        // Tags the origin view with this entry so the async city callback can tell whether the
        // holder has since been bound to a different entry.
        holder.tv_from.setTag(bean);
        // 没有城市信息时根据位置反查城市
        if (TextUtils.isEmpty(bean.getCity())) {
            // LatLng takes latitude first, so the location's y is used as latitude and its x as
            // longitude.
            final LatLng ll = new LatLng(user.getLocation().getY(), user.getLocation().getX());
            LocationService.Instance.getNearPoi(ll, new GeoCodeCallback() {
                @Override
                public void geoCodeResult(ReverseGeoCodeResult result) {

                }

                @Override
                public void geoCodeResult(LatLng latLng, String result) {

                }

                @Override
                public void geoCodeResult(LatLng latLng, List<PoiInfo> poiList) {

                }

                @Override
                public void geoCodeError() {
                    // On a lookup error the fixed place name is shown, but only if the holder
                    // still shows this entry.
                    if (holder.tv_from.getTag() == bean) {
                        holder.tv_from.setText(String.format(Locale.CHINA,
                                "来自%s的%s", "火星", GenderUtil.getGenderNickname(user.getGender())));
                    }
                }

                @Override
                public void geoCodeCity(String city) {
                    if (!TextUtils.isEmpty(city)) {
                        // Strips every 市 character from the city name. The short name is then
                        // cached on the entry, so later binds take the else branch and skip the
                        // lookup.
                        String cityShort = city.replace("市", "");
                        if (holder.tv_from.getTag() == bean) {
                            holder.tv_from.setText(String.format(Locale.CHINA,
                                    "来自%s的%s", cityShort, GenderUtil.getGenderNickname(user.getGender())));
                        }

                        bean.setCity(cityShort);
                    }
                }
            });
        } else {
            holder.tv_from.setText(String.format(Locale.CHINA, "来自%s的%s",
                    bean.getCity(), GenderUtil.getGenderNickname(user.getGender())));
        }


        //打赏
        holder.iv_reward.setImageResource(bean.isDoTips() ?
                R.drawable.icon_reward_on : R.drawable.icon_reward_off);
        // The reward label is HTML with the count coloured #d65638, and its wording depends on
        // isDoTips. Counts above 99 show as 99+, so 150 gives "99+" and 99 gives "99";
        // Html.fromHtml turns it into styled text.
        String rewardText = String.format(Locale.CHINA, bean.isDoTips() ?
                "已打赏<font color='#d65638'>%s</font>" : "打赏<font color='#d65638'>%s</font>",
                bean.getTipsCount() > 99 ? "99+" : String.valueOf(bean.getTipsCount()));
        holder.tv_reward.setText(Html.fromHtml(rewardText));

        //打分人数
        holder.tv_scoreNum.setText(String.format(Locale.CHINA, "%s人打过分", bean.getGradeCount() > 99 ?
                "99+" : String.valueOf(bean.getGradeCount())));

        //点赞
        holder.iv_approve.setImageResource(bean.isDoLike()
                ? R.drawable.icon_approve_red_on : R.drawable.icon_approve_red_off);

        // The like count is shown in full, without the 99+ cap used for rewards and scores.
        holder.tv_approveNum.setText(String.valueOf(bean.getLikeCount()));

        // Listeners are rebuilt on every bind so they carry the current position and entry.
        holder.rl_main.setOnClickListener(BoardItemClickListener.create(this, position, bean));

        holder.iv_reward.setOnClickListener(BoardPositionClickListener.create(this, position));

        holder.iv_approve.setOnClickListener(BoardHolderClickListener.create(this, holder, position));
    }

    final void onMainItemClick(int position, FaceBoardResp.FaceBillboardInfosBean bean, View v) {
        if (clickListener != null) {
            clickListener.mainClick(position, bean.getDetailId());
        }
    }

    final void onRewardItemClick(int position, View view) {
        if (clickListener != null) {
            clickListener.rewardClick(position);
        }
    }

    final void onApproveItemClick(FaceBoardHolder holder, int position, View view) {
        // Flips the icon right away, based on the entry's current doLike, and plays the holder's
        // animation set; the entry's doLike itself is not changed here.
        holder.iv_approve.setImageResource(!datas.get(position).isDoLike() ? R.drawable.icon_approve_red_on
                : R.drawable.icon_approve_red_off);
        holder.set.start();
        if (clickListener != null) {
            clickListener.approveClick(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are set only when the list uses a GridLayoutManager; with any other manager
        // this does nothing.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    int spanSize;
                    switch (type) {
                        case TYPE_TOP1:
                        case TYPE_EMPTY:
                        case TYPE_HEADER:
                        case TYPE_FOOTER:
                            // Full-width types take 2 spans and ordinary entries take 1. In a
                            // two-column grid, for example, the TOP1 row fills a line and the next
                            // two entries sit side by side.
                            spanSize = 2;
                            break;

                        default:
                            spanSize = 1;
                            break;
                    }
                    return spanSize;
                }
            });
        }
    }
}
