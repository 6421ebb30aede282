/*
 * Looks up the emoji keyboard views once from a given root view and exposes them as public fields:
 * the input bar, the emoji panel, its toggle button, the pager and the page indicator row.
 */
package com.valvotra.chuge.ui.emoji;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvotra.chuge.R;

public class EmojiLayoutHolder {

  public LinearLayout inputBar;
  public RelativeLayout emojiPanel;
  public ImageButton emojiToggle;
  public ViewPager emojiPager;
  public LinearLayout indicatorLayout;

  /**
   * A field is null when the root view has no child with that id.
   */
  public EmojiLayoutHolder(View view){
    inputBar = (LinearLayout) view.findViewById(R.id.keyboard_emoji_main);
    emojiPanel = (RelativeLayout) view.findViewById(R.id.keyboard_emoji_area);
    emojiToggle = (ImageButton) view.findViewById(R.id.keyboard_emoji_phiz);
    emojiPager = (ViewPager) view.findViewById(R.id.keyboard_emoji_pager);
    indicatorLayout = (LinearLayout) view.findViewById(R.id.keyboard_emoji_pager_index);
  }
}
