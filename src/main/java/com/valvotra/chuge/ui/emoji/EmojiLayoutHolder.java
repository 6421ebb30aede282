package com.valvotra.chuge.ui.emoji;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvotra.chuge.R;

/**
 * Looks up the emoji keyboard views once from the given root view. Any id missing from that layout
 * leaves its field null.
 */
public class EmojiLayoutHolder {

  public LinearLayout emojiMain;
  public RelativeLayout emojiArea;
  public ImageButton phizButton;
  public ViewPager pager;
  public LinearLayout pagerIndex;

  public EmojiLayoutHolder(View view){
    emojiMain = (LinearLayout) view.findViewById(R.id.keyboard_emoji_main);
    emojiArea = (RelativeLayout) view.findViewById(R.id.keyboard_emoji_area);
    phizButton = (ImageButton) view.findViewById(R.id.keyboard_emoji_phiz);
    pager = (ViewPager) view.findViewById(R.id.keyboard_emoji_pager);
    pagerIndex = (LinearLayout) view.findViewById(R.id.keyboard_emoji_pager_index);
  }
}
