/*
 * Same binding as EmojiAdapter but inflates R.layout.emoji_item_new; EmojiHelper builds one per
 * grid page, and convert writes each item's emoji string into the row's emoji_item TextView.
 */
package com.valvotra.chuge.ui.emoji;

import android.widget.AbsListView;
import android.widget.TextView;

import com.valvotra.chuge.R;

import java.util.Collection;

import org.kymjs.kjframe.widget.KJAdapter;

public class EmojiAdapterNew extends KJAdapter<EmojiItem> {
    public EmojiAdapterNew(AbsListView absListView, Collection<EmojiItem> collection) {
        super(absListView, collection, R.layout.emoji_item_new);
    }

    @Override
    public void convert(org.kymjs.kjframe.widget.AdapterHolder holder, EmojiItem emojiItem, boolean scrolling) {
        ((TextView) holder.getView(R.id.emoji_item)).setText(emojiItem.getEmoji());
    }
}
