/*
 * Composes a post with text, pictures and an optional place, then passes it to
 * PushDynamicPresenter for upload. Chosen pictures arrive from PhotoChoseHelper through addPhotos
 * and are kept in images, which the horizontal PushImageAdapter shows; taps in that list come back
 * through addImage, showImage and deletePosition. The place is picked in LocationActivity and
 * returned through onActivityResult. Back presses from the key or the toolbar go through
 * backEvent, which asks for confirmation once text or pictures exist. After pushSuccess the screen
 * closes and MainActivity2 is brought forward with a refresh marker.
 */
package com.valvotra.xiaoxiao.view.dynamic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.listener.MaxLengthTextWatcher;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.util.gallery.PhotoChoseHelper;
import com.valvotra.xiaoxiao.view.common.LocationActivity;
import com.valvotra.xiaoxiao.view.common.PushImageAdapter;
import com.valvotra.xiaoxiao.view.common.ShowPhotoActivity;
import com.valvotra.xiaoxiao.view.main.MainActivity2;

import java.util.ArrayList;
import java.util.List;

public class PushDynamicActivity extends ActionBarMvpActivity<PushDynamicMvpView,PushDynamicPresenter>
        implements View.OnClickListener,PhotoChoseHelper.GalleryListener,PushImageAdapter.ItemClickListener
        ,PushDynamicMvpView{

    /**
     * Sent as the "type" extra when MainActivity2 is reopened after a successful post.
     */
    public static final String REFRESH="refresh dynamic";

    public static final String TAG="PushDynamicActivity";
    //request code
    private static final int GET_LOCATION=28;
    private ImageButton iv_deleteLocation;

    private PushImageAdapter adapter;
    /**
     * Shared with the adapter; each change made here is followed by notifyDataSetChanged so the
     * list redraws.
     */
    private ArrayList<String> images;//本地图片列表

    private TextView tv_toolbar_right;
    private RelativeLayout rl_add_location;
    private TextView tv_add_location;
    private EditText et_dynamicDetail;

    private PhotoChoseHelper photoChoseHelper;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setListener needs the adapter and views found in initView, so it must come second; it
        // also needs tv_toolbar_right, which only setToolbar, run from setContentView(), assigns.
        initView();
        setListener();
    }

    private void initView(){
        photoChoseHelper=new PhotoChoseHelper(false,3);
        photoChoseHelper.setGalleryListener(this);
        et_dynamicDetail=(EditText)findViewById(R.id.push_dynamic_et_detail);
        RecyclerView re_photo=(RecyclerView)findViewById(R.id.push_dynamic_add_image);
        tv_add_location=(TextView)findViewById(R.id.push_dynamic_add_location);
        rl_add_location=(RelativeLayout)findViewById(R.id.push_rl_location);
        iv_deleteLocation=(ImageButton)findViewById(R.id.push_dynamic_delete_location);
        assert iv_deleteLocation != null;
        // Hidden until a place is chosen; onActivityResult shows it and the delete branch of
        // onClick hides it again.
        iv_deleteLocation.setVisibility(View.GONE);

        images=new ArrayList<>();
        adapter=new PushImageAdapter(context,images);
        assert re_photo != null;
        re_photo.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        re_photo.setAdapter(adapter);
    }

    private void setListener(){
        rl_add_location.setOnClickListener(this);
        tv_toolbar_right.setOnClickListener(this);
        iv_deleteLocation.setOnClickListener(this);
        et_dynamicDetail.addTextChangedListener(new MaxLengthTextWatcher(et_dynamicDetail,400,null));
        adapter.setListener(this);
    }

    private void setToolbar(){
        setCustomToolbar(null);
        setTitle("发布动态");
        tv_toolbar_right=(TextView)findViewById(R.id.toolbar_right);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_push_dynamic);
        // setToolbar must follow the layout call, because it looks up toolbar_right in the newly
        // set content view.
        setToolbar();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("动态上传中...",false);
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_right:
                pushDynamic();
                break;
            case R.id.push_rl_location:
                startActivityForResult(new Intent(context, LocationActivity.class),GET_LOCATION);
                break;
            case R.id.push_dynamic_delete_location:
                tv_add_location.setText("");
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first; with no bounds set the icon would not be drawn.
                Drawable drawable2= ContextCompat.getDrawable(context,R.drawable.icon_arrow_gary);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_add_location.setCompoundDrawables(drawable2, null, null, null);
                iv_deleteLocation.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Leaves at once only when the trimmed text is empty and no picture is chosen; a chosen place
     * alone does not count, so a screen with just a place closes without asking. Otherwise a
     * confirm dialog is shown with onBackConfirmed as its callback.
     */
    private void backEvent(){
        //没改动则直接退出
        if(et_dynamicDetail.getText().toString().trim().isEmpty()&&images.size()==0){
            onBackPressed();
        }else{
            showDialog2(R.string.cancel,R.string.confirm,R.string.cancel_prompt,null, this::onBackConfirmed);
        }
    }

    /**
     * Calls onBackPressed directly instead of backEvent, so closing after confirmation does not
     * raise the prompt a second time.
     */
    final void onBackConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        onBackPressed();
    }

    @Override
    public void toolbarBack() {
        backEvent();
    }

    /**
     * Text is checked before pictures, so with both missing only the text message shows. The place
     * is sent as the label's current text, which is empty after the delete button was used.
     */
    private void pushDynamic(){
        if(et_dynamicDetail.getText().toString().trim().isEmpty()){
            ToastUtil.showToast(getString(R.string.please_input_dynamic_detail));
        }else if(images.size()<=0){
            ToastUtil.showToast(getString(R.string.at_list_one_pic));
        }else{
            presenter.publish(tv_add_location.getText().toString(),et_dynamicDetail.getText().toString(),images);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case GET_LOCATION:
                // Only result code 16 updates the place; any other code leaves the label, icon and
                // delete button as they were.
                if(resultCode==16){
                    String location=data.getStringExtra("location_result");
                    // Swaps the grey arrow for the location icon, the reverse of the delete branch
                    // in onClick.
                    Drawable drawable1= ContextCompat.getDrawable(context,R.drawable.icon_location);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tv_add_location.setCompoundDrawables(drawable1, null, null, null);
                    tv_add_location.setText(location);
                    iv_deleteLocation.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void deletePosition(int position) {
        // remove(int) removes by index, so position must match the picture's index in images.
        images.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showImage(String path) {
        Log.d("pushDynamic", "showImage: url:"+path);
        // ShowPhotoActivity takes a list, so the single tapped path is wrapped in one.
        ArrayList<String> list=new ArrayList<>();
        list.add(path);
        ShowPhotoActivity.showPhoto(this,null,list);
    }

    //添加图片
    @Override
    public void addImage() {
        // The keyboard is hidden before the gallery opens, and the current list is passed as the
        // existing selection.
        hintInputWindows();
        photoChoseHelper.openGalleryWithSelected(images);
    }

    @Override
    public void pushSuccess() {
        // Closes this screen first, then reopens the main screen.
        onBackPressed();
        refreshDynamic();
    }

    private void refreshDynamic(){
        Intent intent_refresh=new Intent(context,MainActivity2.class);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity2 and
        // delivers this intent to that instance instead of creating another.
        intent_refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent_refresh.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent_refresh.putExtra("type",REFRESH);
        startActivity(intent_refresh);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is routed through backEvent; returning true stops the default handling
            // from closing the screen on its own.
            backEvent();
            value = true;
        } else {
            value = super.onKeyDown(keyCode, event);
        }
        return value;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        hintInputWindows();
        super.onBackPressed();
    }

    @Override
    public void addPhotos(List<String> uriStrings) {
        // The gallery result replaces the whole list rather than being appended to it.
        images.clear();
        images.addAll(uriStrings);
        adapter.notifyDataSetChanged();
    }
}
