/*
 * Runs an emoji panel that takes the soft keyboard's place below an EmojiEditText. A global layout
 * listener on the decor view, added in the constructor, measures the keyboard on every layout and
 * calls onKeyboardChanged only when its visibility flips. setup binds the views and builds a
 * ViewPager of 7-column emoji grids with one indicator dot per page. The emojiShown flag, flipped
 * by the toggle click, decides whether the panel appears when the keyboard closes. setup must run
 * before the first keyboard change, since editText and emojiLayout stay null until then.
 */
package com.valvotra.chuge.ui.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.BaseActivity;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.BarHeightUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmojiHelper implements View.OnClickListener {
    private FrameLayout container;
    private EmojiLayoutHolder emojiLayout;
    private List<EmojiItem> emojis;
    private EmojiEditText editText;
    private ArrayList<ImageView> pageIndicators = new ArrayList<>();
    /**
     * True while emojis are chosen over the keyboard; onKeyboardChanged reads it when the keyboard
     * closes and clears it when the keyboard opens.
     */
    private boolean emojiShown = false;
    private BaseActivity activity;
    private boolean keyboardShown;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    final void checkKeyboardState() {
        int keyboardHeight = getKeyboardHeight();
        // Only react when the keyboard visibility actually flips
        if (this.keyboardShown && keyboardHeight <= 0 || !this.keyboardShown && keyboardHeight > 0) {
            // A height of zero or less counts as hidden, so a negative result never reports an
            // open keyboard.
            this.keyboardShown = keyboardHeight > 0;
            onKeyboardChanged(keyboardHeight);
        }
    }

    public EmojiHelper(BaseActivity baseActivity) {
        this.activity = baseActivity;
        this.keyboardShown = false;
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboardState();
            }
        };
        // Stays registered until the owner calls removeLayoutListener; until then it fires on
        // every layout and keeps this helper reachable from the decor view.
        this.activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    public void setup(EmojiEditText emojiEditText, FrameLayout frameLayout) {
        this.container = frameLayout;
        this.emojiLayout = new EmojiLayoutHolder(this.activity.findViewById(android.R.id.content));
        // INVISIBLE rather than GONE keeps the input bar's space in the layout until
        // onKeyboardChanged first shows or hides it.
        this.emojiLayout.inputBar.setVisibility(View.INVISIBLE);
        this.emojiLayout.emojiToggle.setOnTouchListener(null);
        this.emojiLayout.emojiPager.setOnTouchListener(null);
        // Touching the input bar moves focus to the edit text; the touch counts as consumed only
        // if requestFocus succeeded.
        this.emojiLayout.inputBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return requestEditTextFocus(emojiEditText, view, motionEvent);
            }
        });
        this.emojiLayout.emojiToggle.setOnClickListener(this);
        this.editText = emojiEditText;
        this.emojis = EmojiDisplayRules.getAllByType();
        buildPages();
    }

    static boolean requestEditTextFocus(EmojiEditText emojiEditText, View view, MotionEvent motionEvent) {
        return emojiEditText.requestFocus();
    }

    public boolean isKeyboardShown() {
        return this.keyboardShown;
    }

    public void removeLayoutListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        } else {
            this.activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
        }
    }

    public int getKeyboardHeight() {
        // The keyboard height is the part of the root view outside the visible frame, minus the
        // navigation and status bars: a 1920 px root, 1000 px visible frame, 120 px navigation bar
        // and 60 px status bar give 1920 - 1000 - 120 - 60 = 740.
        Rect rect = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = this.activity.getWindow().getDecorView().getRootView().getHeight();
        Log.d("EmojiHelper", "isKeyBoardShow: Nav:" + BarHeightUtil.getNavigationBarHeight(this.activity) + "Sta:" + BarHeightUtil.getStatusBarHeight(this.activity));
        return height - (rect.bottom - rect.top) - BarHeightUtil.getNavigationBarHeight(this.activity) - BarHeightUtil.getStatusBarHeight(this.activity);
    }

    private void buildPages() {
        int size = this.emojis.size();
        // 28 emojis per page (4 rows of 7)
        int pageCount = (size / 28) + (size % 28 == 0 ? 0 : 1);
        GridView[] gridViewArr = new GridView[pageCount];
        for (int page = 0; page < pageCount; page++) {
            int start = page * 28;
            // The last page stops at size; for 60 emojis page 2 has start 56 and end 60.
            int end = start + 28 > size ? size : start + 28;
            final List<EmojiItem> list = this.emojis.subList(start, end);
            final GridView gridView = new GridView(this.activity);
            EmojiAdapterNew emojiAdapterNew = new EmojiAdapterNew(gridView, list);
            gridView.setNumColumns(7);
            gridView.setHorizontalSpacing(2);
            gridView.setVerticalSpacing(5);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(2, 0, 2, 0);
            gridView.setBackgroundResource(android.R.color.transparent);
            gridView.setSelector(android.R.color.transparent);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setGravity(Gravity.CENTER);
            gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            gridView.setAdapter(emojiAdapterNew);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                    // position is relative to this page's sublist, which is why the page's own
                    // list is captured instead of the full emojis list.
                    onEmojiClick(list, adapterView, view, position, id);
                }
            });
            gridViewArr[page] = gridView;
            ImageView imageView = new ImageView(this.activity);
            int padding = AppUtil.dip2px(this.activity, 8.0f);
            imageView.setPadding(padding, padding / 2, padding, padding / 2);
            imageView.setImageResource(R.drawable.point_selected_bg);
            imageView.setEnabled(false);
            if (page == 0) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            this.pageIndicators.add(imageView);
            this.emojiLayout.indicatorLayout.addView(imageView);
        }
        this.emojiLayout.emojiPager.setAdapter(new EmojiPagerAdapter(gridViewArr));
        this.emojiLayout.emojiPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float f, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dot indices match page indices because exactly one dot was added per grid page,
                // in order.
                resetIndicators();
                pageIndicators.get(position).setSelected(true);
            }
        });
    }

    final void onEmojiClick(List list, AdapterView adapterView, View view, int i, long j) {
        EmojiItem emojiItem = (EmojiItem) list.get(i);
        if (EmojiDisplayRules.isDeleteEmojicon(emojiItem)) {
            deleteLastEmoji();
        } else {
            insertEmoji(emojiItem);
        }
    }

    private void resetIndicators() {
        Iterator<ImageView> it = this.pageIndicators.iterator();
        while (it.hasNext()) {
            it.next().setSelected(false);
        }
    }

    private void deleteLastEmoji() {
        EmojiDisplayRules.backspace(this.editText);
    }

    private void insertEmoji(EmojiItem emojiItem) {
        // Inserts at the selection start, so with a range selected the emoji goes before it and
        // nothing is replaced.
        this.editText.getText().insert(this.editText.getSelectionStart(), emojiItem.getEmoji());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.keyboard_emoji_phiz:
                this.emojiShown = !this.emojiShown;
                // Choosing emojis only swaps the icon and calls hintInputWindows; the panel
                // becomes visible later, when the keyboard height drops to zero and
                // onKeyboardChanged sees emojiShown set.
                if (this.emojiShown) {
                    this.emojiLayout.emojiToggle.setImageResource(R.drawable.icon_keboard);
                    this.activity.hintInputWindows();
                    return;
                }
                this.emojiLayout.emojiToggle.setImageResource(R.drawable.icon_emoji);
                this.emojiLayout.emojiPanel.setVisibility(View.GONE);
                ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.editText, InputMethodManager.SHOW_FORCED);
                return;
            default:
                return;
        }
    }

    public void onKeyboardChanged(int height) {
        // Changes while another view has focus are ignored, so the panel follows only this edit
        // text.
        if (this.editText.isFocused()) {
            Log.d("EmojiHelper", "keyBoardChanged: " + height + "show?:" + this.emojiShown);
            if (height <= 0) {
                if (this.emojiShown) {
                    this.emojiLayout.inputBar.setVisibility(View.VISIBLE);
                    this.emojiLayout.emojiPanel.setVisibility(View.VISIBLE);
                    return;
                }
                this.emojiLayout.emojiPanel.setVisibility(View.GONE);
                this.emojiLayout.inputBar.setVisibility(View.GONE);
                return;
            }
            // Keyboard opened: any emoji choice is dropped, and the panel is sized to the keyboard
            // so a later switch to emojis fills the same height.
            this.emojiShown = false;
            this.emojiLayout.inputBar.setVisibility(View.VISIBLE);
            this.emojiLayout.emojiPanel.setVisibility(View.GONE);
            adjustLayoutForKeyboard(height);
        }
    }

    private void adjustLayoutForKeyboard(int height) {
        // The casts require the panel's parent to be a LinearLayout and the container's parent a
        // RelativeLayout; other parents throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.emojiLayout.emojiPanel.getLayoutParams();
        layoutParams.height = height;
        this.emojiLayout.emojiPanel.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
        // With a 1920 px root, 740 px keyboard, 48 px toggle, 12 px top padding and 120 px
        // navigation bar, the top margin is 1920 - 740 - 48 - 24 - 120 = 988.
        int topMargin = this.activity.getWindow().getDecorView().getRootView().getHeight() - height - this.emojiLayout.emojiToggle.getHeight()
                - this.emojiLayout.emojiToggle.getPaddingTop() * 2 - BarHeightUtil.getNavigationBarHeight(this.activity);
        layoutParams2.setMargins(layoutParams2.leftMargin, topMargin, layoutParams2.rightMargin, layoutParams2.bottomMargin);
        this.container.setLayoutParams(layoutParams2);
    }

    /**
     * keyboardShown is left unchanged here, so the next keyboard transition is still detected.
     */
    public void hidePanel() {
        this.emojiLayout.inputBar.setVisibility(View.GONE);
        this.emojiLayout.emojiPanel.setVisibility(View.GONE);
        this.emojiLayout.emojiToggle.setImageResource(R.drawable.icon_emoji);
        this.emojiShown = false;
    }
}
