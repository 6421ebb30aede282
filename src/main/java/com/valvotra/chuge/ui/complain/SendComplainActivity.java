/*
 * Screen for filing a complaint about a user, identified by the user id and date id passed in the
 * launch intent. Once the intent passes doIntent, initView wires a reason list and a horizontal
 * image list to their adapters and asks the presenter for the reasons. showComplainReason then
 * fills the reason list and enables the done button. The chosen reason code arrives through
 * ReasonSelected, photos come from CatchPhotoUtil through onActivityResult and catchPhotoSuccess,
 * and deletePosition removes them. Pressing done checks the reason, images and text, then hands
 * everything to the presenter; a sent complaint or a failed reason load closes the screen.
 */
package com.valvotra.chuge.ui.complain;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.complain.ComplainReasonResult;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.PushImageAdapter;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.util.CatchPhotoUtil;
import com.valvotra.chuge.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SendComplainActivity extends ActionBarMvpActivity<SendComplainMvp, SendComplainPresenter> implements View.OnClickListener
        , PushImageAdapter.ItemClickListener, ComplainReasonAdapter.ReasonClickListener, SendComplainMvp, CatchPhotoUtil.CatchPhotoListener {

    public static final String USER_ID = "userId";
    public static final String DATE_ID = "dateId";
    private CatchPhotoUtil catchPhotoUtil;
    private int userId;
    private String reasonCode;
    private String dateId;

    private Button btn_done;
    private ArrayList<String> images;
    private PushImageAdapter adapter;
    private EditText et_content;
    private ComplainReasonAdapter complainReasonAdapter;
    private List<ComplainReasonAdapter.ReasonItem> reasonBeen;
    /**
     * Both dialog actions dismiss the chooser before starting capture. catchPhotoUtil is created
     * only in initView, so these must not run before it.
     */
    DialogInterface.OnClickListener startCapture = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            catchPhotoUtil.openCamera();
        }
    };
    DialogInterface.OnClickListener startGallery = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            catchPhotoUtil.openAlbum();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("申诉");
        // When the intent is rejected, the screen backs out without calling initView, so no views,
        // adapters or catchPhotoUtil are set up.
        if (doIntent()) {
            initView();
        } else {
            onBackPressed();
        }
    }

    /**
     * Needs both extras present and rejects only the case where both values are empty. userId 0
     * with dateId "" fails, while userId 0 with "d1", or userId 5 with "", passes.
     */
    private boolean doIntent() {
        boolean result = false;
        Intent intent = getIntent();
        if (intent.hasExtra(USER_ID) && intent.hasExtra(DATE_ID)) {
            userId = intent.getIntExtra(USER_ID, 0);
            dateId = intent.getStringExtra(DATE_ID);
            if (!(userId == 0 && dateId.isEmpty())) {
                result = true;
            }
        }
        return result;
    }

    private void initView() {
        catchPhotoUtil = new CatchPhotoUtil(this);
        catchPhotoUtil.setListener(this);
        RecyclerView recyclerReason = (RecyclerView) findViewById(R.id.send_complain_recycyleView_reason);
        RecyclerView recyclerImage = (RecyclerView) findViewById(R.id.send_complain_recycleView_img);
        et_content = (EditText) findViewById(R.id.send_complain_et_content);
        btn_done = (Button) findViewById(R.id.send_complain_btn_done);
        assert btn_done != null;
        btn_done.setOnClickListener(this);
        // The adapter keeps this same list, so showComplainReason adds to it and notifies rather
        // than replacing it.
        reasonBeen = new ArrayList<>();
        complainReasonAdapter = new ComplainReasonAdapter(context, reasonBeen);
        complainReasonAdapter.setListener(this);
        assert recyclerReason != null;
        recyclerReason.setLayoutManager(new LinearLayoutManager(context));
        recyclerReason.setAdapter(complainReasonAdapter);
        // The image adapter shares this list as well. catchPhotoSuccess and deletePosition change
        // it and then notify, and sendComplain hands it to the presenter.
        images = new ArrayList<>();
        adapter = new PushImageAdapter(context, images);
        adapter.setListener(this);
        assert recyclerImage != null;
        recyclerImage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerImage.setAdapter(adapter);
        presenter.loadComplainReasons();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_send_complain);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Writes both extras every time, so doIntent's presence check passes and only its value check
     * can reject.
     */
    public static void intentSendComplain(Context context, int userId, String dateId) {
        Intent intent = new Intent(context, SendComplainActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(DATE_ID, dateId);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public SendComplainPresenter initPresenter() {
        return new SendComplainPresenter();
    }

    @Override
    public void showComplainReason(List<ComplainReasonResult.AdpCodeInfosBean> datas) {
        // The done button is enabled only here. An empty reply leaves the button in its layout
        // state and the list empty.
        if (datas.size() > 0) {
            btn_done.setEnabled(true);
            for (ComplainReasonResult.AdpCodeInfosBean data : datas) {
                reasonBeen.add(new ComplainReasonAdapter.ReasonItem(data));
            }
            complainReasonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadComplainReasonFail() {
        ToastUtil.showShortToast("获取申诉缘由失败，请重试");
        finish();
    }

    @Override
    public void sendComplainSuccess() {
        ToastUtil.showShortToast("举报成功");
        finish();
    }

    /**
     * The checks run in order and stop at the first failure with a toast: a reason is chosen, at
     * least one image is attached, and the text is not blank after trim. userId is sent as a
     * string.
     */
    private void sendComplain() {
        if (reasonCode == null) {
            ToastUtil.showShortToast("请选择一种申诉缘由");
            return;
        }
        if (images.size() <= 0) {
            ToastUtil.showShortToast("请至少选择一张照片作为辅助");
            return;
        }
        String content = et_content.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtil.showShortToast("请填写申诉详情");
            return;
        }
        presenter.submitComplain(String.valueOf(userId), dateId, reasonCode, content, images);
    }

    @Override
    public void ReasonSelected(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    @Override
    public void deletePosition(int position) {
        // position comes from the image adapter. The list is changed before notifying so the
        // redraw matches it.
        images.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showImage(String imagePath) {
        ArrayList<String> list = new ArrayList<>();
        list.add(imagePath);
        // Previews a single image by wrapping its path in a one-element list.
        ShowPhotoActivity.showPhoto(this, null, list);
    }

    @Override
    public void addImage() {
        // Calls hintInputWindows before showing the chooser, whose two buttons run startCapture
        // and startGallery.
        hintInputWindows();
        showDialog2(R.string.select_img_photo, R.string.select_img_album, R.string.select_img_prompt, startCapture, startGallery);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to catchPhotoUtil whatever its request code. Photos it
        // accepts come back through catchPhotoSuccess, since this activity is its listener.
        catchPhotoUtil.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void catchPhotoSuccess(String picture) {
        images.add(picture);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_complain_btn_done:
                sendComplain();
                break;
        }
    }
}
