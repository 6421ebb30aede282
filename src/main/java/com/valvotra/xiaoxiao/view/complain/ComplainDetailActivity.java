/*
 * Shows one complaint, identified by a date id from the intent: its reason, its text, a photo
 * gallery and a timeline of handling steps. onCreate checks the extra, builds the views and asks
 * the presenter to load. The presenter answers through updateComplainProcess or
 * updateComplainProcessFail. Tapping a gallery photo opens ShowPhotoActivity at that photo.
 */
package com.valvotra.xiaoxiao.view.complain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.model.ComplainOperate;
import com.valvotra.xiaoxiao.model.ComplainProcess;
import com.valvotra.xiaoxiao.model.Photo;
import com.valvotra.xiaoxiao.view.common.ShowPhotoActivity;
import com.valvotra.xiaoxiao.widget.PhotoGalleryLayout;

import java.util.ArrayList;
import java.util.List;

public class ComplainDetailActivity extends ActionBarMvpActivity<ComplainDetailMvp, ComplainDetailPresenter> implements ComplainDetailMvp,
        PhotoGalleryLayout.ImgClickListener {


    /**
     * Intent extra key, filled by intentComplainDetail.
     */
    public static final String DATE_ID = "dateId";


    private TextView tv_reason;
    private TextView tv_reasonContent;
    private PhotoGalleryLayout photoGalleryLayout;

    // RecyclerView
    private ComplainOperateAdapter adapter;
    /**
     * This list is shared by reference with the adapter; updateComplainProcess refills it in place
     * and then notifies the adapter.
     */
    private List<ComplainOperate> operates;

    private String dateId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("申诉");
        // Views are built and loading starts only when the date id extra exists; otherwise the
        // screen backs out.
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
        photoGalleryLayout.setImgClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.complain_detail_rv_operate);
        // The list is created before the adapter so both hold the same instance.
        operates = new ArrayList<>();

        assert recyclerView != null;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ComplainOperateAdapter(operates);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Returns true whenever the extra key exists; the value itself is not checked.
     */
    private boolean doIntent() {
        boolean isGood = false;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(DATE_ID)) {
            dateId = intent.getStringExtra(DATE_ID);
            isGood = true;
        }
        return isGood;
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_complain_detail);
    }

    @Override
    public Context getContext() {
        return context;
    }


    public static void intentComplainDetail(Context context, String dateId) {
        Intent intent = new Intent(context, ComplainDetailActivity.class);
        intent.putExtra(DATE_ID, dateId);
        context.startActivity(intent);
    }

    /**
     * No loading indicator is shown on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public ComplainDetailPresenter initPresenter() {
        return new ComplainDetailPresenter();
    }

    @Override
    public void updateComplainProcess(ComplainProcess process) {
        // The list is cleared first so a repeated load does not duplicate rows. A synthetic first
        // row, "complaint materials submitted", is built from the creation time. The history
        // entries follow in the order received.
        operates.clear();
        ComplainOperate operate = new ComplainOperate();
        operate.setOperateTime(process.getCreateTime());
        operate.setOperateDescription("已提交申诉材料");
        operates.add(operate);
        operates.addAll(process.getOperateHisList());
        adapter.notifyDataSetChanged();
        tv_reason.setText(process.getComplainReason());
        tv_reasonContent.setText(process.getContent());
        // The cast relies on getComplainPhotos returning an ArrayList at runtime; any other List
        // type throws ClassCastException.
        photoGalleryLayout.updateImg((ArrayList<Photo>) process.getComplainPhotos());
    }

    @Override
    public void updateComplainProcessFail() {
        // A failed load closes the screen.
        onBackPressed();
    }


    @Override
    public void imgClick(int position, ArrayList<Photo> photos) {
        // The tapped index is boxed to Integer, so the viewer opens on that photo.
        ShowPhotoActivity.showImage(this, position, photos);
    }
}
