/*
 * Screen showing one complaint's progress. It reads a complaint id from the launching Intent, asks
 * ComplainDetailPresenter to load it, and on the presenter's callback fills the reason text, photo
 * gallery, two avatars and a timeline list. The timeline is the operates list, which is shared by
 * reference with ComplainOperateAdapter, so it is changed in place and the adapter is then
 * notified. A missing id or a failed load closes the screen through onBackPressed. Tapping a
 * gallery photo opens a full-screen viewer at that position.
 */
package com.valvotra.chuge.ui.complain.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.complain.ComplainOperate;
import com.valvotra.chuge.model.complain.ComplainProcess;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.PhotoGalleryLayout;
import com.valvotra.chuge.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ComplainDetailActivity
    extends ActionBarMvpActivity<ComplainDetailMvp, ComplainDetailPresenter>
    implements ComplainDetailMvp, PhotoGalleryLayout.ImgClickListener {

  /**
   * Intent extra key for the complaint id; intentComplainDetail writes it and doIntent reads it,
   * so both depend on this one constant.
   */
  public static final String DATE_ID = "dateId";

  private PhotoGalleryLayout photoGalleryLayout;
  private RoundImageView icon1, icon2;

  private TextView tv_reason, tv_reasonContent;

  private String dateId; // 申诉标识
  private List<ComplainOperate> operates; //  操作记录

  private ComplainOperateAdapter adapter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setCustomToolbar(null);
    setTitle("申诉");
    // initView must run before the load, because updateComplainProcess writes into the views and
    // the list it creates; without an id nothing is loaded and the screen closes at once.
    if (doIntent()) {
      initView();
      presenter.loadComplainProcess(dateId);
    } else {
      onBackPressed();
    }
  }

  private void initView() {
    tv_reason = (TextView) findViewById(R.id.complain_detail_tv_reason);
    tv_reasonContent = (TextView) findViewById(R.id.complain_detail_tv_content);
    photoGalleryLayout = (PhotoGalleryLayout) findViewById(R.id.complain_detail_pgl_imgs);
    icon1 = (RoundImageView) findViewById(R.id.complain_detail_riv_icon1);
    icon2 = (RoundImageView) findViewById(R.id.complain_detail_riv_icon2);
    photoGalleryLayout.setImgClickListener(this);
    RecyclerView operateList = (RecyclerView) findViewById(R.id.complain_detail_rv_operate);
    // Created once and handed to the adapter; later updates must clear and refill this same list
    // rather than replace it, or the adapter would keep showing the old one.
    operates = new ArrayList<>();
    assert operateList != null;
    operateList.setLayoutManager(new LinearLayoutManager(context));
    adapter = new ComplainOperateAdapter(operates);
    operateList.setAdapter(adapter);
  }

  /**
   * Returns true whenever the Intent has the DATE_ID key; the stored id can still be null if the
   * extra was put with a null value.
   */
  private boolean doIntent() {
    Intent intent = getIntent();
    if (intent != null && intent.hasExtra(DATE_ID)) {
      dateId = intent.getStringExtra(DATE_ID);
      return true;
    }
    return false;
  }

  public static void intentComplainDetail(Context context, String dateId) {
    Intent intent = new Intent(context, ComplainDetailActivity.class);
    intent.putExtra(DATE_ID, dateId);
    context.startActivity(intent);
  }

  @Override public void setContentView() {
    setContentView(R.layout.activity_complain_detail);
  }

  @Override public Context getContext() {
    return context;
  }

  @Override public void showLoading() {

  }

  @Override public void hideLoading() {

  }

  @Override public ComplainDetailPresenter initPresenter() {
    return new ComplainDetailPresenter();
  }

  @Override public void updateComplainProcess(ComplainProcess process) {
    // Rebuilds the timeline as a synthetic first entry at the complaint's creation time, worded by
    // whether the current user id matches the sender id compared as strings, followed by the
    // server's operation history in its given order.
    operates.clear();
    ComplainOperate operate = new ComplainOperate();
    operate.setOperateTime(process.getCreateTime());
    operate.setOperateDescription("已提交申诉材料");
    if (SharedPreferenceUtil.getUserId().equals(String.valueOf(process.getSendComplainUserId()))) {
      operate.setOperateDescription("您已提交申诉材料");
    } else {
      operate.setOperateDescription("对方已提交申诉材料");
    }
    operates.add(operate);
    operates.addAll(process.getOperateHisList());
    adapter.notifyDataSetChanged();
    tv_reason.setText(process.getComplainReason());
    tv_reasonContent.setText(process.getContent());
    photoGalleryLayout.updateImg((ArrayList<Photo>) process.getComplainPhotos());
    GlideUtil.loadImage(getContext(),process.getComplainUserHeadPhoto(),icon1);
    GlideUtil.loadImage(getContext(),process.getComplainedUserHeadPhoto(),icon2);
  }

  @Override public void updateComplainProcessFail() {
    onBackPressed();
  }

  @Override public void imgClick(int position, ArrayList<Photo> url) {
    ShowPhotoActivity.showImage(this,position,url);
  }
}
