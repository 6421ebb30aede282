/*
 * Full-screen viewer that pages through a list of image URLs starting at a chosen index, with an
 * "n/m" counter and a back button. Callers use the static showPhoto or showImage helpers, which
 * pack the list and optional start position into intent extras; onCreate reads them before
 * inflating the layout, then showImage wires up the PhotoPagerAdapter and the page listener. The
 * activity listens to its own pager and removes that listener in onDestroy.
 */
package com.valvotra.chuge.ui.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.ui.ThemeActivity;
import com.valvotra.chuge.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.Locale;

public class ShowPhotoActivity extends ThemeActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public final static String SHOW_IMAGE_POSITION = "showImagePosition";
    public final static String SHOW_IMAGE = "showImage";
    private int position = 0;
    private ArrayList<String> images;
    private PhotoPagerAdapter adapter;
    private PhotoViewPager viewPager;
    private TextView tv_num;
    private ImageButton btn_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntentData();

        setContentView(R.layout.activity_show_photo);
        setCustomTheme(getResources().getColor(R.color.Black));

        btn_back = findViewById(R.id.photo_view_btn_back);
        viewPager = findViewById(R.id.photo_view_pager);
        tv_num = findViewById(R.id.photo_view_tv_num);

        showImage();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra(SHOW_IMAGE)) {
            position = intent.getIntExtra(SHOW_IMAGE_POSITION, 0);
            images = intent.getStringArrayListExtra(SHOW_IMAGE);
        } else {
            onBackPressed();
        }
    }

    private void showImage() {
        if (images == null) {
            onBackPressed();
        } else if (images.size() <= 1) {
            tv_num.setVisibility(View.GONE);
        } else {
            // The counter is one-based: start position 2 of 5 images reads 3/5.
            tv_num.setText(String.format(Locale.CHINA, "%d/%d", position + 1, images.size()));
        }
        adapter = new PhotoPagerAdapter(context, images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);
        btn_back.setOnClickListener(this);
    }

    public static void showPhoto(Activity activity, String photoUrl) {
        ArrayList<String> images = new ArrayList<>(1);
        images.add(photoUrl);
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra(SHOW_IMAGE_POSITION, 0);
        intent.putStringArrayListExtra(SHOW_IMAGE, images);
        activity.startActivity(intent);
    }

    public static void showPhoto(Activity activity, @Nullable Integer position, ArrayList<String> images) {
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        // Leaving the extra out when position is null makes getIntentData default to the first
        // image.
        if (position != null)
            intent.putExtra(SHOW_IMAGE_POSITION, position);
        intent.putStringArrayListExtra(SHOW_IMAGE, images);
        activity.startActivity(intent);
    }

    public static void showImage(Activity activity, @Nullable Integer position, ArrayList<Photo> photos) {
        ArrayList<String> images = new ArrayList<>();
        // Each Photo contributes its getRealPhotoUrl value in list order, so position indexes the
        // same picture.
        for (Photo photo: photos) {
            images.add(photo.getRealPhotoUrl());
        }
        showPhoto(activity, position, images);
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this activity as its click listener, so any click here
        // means leaving.
        onBackPressed();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) { }

    @Override
    public void onPageSelected(int i) {
        // Called with the zero-based index of the newly shown page, so the counter adds one.
        tv_num.setText(String.format(Locale.CHINA, "%d/%d", i + 1, images.size()));
    }

    @Override
    public void onPageScrollStateChanged(int i) { }

    @Override
    protected void onDestroy() {
        // The pager is detached from this listener and the adapter reference dropped before the
        // activity is torn down.
        viewPager.removeOnPageChangeListener(this);
        adapter = null;
        viewPager = null;
        super.onDestroy();
    }
}
