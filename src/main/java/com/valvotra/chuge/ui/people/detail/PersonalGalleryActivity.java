/*
 * Shows a person's photos in a four-column grid and, for the user's own gallery, lets them delete
 * images, pick new ones and save through the presenter. The launcher passes the photo list and an
 * own-gallery flag, and initView copies each photo's real URL into orgImages and stores that
 * list's JSON as a baseline. Deletions and uploads change photos and orgImages together by index,
 * and a successful upload refreshes the baseline and leaves edit mode. On save, the current JSON
 * is compared with the baseline to tell the presenter whether the list changed.
 */
package com.valvotra.chuge.ui.people.detail;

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
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.ui.main.mine.PhotoAdapter;
import com.valvotra.chuge.util.gallery.PhotoChoseHelper;

import java.util.ArrayList;
import java.util.List;

public class PersonalGalleryActivity extends ActionBarMvpActivity<PersonalGalleryMvp, GalleryPresenter> implements View
        .OnClickListener, PhotoAdapter.ItemClickListener, PersonalGalleryMvp, PhotoChoseHelper.GalleryListener {

    /**
     * Intent extra keys: doIntent requires PHOTO to be present, while IS_MY_GALLERY falls back to
     * false when absent.
     */
    public static final String PHOTO = "Photos";
    public static final String IS_MY_GALLERY = "isMyGallery";
    private ArrayList<Photo> photos;
    private boolean isMyGallery;
    private PhotoAdapter photoAdapter;
    private RecyclerView recyclerView;
    private ImageButton ib_edit;
    private TextView tv_save;
    private PhotoChoseHelper photoChoseHelper;
    /**
     * Current image URLs, kept index for index with photos so that one delete position applies to
     * both lists.
     */
    private ArrayList<String> orgImages = new ArrayList<>();
    /**
     * URLs from the latest pick, handed to the presenter and cleared once an upload succeeds.
     */
    private ArrayList<String> newImages = new ArrayList<>();
    /**
     * JSON of orgImages taken at load or at the last successful upload; the save step compares
     * against it.
     */
    private String orgPathJson;
    /**
     * Built along with the activity, so the delayed finish runs on the thread that created it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("个人相册");
        // Without the photo extra there is nothing to show, so the screen backs out instead of
        // building its views.
        if (doIntent()) {
            initView();
        } else {
            onBackPressed();
            Logger.e("intent is null or intent not has 'photos' param");
        }
    }

    private boolean doIntent() {
        boolean result = false;
        Intent intent = getIntent();
        // A missing intent or a missing PHOTO key returns false; the own-gallery flag is read only
        // once the list key is known to be present.
        if (intent != null && intent.hasExtra(PHOTO)) {
            photos = intent.getParcelableArrayListExtra(PHOTO);
            isMyGallery = intent.getBooleanExtra(IS_MY_GALLERY, false);
            result = true;
        }
        return result;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_personal_gallery);
    }

    private void initView() {
        for (Photo photo : photos) {
            orgImages.add(photo.getRealPhotoUrl());
        }
        // Baseline for change detection; for example, photos with URLs a and b give ["a","b"].
        orgPathJson = new Gson().toJson(orgImages);
        tv_save = (TextView) findViewById(R.id.personal_gallery_tv_edit_save);
        ib_edit = (ImageButton) findViewById(R.id.personal_gallery_ib_edit);
        // Visitors get no edit button to start editing from.
        ib_edit.setVisibility(isMyGallery ? View.VISIBLE : View.GONE);
        ib_edit.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.personal_gallery_recycleView);
        photoAdapter = new PhotoAdapter(context, photos);
        photoAdapter.setListener(this);
        // Owner galleries use display type 1 and a cap of 24 photos; other galleries use type 0
        // and a cap of 48.
        photoAdapter.setDisplayType(isMyGallery ? 1 : 0);
        photoAdapter.setMaxPhoto(isMyGallery ? 24 : 48);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(photoAdapter);

        // The activity registers itself to receive the picker's results.
        photoChoseHelper = new PhotoChoseHelper(false);
        photoChoseHelper.setGalleryListener(this);
    }

    @Override
    public GalleryPresenter initPresenter() {
        return new GalleryPresenter();
    }

    /**
     * Starts this screen. Callers must pass a non-null list, because initView iterates the PHOTO
     * extra directly.
     */
    public static void intentGallery(Context context, ArrayList<Photo> photos, boolean isMyGallery) {
        Intent intent = new Intent(context, PersonalGalleryActivity.class);
        intent.putParcelableArrayListExtra(PHOTO, photos);
        intent.putExtra(IS_MY_GALLERY, isMyGallery);
        context.startActivity(intent);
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
            // Confirming the prompt swaps the edit button for the save label and turns on editing
            // in the adapter.
            case R.id.personal_gallery_ib_edit:
                showDialog2(R.string.cancel, R.string.edit, R.string.edit_photo_prompt, null,
                        (dialog, which) -> {
                            ib_edit.setVisibility(View.GONE);
                            tv_save.setVisibility(View.VISIBLE);
                            photoAdapter.setEditAble(true);
                        });
                break;
            // Example: with a baseline of ["a","b","c"], deleting b leaves ["a","c"], the JSON
            // differs, and the presenter gets "Y" along with whatever newImages holds.
            case R.id.personal_gallery_tv_edit_save:
                showDialog2(R.string.cancel, R.string.confirm, R.string.edit_photo_prompt2, null,
                        (dialog, which) -> {
                            // The flag is "N" only when the serialized orgImages matches the
                            // stored snapshot exactly; otherwise it is "Y".
                            String newJson = new Gson().toJson(orgImages);
                            // "Y" when the image list differs from the original one
                            presenter.setData(orgImages, newImages, newJson.equals(orgPathJson) ? "N" : "Y");
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void addPhotos(List<String> photoUrls) {
        // Replaces the pending picks rather than appending to them, and sends them with the flag
        // forced to "Y", since new images change the list. It then schedules finish two seconds
        // later.
        newImages.clear();
        newImages.addAll(photoUrls);
        presenter.setData(orgImages, newImages, "Y");
        handler.postDelayed(() -> finish(), 2000L);
    }

    @Override
    public void itemClickListener(int position, ArrayList<Photo> data) {
        ShowPhotoActivity.showImage(this, position, data);
    }

    @Override
    public void addClickListener() {
        // Above 16 images the picker is capped to the room left under 24; with 20 images it allows
        // 4. At 16 or fewer, it opens here with no explicit cap.
        if (orgImages.size() > 16) {
            photoChoseHelper.openGalleryWithMaxCount(24 - orgImages.size());
        } else {
            photoChoseHelper.openGallery();
        }
    }

    @Override
    public void itemDeleteListener(int position) {
        // Removes the same index from both lists to keep them aligned, then reports the removal
        // and rebinds from that position onward so later items show their shifted places.
        orgImages.remove(position);
        photos.remove(position);
        photoAdapter.notifyItemRemoved(position);
        photoAdapter.notifyItemRangeChanged(position, photos.size());
    }

    @Override
    public void uploadImageSuccess(ArrayList<String> paths) {
        // Appended items start at the old size; with 5 photos and 2 new paths, rows 5 and 6 are
        // inserted.
        int start = photos.size();
        for (String path : paths) {
            // Each path serves as both the display URL and the real URL, matching how orgImages is
            // built from real URLs.
            Photo photo = new Photo();
            photo.setPhotoUrl(path);
            photo.setRealPhotoUrl(path);
            orgImages.add(path);
            photos.add(photo);
        }
        // Refreshes the baseline so a later save compares against the list that includes these
        // uploads.
        orgPathJson = new Gson().toJson(orgImages);
        // Leaves edit mode: editing is switched off, the edit button returns and the save label
        // hides.
        photoAdapter.setEditAble(false);
        photoAdapter.notifyItemRangeInserted(start, paths.size());
        ib_edit.setVisibility(View.VISIBLE);
        tv_save.setVisibility(View.GONE);
        newImages.clear();
    }
}
