/*
 * Base activity that sets up a Toolbar as the support action bar. onCreate calls the subclass's
 * setContentView hook. setCustomToolbar then needs a layout containing R.id.toolbar, and inflates
 * into it either a caller-given layout or the general toolbar. The general layout binds the title,
 * back icon and divider line, and wires the back icon to onToolbarBackClick, which hides the input
 * window before calling toolbarBack. The customToolbar flag and the toolbar field gate setTitle
 * and setBackVisible, so both take effect only with the general layout.
 */
package com.valvotra.chuge.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.chuge.R;

public abstract class ActionBarActivity extends ThemeActivity {
    private static final String TAG = "ActionBarActivity";
    public Toolbar toolbar;
    public ImageView iv_back;
    public TextView tv_title;
    public View line;
    private boolean customToolbar = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
    }

    /**
     * Subclasses set their layout here; it runs inside onCreate, right after super and before any
     * toolbar setup.
     */
    public abstract void setContentView();


    /**
     * A null layout id selects the general toolbar; a non-null id is inflated as a custom toolbar,
     * and tv_title, iv_back and line are not bound by that path.
     */
    public void setCustomToolbar(@Nullable Integer integer) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        assert toolbar != null;
        // Clearing the toolbar's children first lets this method be called again without stacking
        // two layouts.
        toolbar.removeAllViews();
        if (integer != null) {
            customToolbar = true;
            LayoutInflater.from(context).inflate(integer, toolbar);

        } else {
            customToolbar = false;
            LayoutInflater.from(context).inflate(R.layout.toolbar_general, toolbar);
            tv_title = (TextView) toolbar.findViewById(R.id.title);
            iv_back = (ImageView) toolbar.findViewById(R.id.back);
            tv_title.setTextColor(context.getResources().getColor(R.color.text_color_fff));
            line = toolbar.findViewById(R.id.toolbar_line);
            iv_back.setOnClickListener(ToolbarBackListener.create(this));
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        // Emptying the action bar's own title leaves the inflated title view as the only title
        // text.
        actionBar.setTitle("");
    }

    final void onToolbarBackClick(View view) {
        hintInputWindows();
        toolbarBack();
    }

    /**
     * Subclasses can override this to change what the toolbar back icon does; by default it acts
     * like the system back button.
     */
    public void toolbarBack() {
        onBackPressed();
    }


    public void setTitle(String title) {
        // Logs and returns when a custom layout is in use or setCustomToolbar has not run, since
        // tv_title is bound only for the general layout.
        if (customToolbar || toolbar == null) {
            Log.e(TAG, "you are use custom toolbar or toolbar is null.this method useless");
            return;
        }
        tv_title.setText(title);
    }


    @Override
    public void setTitle(int title) {
        if (customToolbar || toolbar == null) {
            Log.e(TAG, "you are use custom toolbar or toolbar is null.this method useless");
            return;
        }
        tv_title.setText(title);
    }

    public void setBackVisible(boolean b) {
        if (customToolbar || toolbar == null) {
            Log.e(TAG, "you are use custom toolbar or toolbar is null.this method useless");
            return;
        }
        iv_back.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        line.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }
}
