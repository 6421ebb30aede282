/*
 * Screen for composing and publishing a post with text, gallery photos, an optional location and
 * an anonymity flag. setListener attaches a click handler to tv_toolbar_right, which only
 * setToolbar assigns, from the overridden setContentView, so that must have run before onCreate
 * reaches setListener. Publishing requires non-blank text and at least one image, then hands
 * everything to PushDynamicPresenter.submit. On pushSuccess the screen closes and brings
 * MainActivity forward with a refresh extra. Both the toolbar back and the hardware back key ask
 * for confirmation whenever text or images would be lost.
 */
package com.valvotra.chuge.ui.dynamic.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.MaxLengthTextWatcher;
import com.valvotra.chuge.ui.PushImageAdapter;
import com.valvotra.chuge.ui.emoji.EmojiEditText;
import com.valvotra.chuge.ui.emoji.EmojiHelper;
import com.valvotra.chuge.ui.features.LocationActivity;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.ui.main.MainActivity;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.gallery.PhotoChoseHelper;

import java.util.ArrayList;
import java.util.List;

public class PushDynamicActivity extends ActionBarMvpActivity<PushDynamicMvpView, PushDynamicPresenter> implements View
        .OnClickListener, RadioGroup.OnCheckedChangeListener, PushImageAdapter.ItemClickListener, PushDynamicMvpView,
        EmojiEditText.OnTouchFinishListener, PhotoChoseHelper.GalleryListener {

    /**
     * Request code for LocationActivity, matched again in onActivityResult.
     */
    private static final int GET_LOCATION = 0x1c;
    public static final String TAG = "PushDynamicActivity";
    /**
     * Value put under the "type" extra when returning to MainActivity after a successful post.
     */
    public static final String REFRESH = "refresh dynamic";

    /**
     * Local paths of chosen photos. It is changed in place (clear, addAll, remove), followed by
     * adapter.notifyDataSetChanged, and is passed both to the gallery and to the presenter on
     * submit.
     */
    private ArrayList<String> images;
    private PushImageAdapter adapter;
    private EmojiEditText et_dynamicDetail;
    private TextView tv_add_location;
    private ImageButton iv_deleteLocation;
    private RadioGroup anonymousGroup;
    private RelativeLayout rl_add_location;
    private TextView tv_toolbar_right;
    /**
     * Sent to the server as "Y" or "N". It stays "N" until the radio group reports a change.
     */
    private String isAnonymous = "N";
    private EmojiHelper emojiHelper;
    private PhotoChoseHelper photoChoseHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setListener();
    }

    private void initView() {
        // Gallery results come back through addPhotos, since this activity is registered as the
        // listener.
        photoChoseHelper = new PhotoChoseHelper(false, 3);
        photoChoseHelper.setGalleryListener(this);

        et_dynamicDetail = (EmojiEditText) findViewById(R.id.push_dynamic_et_detail);
        RecyclerView rv_photos = (RecyclerView) findViewById(R.id.push_dynamic_add_image);
        tv_add_location = (TextView) findViewById(R.id.push_dynamic_add_location);
        rl_add_location = (RelativeLayout) findViewById(R.id.push_rl_location);
        iv_deleteLocation = (ImageButton) findViewById(R.id.push_dynamic_delete_location);
        anonymousGroup = (RadioGroup) findViewById(R.id.push_dynamic_rg_anonymous);
        assert iv_deleteLocation != null;
        iv_deleteLocation.setVisibility(View.GONE);
        images = new ArrayList<>();

        adapter = new PushImageAdapter(context, images);
        assert rv_photos != null;
        // Thumbnails scroll horizontally in a single row.
        rv_photos.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_photos.setAdapter(adapter);

        // 表情面板
        FrameLayout fl_emojiPanel = (FrameLayout) findViewById(R.id.push_dynamic_fl_emoji);
        emojiHelper = new EmojiHelper(this);
        // Binds the emoji panel to the detail field. The layout listener it installs is removed
        // again in onDestroy.
        emojiHelper.setup(et_dynamicDetail, fl_emojiPanel);
    }

    @Override
    protected void onDestroy() {

        // emojiHelper is still null if initView never ran.
        if (emojiHelper != null) {
            emojiHelper.removeLayoutListener();
        }
        super.onDestroy();
    }

    private void setListener() {
        et_dynamicDetail.setOnFinishListener(this);
        rl_add_location.setOnClickListener(this);
        // tv_toolbar_right is only non-null once setToolbar has run.
        tv_toolbar_right.setOnClickListener(this);
        iv_deleteLocation.setOnClickListener(this);
        et_dynamicDetail.addTextChangedListener(new MaxLengthTextWatcher(et_dynamicDetail, 400, null));
        adapter.setListener(this);
        anonymousGroup.setOnCheckedChangeListener(this);
    }

    private void setToolbar() {
        // Called from setContentView, so the toolbar view exists before setListener uses it.
        setCustomToolbar(null);
        setTitle("发布动态");
        tv_toolbar_right = (TextView) findViewById(R.id.toolbar_right);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_push_dynamic);
        setToolbar();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("动态上传中...", false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public PushDynamicPresenter initPresenter() {
        return new PushDynamicPresenter();
    }

    @Override
    public void onClick(View view) {
        // The toolbar's right button publishes, the location row opens the location picker, and
        // the delete button resets the location row to its empty state.
        switch (view.getId()) {
            case R.id.toolbar_right:
                pushDynamic();
                break;
            case R.id.push_rl_location:
                startActivityForResult(new Intent(context, LocationActivity.class), GET_LOCATION);
                break;
            case R.id.push_dynamic_delete_location:
                tv_add_location.setText("");
                // setCompoundDrawables draws using the drawable's own bounds, so they must be set
                // explicitly, here to its minimum size.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_arrow_gary);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_add_location.setCompoundDrawables(drawable, null, null, null);
                iv_deleteLocation.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Leaves at once only when the trimmed text is empty and no image is chosen. For example, text
     * "   " with zero images trims to "" and exits without a dialog. A chosen location alone does
     * not trigger the confirmation.
     */
    private void backEvent() {
        if (et_dynamicDetail.getText().toString().trim().isEmpty() && images.size() == 0) {
            onBackPressed();
        } else {
            // The supplied listener dismisses the dialog and then goes back; the other button gets
            // no listener.
            showDialog2(R.string.cancel, R.string.confirm, R.string.cancel_prompt, null, (dialog, which) -> {
                dialog.dismiss();
                onBackPressed();
            });
        }
    }

    @Override
    public void toolbarBack() {
        backEvent();
    }

    private void pushDynamic() {
        // Whitespace-only text is rejected before the image check, but the text is sent untrimmed.
        // The location is whatever the label shows, so it is an empty string when none was chosen
        // or it was deleted.
        if (et_dynamicDetail.getText().toString().trim().isEmpty()) {
            ToastUtil.showShortToast(getString(R.string.please_input_dynamic_detail));
        } else if (images.size() <= 0) {
            ToastUtil.showShortToast(getString(R.string.at_list_one_pic));
        } else {
            presenter.submit(tv_add_location.getText().toString(), et_dynamicDetail.getText().toString(),
                    isAnonymous, images);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_LOCATION:
                // Any result code other than LOCATION_RESULT_CODE leaves the current location untouched.
                if (resultCode == LocationActivity.LOCATION_RESULT_CODE) {
                    // Assumes data is non-null whenever the result code matches.
                    String location = data.getStringExtra("location_result");
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_location);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_add_location.setCompoundDrawables(drawable, null, null, null);
                    tv_add_location.setText(location);
                    iv_deleteLocation.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void deletePosition(int position) {
        // position is a list index, so this is remove(int), not remove(Object).
        images.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showImage(String imgUrl) {
        Log.d("pushDynamic", "showImage: url:" + imgUrl);
        // ShowPhotoActivity takes a list, so the single URL is wrapped.
        ArrayList<String> ims = new ArrayList<>();
        ims.add(imgUrl);
        ShowPhotoActivity.showPhoto(this, null, ims);
    }

    @Override
    public void addImage() {
        // Hides the input before opening the gallery and passes the current list as the existing
        // selection.
        hintInputWindows();
        photoChoseHelper.openGalleryWithSelected(images);
    }

    @Override
    public void pushSuccess() {
        // Closes this screen first. The CLEAR_TOP plus SINGLE_TOP intent then, if MainActivity is
        // already in the task, clears activities above it and delivers the intent to that instance
        // through onNewIntent instead of recreating it.
        onBackPressed();
        refreshDynamic();

    }

    private void refreshDynamic() {
        Intent i = new Intent(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("type", REFRESH);
        startActivity(i);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key is consumed (returns true) and routed through backEvent, so it shares the
        // toolbar's discard confirmation.
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    @Override
    public void onBackPressed() {
        // Hides the input before the default back handling finishes the activity.
        hintInputWindows();
        super.onBackPressed();
    }

    @Override
    public void addPhotos(List<String> urls) {
        // The gallery's list replaces the previous selection instead of being appended to it.
        images.clear();
        images.addAll(urls);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void doOther() {
        super.doOther();
        // Extends the base doOther by also closing the emoji panel.
        emojiHelper.hidePanel();
    }


    @Override
    public void onTouch() {
        // Acts only when the soft keyboard is not showing, so a touch then closes the emoji panel.
        if (emojiHelper != null && !emojiHelper.isKeyboardShown()) {
            doOther();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any other id leaves isAnonymous unchanged.
        switch (checkedId) {
            case R.id.push_dynamic_anonymous_rb_yes:
                isAnonymous = "Y";
                break;
            case R.id.push_dynamic_anonymous_rb_no:
                isAnonymous = "N";
                break;
        }
    }
}
