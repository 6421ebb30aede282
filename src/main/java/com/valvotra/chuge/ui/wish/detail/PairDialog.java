/*
 * A modal dialog that shows one pairing partner's wish card with buttons to chat, open the
 * partner's page or close. It displays the photo, gender and age, credit rating, origin, relative
 * time and wish text. Callers pass a WishPairInfo to setData, which stores it and calls show. show
 * fills the views from the stored info after the dialog is up, because the views are only looked
 * up in onCreate. Button taps go to a BtnListener set with setListener, and every button dismisses
 * the dialog.
 */
package com.valvotra.chuge.ui.wish.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.model.wish.WishMDB;
import com.valvotra.chuge.model.wish.WishPairInfo;
import com.valvotra.chuge.ui.BaseDialog;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.RoundImageView;
import com.valvotra.chuge.widget.SexAgeView;
import com.valvotra.chuge.widget.SquareImage;

import java.util.Locale;

public class PairDialog extends BaseDialog implements View.OnClickListener {
    public RoundImageView headerImg;
    public TextView tv_content;
    public TextView tv_address;
    public TextView tv_time;
    public SexAgeView sexAgeView;
    public GenderRatingBar genderRatingBar;
    public SquareImage userHeaderImg;
    public Button btn_chat;
    public Button btn_detail;
    private WishPairInfo wishPairInfo;
    private BtnListener btnListener;

    public PairDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or they find no views.
        this.setContentView(R.layout.dialog_wish_paire);


        ImageButton img_cancel = (ImageButton) findViewById(R.id.pair_dialog_img_cancel);
        userHeaderImg = (SquareImage) findViewById(R.id.pair_dialog_img);
        headerImg = (RoundImageView) findViewById(R.id.card_user_header);
        tv_address = (TextView) findViewById(R.id.card_user_tv_address);
        tv_time = (TextView) findViewById(R.id.card_user_tv_time);
        tv_content = (TextView) findViewById(R.id.card_item_wish_content);
        sexAgeView = (SexAgeView) findViewById(R.id.card_user_sav_gender);
        genderRatingBar = (GenderRatingBar) findViewById(R.id.card_user_grb_rate);
        btn_chat = (Button) findViewById(R.id.pair_dialog_btn_chat);
        btn_detail = (Button) findViewById(R.id.pair_dialog_btn_detail);

        btn_chat.setOnClickListener(this);
        btn_detail.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
    }

    /**
     * Returns this so construction and listener setup can be chained, as WishDetailActivity does.
     */
    public PairDialog setListener(BtnListener listener) {
        btnListener = listener;
        return this;
    }

    @Override
    public void show() {
        // super.show() runs first because on the first show it triggers onCreate, which binds the
        // views that fillData writes to.
        super.show();
        setGravity(Gravity.CENTER);
        // Showing without setData leaves the views as they were last filled or as laid out.
        if (wishPairInfo != null) {
            fillData(wishPairInfo);
        }
    }

    /**
     * Stores the info before showing, so each call re-renders the same dialog instance with the
     * new pair.
     */
    public void setData(WishPairInfo info) {
        wishPairInfo = info;
        show();
    }
    private void fillData(WishPairInfo info){
        WishMDB wishMDB = info.getWishMDB();
        PeopleInfo info1 = info.getPeopleInfo();

        // The wish's first photo is preferred. When it is empty, the partner's head photo fills
        // the large image instead.
        if (TextUtils.isEmpty(wishMDB.getRealFirstPhoto())){
            GlideUtil.loadImageWithPlaceholder(getContext(), info1.getHeadPhoto(), userHeaderImg, R.drawable.placeholder_loading);
        }else{
            GlideUtil.loadImageWithPlaceholder(getContext(), wishMDB.getRealFirstPhoto(), userHeaderImg, R.drawable.placeholder_loading);
        }
        sexAgeView.setGenderAge(GenderUtil.getGenderIndex(info1.getGender()), DateUtil.getYearsSince(info1.getBirth()));
        genderRatingBar.setGenderRating(info1.getGender(), info1.getPersonalCredit());
        tv_content.setText(wishMDB.getContent());
        // An empty address shows the fixed text 未知. Otherwise the address and a gender-specific
        // nickname fill the template.
        if (TextUtils.isEmpty(wishMDB.getAddress())){
            tv_address.setText("未知");
        }else{
            tv_address.setText(String.format(Locale.CHINA,"来自%s的%s",wishMDB.getAddress(),
                    GenderUtil.getGenderNickname(info1.getGender())));
        }

        GlideUtil.loadAvatar(getContext(), info1.getHeadPhoto(), headerImg, true);
        tv_time.setText(FormatUtil.formatRelativeTime(wishMDB.getCreateTime()));
        btn_detail.setText(String.format(Locale.CHINA,"%s的主页", GenderUtil.getGenderPronoun(info1.getGender())));
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses. Chat passes the wish's OpenIM user id and detail passes the
        // partner's numeric user id; each is sent only when both a listener and data are present.
        // Both then dismiss.
        switch (v.getId()){
            case R.id.pair_dialog_img_cancel:
                this.dismiss();
                break;
            case R.id.pair_dialog_btn_chat: //聊天
                if (btnListener!=null && wishPairInfo!=null){
                    btnListener.chat(wishPairInfo.getWishMDB().getOpenimUserId());
                }
                this.dismiss();
                break;
            case R.id.pair_dialog_btn_detail: //个人主页
                if (btnListener != null && wishPairInfo != null) {
                    btnListener.seeDetail(wishPairInfo.getPeopleInfo().getUserId());
                }
                this.dismiss();
                break;
        }
    }


    /**
     * Implemented by the host screen to handle the chat and profile buttons; the dialog calls it
     * just before dismissing itself.
     */
    public interface BtnListener{
        void chat(String otherUserId);
        void seeDetail(int userId);
    }
}
