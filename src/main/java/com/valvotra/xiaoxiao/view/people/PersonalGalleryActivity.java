/*
 * Shows a grid of a user's photos passed in the intent. For the user's own gallery it also lets
 * them delete, add and save photos through the presenter. orgImages holds the real URL of each
 * current photo, index for index with photos, and orgPathJson is a JSON snapshot used to tell
 * whether that list changed. newImages holds the picked images waiting to be saved. Edit mode
 * starts once the edit dialog is confirmed. Picked images are saved at once, and
 * uploadImageSuccess appends the returned paths, resets the snapshot and leaves edit mode.
 */
package com.valvotra.xiaoxiao.view.people;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.model.Photo;
import com.valvotra.xiaoxiao.util.gallery.PhotoChoseHelper;
import com.valvotra.xiaoxiao.view.common.ShowPhotoActivity;
import com.valvotra.xiaoxiao.view.main.fragment.mine.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalGalleryActivity extends ActionBarMvpActivity<PersonalGalleryMvp, PersonalGalleryPresenter>
        implements View.OnClickListener, PhotoChoseHelper.GalleryListener, PhotoAdapter.ItemClickListener, PersonalGalleryMvp {
    public static final String PHOTO = "Photos";
    public static final String IS_MY_GALLERY = "isMyGallery";
    private RecyclerView recyclerView;
    private TextView tv_save;
    private ImageButton ib_edit;
    private PhotoAdapter photoAdapter;
    private PhotoChoseHelper photoChoseHelper;
    /**
     * List from the intent, also given to the adapter; deletions and additions change it together
     * with orgImages so their indexes stay aligned.
     */
    private ArrayList<Photo> photos;
    private ArrayList<String> orgImages = new ArrayList<>();
    /**
     * Replaced by each pick in addPhotos and cleared after a successful upload.
     */
    private ArrayList<String> newImages = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so delayed tasks posted here run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    private boolean isMyGallery;
    /**
     * JSON snapshot of orgImages. On save it is compared with current orgImages to choose the "N" or "Y"
     * flag.
     */
    private String orgPathJson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("个人相册");
        if (doIntent()) {
            initView();
        } else {
            // initView is skipped on this path, so a missing photo list is never iterated.
            onBackPressed();
            Logger.e("intent is null or intent not has 'photos' param");
        }
    }

    private boolean doIntent() {
        Intent i = getIntent();
        if (i != null && i.hasExtra(PHOTO)) {
            photos = i.getParcelableArrayListExtra(PHOTO);
            isMyGallery = i.getBooleanExtra(IS_MY_GALLERY, false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public PersonalGalleryPresenter initPresenter() {
        return new PersonalGalleryPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_personal_gallery);
    }

    private void initView() {
        for (Photo photo : photos) {
            orgImages.add(photo.getRealPhotoUrl());
        }
        // The snapshot is taken after orgImages is filled, so it matches the starting list.
        orgPathJson = new Gson().toJson(orgImages);
        tv_save = (TextView) findViewById(R.id.personal_gallery_tv_edit_save);
        ib_edit = (ImageButton) findViewById(R.id.personal_gallery_ib_edit);
        // Only the owner sees the edit button, and so only the owner can enter edit mode.
        ib_edit.setVisibility(isMyGallery ? View.VISIBLE : View.GONE);
        ib_edit.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.personal_gallery_recycleView);
        photoAdapter = new PhotoAdapter(context, photos);
        photoAdapter.setListener(this);
        photoAdapter.setDisplayType(isMyGallery != false ? 1 : 0);
        photoAdapter.setMaxPhoto(isMyGallery ? 24 : 48);
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(photoAdapter);

        photoChoseHelper = new PhotoChoseHelper(false);
        photoChoseHelper.setGalleryListener(this);
    }

    public static void intentGallery(Context context, ArrayList<Photo> photos, boolean isMyGallery) {
        Intent i = new Intent(context, PersonalGalleryActivity.class);
        i.putParcelableArrayListExtra(PHOTO, photos);
        i.putExtra(IS_MY_GALLERY, isMyGallery);
        context.startActivity(i);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在上传图片……", false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_gallery_ib_edit:
                showDialog2(R.string.cancel, R.string.edit, R.string.edit_photo_prompt, null,
                        (dialog, which) -> {
                            // Swaps the edit button for the save button and turns on editing in
                            // the adapter.
                            ib_edit.setVisibility(View.GONE);
                            tv_save.setVisibility(View.VISIBLE);
                            photoAdapter.setEditAble(true);
                        });

                break;
            case R.id.personal_gallery_tv_edit_save:
                showDialog2(R.string.cancel, R.string.confirm, R.string.edit_photo_prompt2, null, (dialog, which) -> {
                    // Serialized the same way as the snapshot, so equal lists give equal strings;
                    // for example, a snapshot ["a","b"] after deleting "b" becomes ["a"], which
                    // differs.
                    String newPathJson = new Gson().toJson(orgImages);
                    // Sends "N" when the current orgImages serializes to the same JSON as the
                    // orgImages snapshot, and "Y" otherwise.
                    presenter.saveGallery(orgImages, newImages, newPathJson.equals(orgPathJson) ? "N" : "Y");
                });
                break;
        }
    }

    @Override
    public void addPhotos(List<String> list) {
        // Replaces rather than appends, so only the latest pick is sent.
        newImages.clear();
        newImages.addAll(list);
        // Saves at once with "Y", without the save confirmation dialog.
        presenter.saveGallery(orgImages, newImages, "Y");
        // hideLoading is also scheduled two seconds later from here, whatever the upload result.
        handler.postDelayed(() -> hideLoading(), 2000L);
    }

    @Override
    public void itemClickListener(int position, ArrayList<Photo> photos) {
        ShowPhotoActivity.showImage(this, position, photos);
    }

    @Override
    public void addClickListener() {
        // Above 16 photos the pick is limited to what fits under 24; for example, 20 photos allow
        // 4 more. At 16 or fewer the gallery opens with no explicit limit.
        if (orgImages.size() > 16) {
            photoChoseHelper.openGalleryWithLimit(24 - orgImages.size());
        } else {
            photoChoseHelper.openGallery();
        }
    }

    @Override
    public void itemDeleteListener(int position) {
        // Removes the entry at the same index from both lists to keep them aligned. The range
        // change makes later items rebind with their shifted positions.
        orgImages.remove(position);
        photos.remove(position);
        photoAdapter.notifyItemRemoved(position);
        photoAdapter.notifyItemRangeChanged(position, photos.size());
    }

    @Override
    public void uploadImageSuccess(ArrayList<String> paths) {
        // Taken before appending, so it is the start of the inserted range; for example, 5 photos
        // and 2 paths insert at 5 with count 2.
        int originSize = photos.size();
        for (String s : paths) {
            Photo p = new Photo();
            p.setPhotoUrl(s);
            p.setRealPhotoUrl(s);
            orgImages.add(s);
            photos.add(p);
        }
        // Resetting the snapshot means a later save with no further changes sends "N".
        orgPathJson = new Gson().toJson(orgImages);
        photoAdapter.setEditAble(false);
        photoAdapter.notifyItemRangeInserted(originSize, paths.size());
        ib_edit.setVisibility(View.VISIBLE);
        tv_save.setVisibility(View.GONE);
        newImages.clear();
    }
}
