/*
 * Binds each EmojiItem to a row inflated from R.layout.emoji_item: KJAdapter inflates that layout
 * for the given list view, and convert writes the item's emoji string into its emoji_item
 * TextView.
 */
package com.valvotra.chuge.ui.emoji;

import android.widget.AbsListView;
import android.widget.TextView;

import com.valvotra.chuge.R;

import java.util.Collection;

import org.kymjs.kjframe.widget.KJAdapter;

public class EmojiAdapter extends KJAdapter<EmojiItem> {
    public EmojiAdapter(AbsListView absListView, Collection<EmojiItem> collection) {
        super(absListView, collection, R.layout.emoji_item);
    }

    @Override
    public void convert(org.kymjs.kjframe.widget.AdapterHolder holder, EmojiItem emojiItem, boolean scrolling) {
        ((TextView) holder.getView(R.id.emoji_item)).setText(emojiItem.getEmoji());
    }
}
