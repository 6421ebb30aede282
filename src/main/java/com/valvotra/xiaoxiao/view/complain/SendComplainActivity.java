/*
 * Screen for filing a complaint. The user picks one reason from a list loaded by the presenter,
 * writes details, attaches at least one photo and submits. onCreate checks the user and date id
 * extras, then initView builds both lists and requests the reasons. The presenter replies through
 * the SendComplainMvp callbacks. Photos arrive from CatchPhotoUtil, which needs onActivityResult
 * forwarded to it, and are kept as strings in a list shared with PushImageAdapter. The chosen
 * reason's code is kept in reasonCode and checked on submit.
 */
package com.valvotra.xiaoxiao.view.complain;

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

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.model.ComplainReasonResult;
import com.valvotra.xiaoxiao.util.CatchPhotoUtil;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.view.common.PushImageAdapter;
import com.valvotra.xiaoxiao.view.common.ShowPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class SendComplainActivity extends ActionBarMvpActivity<SendComplainMvp, SendComplainPresenter> implements View.OnClickListener,
        CatchPhotoUtil.CatchPhotoListener, PushImageAdapter.ItemClickListener,
        ComplainReasonAdapter.ReasonClickListener, SendComplainMvp {

    /**
     * Intent extra keys; intentSendComplain sets both.
     */
    public static final String USER_ID = "userId";
    public static final String DATE_ID = "dateId";

    private EditText et_content;
    private Button btn_done;

    private List<ComplainReasonAdapter.ReasonItem> reasonBeen;
    private ComplainReasonAdapter complainReasonAdapter;
    /**
     * Null until a reason is tapped; sendComplain refuses to submit while it is null.
     */
    private String reasonCode;

    // 图片区域
    private CatchPhotoUtil catchPhotoUtil;
    private PushImageAdapter adapter;
    private ArrayList<String> images;

    /**
     * Kept as an int here and sent to the presenter as a string.
     */
    private int userId;
    private String dateId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("申诉");
        if (doIntent()) {
            initView();
        } else {
            onBackPressed();
        }
    }

    private boolean doIntent() {
        boolean isGood = false;
        Intent intent = getIntent();
        // Both extras are required before anything is read.
        if (intent.hasExtra(USER_ID) && intent.hasExtra(DATE_ID)) {
            userId = intent.getIntExtra(USER_ID, 0);
            dateId = intent.getStringExtra(DATE_ID);
            // Rejects only when userId is 0 and dateId is empty together. For example, userId 5
            // with an empty dateId passes.
            isGood = !(userId == 0 && dateId.isEmpty());
        }
        return isGood;
    }

    private void initView() {
        // Captured or picked photos come back through catchPhotoSuccess.
        catchPhotoUtil = new CatchPhotoUtil(this);
        catchPhotoUtil.setCatchPhotoListener(this);

        RecyclerView reasons = (RecyclerView) findViewById(R.id.send_complain_recycyleView_reason);
        RecyclerView imgs = (RecyclerView) findViewById(R.id.send_complain_recycleView_img);

        et_content = (EditText) findViewById(R.id.send_complain_et_content);
        btn_done = (Button) findViewById(R.id.send_complain_btn_done);
        assert btn_done != null;
        btn_done.setOnClickListener(this);

        // 选择缘由
        reasonBeen = new ArrayList<>();
        // reasonBeen is shared with this adapter; showComplainReason appends to it and then
        // notifies.
        complainReasonAdapter = new ComplainReasonAdapter(context, reasonBeen);
        complainReasonAdapter.setListener(this);
        assert reasons != null;
        reasons.setLayoutManager(new LinearLayoutManager(context));
        reasons.setAdapter(complainReasonAdapter);

        // 上传照片区域
        images = new ArrayList<>();
        // images is shared with this adapter, so additions and removals only need a notify.
        adapter = new PushImageAdapter(context, images);
        adapter.setListener(this);
        assert imgs != null;
        imgs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        imgs.setAdapter(adapter);

        // Reasons are requested last, after both adapters exist, because the callback writes into
        // their lists.
        presenter.loadComplainReason();
    }

    public static void intentSendComplain(Context context, int userId, String dateId) {
        Intent intent = new Intent(context, SendComplainActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(DATE_ID, dateId);
        context.startActivity(intent);
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_send_complain);
    }

    @Override
    public Context getContext() {
        return context;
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
    public void showComplainReason(List<ComplainReasonResult.AdpCodeInfosBean> adpCodeInfos) {
        // Only a non-empty result enables the submit button. Items are appended to what is already
        // in the list, not replacing it.
        if (adpCodeInfos.size() > 0) {
            btn_done.setEnabled(true);
            for (ComplainReasonResult.AdpCodeInfosBean item : adpCodeInfos) reasonBeen.add(new ComplainReasonAdapter.ReasonItem(item));
            complainReasonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadComplainReasonFail() {
        // Shows "failed to get complaint reasons, please retry" and closes the screen.
        ToastUtil.showToast("获取申诉缘由失败，请重试");
        finish();
    }

    @Override
    public void sendComplainSuccess() {
        // Shows a success toast and closes the screen.
        ToastUtil.showToast("举报成功");
        finish();
    }

    /**
     * Checks run in order: a reason must be chosen, then at least one image must be attached, then
     * the trimmed text must be non-empty. For example, a chosen reason, 2 images and "   " as text
     * trims to empty and only shows the details prompt.
     */
    private void sendComplain() {
        if (reasonCode == null) {
            ToastUtil.showToast("请选择一种申诉缘由");
        } else if (images.size() <= 0) {
            ToastUtil.showToast("请至少选择一张照片作为辅助");
        } else {
            String reason = et_content.getText().toString().trim();
            if (reason.isEmpty()) {
                ToastUtil.showToast("请填写申诉详情");
            } else {
                presenter.sendComplain(String.valueOf(userId), dateId, reasonCode, reason, images);
            }
        }
    }

    @Override
    public void ReasonSelected(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    @Override
    public void deletePosition(int position) {
        // Removes by the index the adapter reports, then redraws the whole strip.
        images.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showImage(String image) {
        // This local list shadows the field. It wraps the single image, and a null index opens it
        // as the first page.
        ArrayList<String> images = new ArrayList<>();
        images.add(image);
        ShowPhotoActivity.showPhoto(this, null, images);
    }

    @Override
    public void addImage() {
        hintInputWindows();
        // Offers camera and album choices, handled by startCapture and startGallery.
        showDialog2(R.string.select_img_photo, R.string.select_img_album, R.string.select_img_prompt, startCapture, startGallery);
    }


    /**
     * Each choice dismisses the dialog first, then hands off to catchPhotoUtil.
     */
    DialogInterface.OnClickListener startCapture = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            catchPhotoUtil.takePhoto();
        }
    };
    DialogInterface.OnClickListener startGallery = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            catchPhotoUtil.pickFromAlbum();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed for CatchPhotoUtil to deliver the result through catchPhotoSuccess.
        catchPhotoUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void catchPhotoSuccess(String catchPhotoUri) {
        // The new URI is appended to the shared list and then shown.
        images.add(catchPhotoUri);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        switch (v.getId()) {
            case R.id.send_complain_btn_done:
                sendComplain();
                break;
        }
    }

}
