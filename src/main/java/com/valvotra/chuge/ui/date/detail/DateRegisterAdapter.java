/*
 * RecyclerView adapter that shows one row per registrant of a date: sign-up time, avatar, name,
 * gender and age, distance with last-seen time, credit rating and offered amount. The "choose"
 * action appears only when the viewer owns the date and nobody has been chosen yet. Taps on that
 * action or on the avatar go to a RegisterChoseListener.
 */
package com.valvotra.chuge.ui.date.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateRegisterDetail;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;

import java.util.List;
import java.util.Locale;

public class DateRegisterAdapter extends RecyclerView.Adapter<DateRegisterHolder> {
    private RegisterChoseListener choseListener;
    private Context context;
    private LayoutInflater inflater;
    private List<DateRegisterDetail> registerDetails;
    /**
     * Both flags start false, so rows show no choose action until setStatue is called.
     */
    private boolean isMyDate = false;
    private boolean isChosen = false;

    public DateRegisterAdapter(Context context, List<DateRegisterDetail> registerDetails) {
        this.registerDetails = registerDetails;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Call this before the list binds, or call it together with a refresh; the flags are read only
     * when rows are bound.
     */
    public void setStatue(boolean isMyDate, boolean isChosen) {
        this.isChosen = isChosen;
        this.isMyDate = isMyDate;
    }

    public void setChoseListener(RegisterChoseListener listener) {
        choseListener = listener;
    }

    @Override
    public DateRegisterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.date_register_item_layout, parent, false);

        return new DateRegisterHolder(root);
    }

    @Override
    public void onBindViewHolder(DateRegisterHolder holder, int position) {
        // The list is held by reference, not copied, so the caller must not change it without
        // notifying the adapter.
        final DateRegisterDetail detail = registerDetails.get(position);
        String time = DateUtil.formatMonthDayTime(detail.getRegisterTime());

        holder.tv_register_time.setText(String.format(context.getString(R.string.date_detail_register_item_time), time));
        GlideUtil.loadAvatar(context, detail.getUserHeadPhoto(), holder.riv_icon, true);
        holder.tv_name.setText(detail.getUserNickName());
        holder.sav_age.setGenderAge(GenderUtil.getGenderIndex(detail.getUserGender()), DateUtil.getYearsSince(detail.getUserBirth()));

        // Joins the formatted distance from the registrant's coordinates and the relative time of
        // their last location with a middle dot.
        String distanceAndTime = FormatUtil.formatDistanceFrom(new LatLng(detail.getLatitude(), detail.getLongitude())) + "·"
                + FormatUtil.formatRelativeTime(detail.getUserLastLocationTime());
        holder.tv_distanceTime.setText(distanceAndTime);

        holder.rb_rating.setGenderRating(detail.getUserGender(), detail.getUserCredit());
        // stripTrailingZeros plus toPlainString drops trailing decimal zeros without scientific
        // notation, e.g. 50.00 becomes 5E+1, printed as "50元".
        holder.tv_money.setText(String.format(Locale.CHINA, "%s元", detail.getPaymentAmt().stripTrailingZeros().toPlainString()));
        holder.tv_choose.setText(String.format("选择%s", GenderUtil.getGenderPronoun(detail.getUserGender())));
        // The action is visible only for the owner before anyone is chosen; once isChosen is true
        // it is also disabled.
        holder.tv_choose.setVisibility((isMyDate && !isChosen) ? View.VISIBLE : View.GONE);
        holder.tv_choose.setEnabled(!isChosen);
        holder.tv_choose.setOnClickListener((View view) -> {
            // The position is read again at click time, because the bound position can be stale
            // after the list changes; NO_POSITION means the row is being removed.
            if (choseListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                choseListener.choseRegister(registerDetails.get(holder.getAdapterPosition()));
            }
        });
        holder.riv_icon.setOnClickListener(v -> {
            if (choseListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                choseListener.intentRegisterInfo(registerDetails.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return registerDetails == null ? 0 : registerDetails.size();
    }

    public interface RegisterChoseListener {
        void choseRegister(DateRegisterDetail registerDetail);

        void intentRegisterInfo(DateRegisterDetail detail);
    }
}
