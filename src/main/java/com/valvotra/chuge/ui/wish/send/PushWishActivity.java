/*
 * Lets the user write a wish, attach a single picture and publish it through PushWishPresenter,
 * which answers through the PushWishMvp callbacks. onCreate wires the text editor to a length
 * watcher set to 60, an emoji panel and a one-image list. It also asks the presenter for hot
 * wishes and may show a one-time tip. Hot wishes become coloured tags whose text is inserted at
 * the cursor. After a successful publish, the activity goes back and opens MainActivity with a
 * refresh extra, with the new wish's detail page stacked on top.
 */
package com.valvotra.chuge.ui.wish.send;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.MaxLengthTextWatcher;
import com.valvotra.chuge.ui.PushImageAdapter;
import com.valvotra.chuge.ui.emoji.EmojiEditText;
import com.valvotra.chuge.ui.emoji.EmojiHelper;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.ui.main.MainActivity;
import com.valvotra.chuge.ui.wish.detail.WishDetailActivity;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.gallery.PhotoChoseHelper;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import nesto.tagview.OnTagClickListener;
import nesto.tagview.TagView;

public class PushWishActivity extends ActionBarMvpActivity<PushWishMvp, PushWishPresenter>
        implements View.OnClickListener, PushImageAdapter.ItemClickListener, EmojiEditText.OnTouchFinishListener, PushWishMvp, PhotoChoseHelper.GalleryListener {
    private EmojiEditText et_wish;
    /**
     * This list is shared with PushImageAdapter, so it is edited in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> images = new ArrayList<>();
    private PhotoChoseHelper photoChoseHelper;
    private PushImageAdapter adapter;
    private LinearLayout hot_group;
    /**
     * Rebuilt by initColors each time hot wishes arrive. hotWish picks from it with
     * random.nextInt(9), which covers exactly its nine entries.
     */
    public ArrayList<Integer> textColors;
    private ArrayList<nesto.tagview.Tag> hots = new ArrayList<>();
    private TextView tv_hotsTips;
    private EmojiHelper emojiHelper;
    /**
     * This value goes under the "type" extra for MainActivity in refreshWish, and showImage also
     * uses it as a log tag.
     */
    public static final String REFRESH = "pushWish";
    private static final String TAG = "PushWishActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("许下心愿");
        photoChoseHelper = new PhotoChoseHelper(false, 1);
        // Picked photos come back through addPhotos, because this activity is the GalleryListener.
        photoChoseHelper.setGalleryListener(this);
        TextView tv_send = (TextView) findViewById(R.id.toolbar_right);
        tv_send.setOnClickListener(this);
        et_wish = (EmojiEditText) findViewById(R.id.push_wish_et_detail);
        et_wish.addTextChangedListener(new MaxLengthTextWatcher(et_wish, 60, null));
        et_wish.setOnFinishListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.push_wish_add_image);
        tv_hotsTips = (TextView) findViewById(R.id.push_wish_tv_hot_wish);
        hot_group = (LinearLayout) findViewById(R.id.push_wish_hot_wish);
        // The list is recreated just before the adapter is built, so both hold the same list.
        // Later changes must mutate this list rather than reassign it.
        images = new ArrayList<>();
        adapter = new PushImageAdapter(context, images);
        // Caps the adapter's picture list at one image.
        adapter.setMaxImageSize(1);
        adapter.setListener(this);
        assert recyclerView != null;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        FrameLayout fl_emoji = (FrameLayout) findViewById(R.id.push_wish_fl_emoji);
        emojiHelper = new EmojiHelper(this);
        emojiHelper.setup(et_wish, fl_emoji);
        // Hot wishes are requested once, on creation. The reply arrives at getHotWishSuccess or
        // getHotWishFail.
        presenter.fetchHotWishes();
        firstSendWishTips();
    }

    @Override
    public PushWishPresenter initPresenter() {
        return new PushWishPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_push_wish);
        setCustomToolbar(null);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("心愿发布中...", false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right:
                send();
                break;
            default:
                break;
        }
    }

    @Override
    public void addPhotos(List<String> photos) {
        // Replaces the list rather than appending to it, so a new pick swaps out the earlier
        // picture.
        images.clear();
        images.addAll(photos);
        adapter.notifyDataSetChanged();

    }

    private void send() {
        // Empty text stops here with a toast. With a picture, publishing goes through the upload
        // path. Without one, the user must confirm in a prompt whose first button only closes it.
        String wish = et_wish.getText().toString();
        if (TextUtils.isEmpty(wish)) {
            ToastUtil.showShortToast("请写下您的心愿");
        } else {
            if (images.size() > 0) {
                // publishWish requests an upload token and uploads the picture before the wish
                // itself is sent.
                presenter.publishWish(wish, images);
            } else {
                showPromptDialog("返回添加图片", "确定并发布",
                        "您还未添加“心愿图片”，若您确认不添加，“甜酱”将使用您的头像作为“心愿图片”，"
                                + "是否确定？",
                        (dialog, which) -> dialog.dismiss(),
                        (dialog, which) -> {
                            // A text-only publish skips the upload-token request and the image
                            // upload entirely.
                            presenter.publishTextOnly(wish);
                            dialog.dismiss();

                        });
            }
        }
    }

    @Override
    public void pushSuccess(String wishId) {
        //关闭所有页面
        onBackPressed();
        refreshWish(wishId);

    }

    private void refreshWish(String wishId) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front and
        // delivers the refresh extra to it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", REFRESH);
        Intent wishIntent = new Intent(context, WishDetailActivity.class);
        wishIntent.putExtra("wishId", wishId);
        // startActivities places the detail page above MainActivity, so backing out of the detail
        // returns to the main screen.
        startActivities(new Intent[]{intent, wishIntent});
    }

    @Override
    public void getHotWishSuccess(List<String> contents) {
        // The tip text and the tag area are shown only after a successful reply; getHotWishFail
        // hides both.
        tv_hotsTips.setVisibility(View.VISIBLE);
        hot_group.setVisibility(View.VISIBLE);
        hotWish(contents);
    }

    @Override
    public void getHotWishFail() {
        tv_hotsTips.setVisibility(View.GONE);
        hot_group.setVisibility(View.GONE);
    }

    @Override
    public void deletePosition(int position) {
        // Removes the picture by adapter position, which works because the adapter displays this
        // list in the same order.
        images.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showImage(String imageUrl) {
        Log.d(REFRESH, "showImage: url:" + imageUrl);
        // This local list shadows the field, so only the tapped picture is passed to the viewer.
        ArrayList<String> images = new ArrayList<>();
        images.add(imageUrl);
        ShowPhotoActivity.showPhoto(this, null, images);
    }

    @Override
    public void addImage() {
        hintInputWindows();
        photoChoseHelper.takePhoto();
    }

    @Override
    public void onTouch() {
        // A touch closes the emoji panel through doOther only while the soft keyboard is not
        // shown.
        if (emojiHelper != null && !emojiHelper.isKeyboardShown()) {
            doOther();
        }
    }


    @Override
    public void doOther() {
        super.doOther();
        emojiHelper.hidePanel();
    }

    private void hotWish(List<String> contents) {
        // Clearing the group first keeps a repeated call from adding a second TagView.
        hot_group.removeAllViews();
        initColors();
        Random random = new Random();
        for (String content : contents) {
            // Each hot wish text gets one of the nine colours, chosen at random.
            hots.add(new nesto.tagview.Tag(content, -1, textColors.get(random.nextInt(9))));
        }
        TagView tag = new TagView(this);
        tag.padding(10).margin(5).textSize(12).corner(6).itemHeight(25).dividerHeight(10).setListener(new OnTagClickListener() {
            @Override
            public void tagClicked(String tag) {
                Log.d(TAG, "tagClicked: " + et_wish.getSelectionEnd() + "--->" + et_wish.getSelectionStart());
                String wishContent = et_wish.getText().toString();
                // Example: with text "abcd" and selection 1..3, the result is "a" + tag + "d". A
                // selection is replaced by the tag text, and a bare cursor, where start equals
                // end, inserts the tag text there.
                String start = wishContent.substring(0, et_wish.getSelectionStart());
                String tailString = wishContent.substring(et_wish.getSelectionEnd(), wishContent.length());
                wishContent = start + tag + tailString;
                // setText replaces the whole content, so the length watcher added in onCreate sees
                // the new text too.
                et_wish.setText(wishContent);
            }
        }).addTags(hots);
        hot_group.addView(tag);
    }

    private void initColors() {
        textColors = new ArrayList<>();
        textColors.add(getResources().getColor(R.color.hobby_color_f88));
        textColors.add(getResources().getColor(R.color.hobby_color_f1d));
        textColors.add(getResources().getColor(R.color.hobby_color_c48));
        textColors.add(getResources().getColor(R.color.hobby_color_6dd));
        textColors.add(getResources().getColor(R.color.hobby_color_1fe));
        textColors.add(getResources().getColor(R.color.hobby_color_f16));
        textColors.add(getResources().getColor(R.color.hobby_color_afe));
        textColors.add(getResources().getColor(R.color.hobby_color_fe9));
        textColors.add(getResources().getColor(R.color.hobby_color_6eb));
    }

    private void firstSendWishTips() {
        // The tip image is shown only while the first-send flag is set. Any dismissal, including a
        // tap on the image, records it as done, so the tip appears once.
        if (SharedPreferenceUtil.isFirstSendWish()) {
            Dialog dialog = new Dialog(context, R.style.dialog);
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.push_wish_warn);
            dialog.setContentView(imageView);
            imageView.setOnClickListener(v -> dialog.dismiss());
            dialog.setOnDismissListener(dialog1 -> SharedPreferenceUtil.setFirstSendWishDone());
            dialog.show();
        }
    }
}
