package com.valvotra.chuge.ui.emoji;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * The emoji keyboard's content: the people emoji in pages of 28 (4 rows of 7), the last key of each
 * page being a delete key. An emoji item carries its text and its bytes; the delete key has no bytes.
 */
public class EmojiDisplayRules {
    private static final int PAGE_SIZE = 28;
    private static final String DELETE_KEY = "\u232b";

    public static List<EmojiItem> getAllByType() {
        List<EmojiItem> items = new ArrayList<>();
        for (Emojicon emojicon : Emojicon.getEmojicons(Emojicon.TYPE_PEOPLE)) {
            EmojiItem item = new EmojiItem();
            item.setText(emojicon.getEmoji());
            item.setData(emojicon.getEmoji().getBytes());
            items.add(item);
            if (items.size() % PAGE_SIZE == PAGE_SIZE - 1) items.add(deleteKey());
        }
        if (items.size() % PAGE_SIZE != 0) items.add(deleteKey());
        return items;
    }

    private static EmojiItem deleteKey() {
        EmojiItem item = new EmojiItem();
        item.setText(DELETE_KEY);
        return item;
    }

    public static boolean isDeleteEmojicon(EmojiItem item) {
        return item.getData() == null;
    }

    /** Deletes the character (or the whole emoji) before the cursor, as the keyboard's delete key. */
    public static void backspace(EditText editText) {
        EmojiconsFragment.backspace(editText);
    }
}
