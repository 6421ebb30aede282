/*
 * Shows a list of image addresses in a swipeable full-screen pager, with a "current/total" counter
 * and a back button. The static launchers put the list and an optional start index into the
 * intent. onCreate reads them back before inflating the layout. showImage then wires the adapter,
 * the starting page, the page listener and the back button. onPageSelected keeps the counter in
 * step while swiping, and onDestroy detaches the listener.
 */
package com.valvotra.xiaoxiao.view.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ThemeActivity;
import com.valvotra.xiaoxiao.model.Photo;
import com.valvotra.xiaoxiao.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.Locale;

public class ShowPhotoActivity extends ThemeActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Intent extra keys. SHOW_IMAGE must be present or the screen backs out; SHOW_IMAGE_POSITION
     * is optional.
     */
    public static final String SHOW_IMAGE_POSITION = "showImagePosition";
    public static final String SHOW_IMAGE = "showImage";

    private ImageButton btn_back;
    private PhotoViewPager viewPager;
    private TextView tv_num;


    private PhotoPagerAdapter adapter;
    private ArrayList<String> images;

    /**
     * Index of the page opened first; stays 0 when the start-index extra is absent.
     */
    private int position = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView. If the list extra is missing it calls onBackPressed and
        // leaves images null.
        getIntentData();
        setContentView(R.layout.activity_show_photo);
        btn_back = (ImageButton) findViewById(R.id.photo_view_btn_back);
        viewPager = (PhotoViewPager) findViewById(R.id.photo_view_pager);
        tv_num = (TextView) findViewById(R.id.photo_view_tv_num);

        showImage();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra(SHOW_IMAGE)) {
            // The start index is read only when the list extra exists.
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
            // The counter is 1-based: opening index 2 of 5 images shows "3/5". Locale.CHINA fixes
            // the digit formatting regardless of device locale.
            tv_num.setText(String.format(Locale.CHINA, "%d/%d", position + 1, images.size()));
        }
        adapter = new PhotoPagerAdapter(context, images);
        viewPager.setAdapter(adapter);
        // The adapter is set first so the requested page exists when it is selected.
        viewPager.setCurrentItem(position);
        // The listener is attached after the initial page is set, so the counter for the starting
        // page comes from the text set above.
        viewPager.addOnPageChangeListener(this);

        btn_back.setOnClickListener(this);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The parameter shadows the field, so the stored start index is not updated while swiping.
        tv_num.setText(String.format(Locale.CHINA, "%d/%d", position + 1, images.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click closes the screen.
        onBackPressed();
    }


    /**
     * A null index adds no extra, so the receiver falls back to the first page.
     */
    public static void showPhoto(Activity activity, @Nullable Integer showImagePosition, ArrayList<String> images) {
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        if (showImagePosition != null) {
            intent.putExtra(SHOW_IMAGE_POSITION, showImagePosition);
        }
        intent.putStringArrayListExtra(SHOW_IMAGE, images);
        activity.startActivity(intent);
    }

    /**
     * Maps each Photo to getRealPhotoUrl in order, so the given index still points at the same
     * picture.
     */
    public static void showImage(Activity activity, @Nullable Integer showImagePosition, ArrayList<Photo> photo) {
        ArrayList<String> urls = new ArrayList<>();
        for (Photo photo1 : photo) {
            urls.add(photo1.getRealPhotoUrl());
        }
        showPhoto(activity, showImagePosition, urls);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and references are dropped before the base teardown.
        viewPager.removeOnPageChangeListener(this);
        adapter = null;
        viewPager = null;
        super.onDestroy();
    }
}
