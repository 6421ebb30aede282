/*
 * Adds 30 custom emoji to the chat smiley set held by YWSmilyMgr. registerAll appends the
 * meanings, then the shortcut strings, then the drawable ids, each time reading the library's
 * current list, adding to it and writing it back with the matching setter. The three arrays are
 * parallel by position, so the order of entries must stay the same in all of them.
 */
package com.valvotra.chuge.ui.main.message.YTCustomeChattingUI;

import com.alibaba.mobileim.ui.chat.widget.YWSmilyMgr;
import com.valvotra.chuge.R;

import java.util.List;

public class EmojiConfig {

    /**
     * Drawable ids of the 30 emoji; position i here pairs with position i of emojiMeanings and
     * emojiShortCuts, so adding or removing an emoji means editing all three arrays at the same
     * index.
     */
    public static int[] emojiResIds = { R.drawable.custom_emoji_001, R.drawable.custom_emoji_002,
            R.drawable.custom_emoji_003, R.drawable.custom_emoji_004, R.drawable.custom_emoji_005, R.drawable.custom_emoji_006,
            R.drawable.custom_emoji_007, R.drawable.custom_emoji_008, R.drawable.custom_emoji_009, R.drawable.custom_emoji_010,
            R.drawable.custom_emoji_011, R.drawable.custom_emoji_012, R.drawable.custom_emoji_013, R.drawable.custom_emoji_014,
            R.drawable.custom_emoji_015, R.drawable.custom_emoji_016, R.drawable.custom_emoji_017, R.drawable.custom_emoji_018,
            R.drawable.custom_emoji_019, R.drawable.custom_emoji_020, R.drawable.custom_emoji_021, R.drawable.custom_emoji_022,
            R.drawable.custom_emoji_023, R.drawable.custom_emoji_024, R.drawable.custom_emoji_025, R.drawable.custom_emoji_026,
            R.drawable.custom_emoji_027, R.drawable.custom_emoji_028, R.drawable.custom_emoji_029, R.drawable.custom_emoji_030};

    private static String emojiMeanings[] = { "白眼", "不屑", "大便", "搞怪", "惊讶", "抠鼻", "哭", "苦笑", "酷",
            "冷汗","礼物", "流汗", "玫瑰", "迷之微笑", "难受", "亲亲", "色", "生病", "生气", "睡觉", "吐舌头", "微笑",
            "无所谓", "嘻嘻", "斜眼害羞", "晕", "再见", "眨眼", "猪", "抓狂"};

    /**
     * Shortcut strings, one per emoji in the same order; each reuses its drawable's resource name.
     */
    private static String  emojiShortCuts[] = { "custom_emoji_001","custom_emoji_002","custom_emoji_003","custom_emoji_004", "custom_emoji_005"
            ,"custom_emoji_006","custom_emoji_007", "custom_emoji_008","custom_emoji_009","custom_emoji_010"
            ,"custom_emoji_011", "custom_emoji_012","custom_emoji_013", "custom_emoji_014","custom_emoji_015"
            ,"custom_emoji_016"
            ,"custom_emoji_017", "custom_emoji_018","custom_emoji_019", "custom_emoji_020","custom_emoji_021"
            ,"custom_emoji_022", "custom_emoji_023","custom_emoji_024", "custom_emoji_025","custom_emoji_026"
            ,"custom_emoji_027","custom_emoji_028","custom_emoji_029","custom_emoji_030" };

    private static int[] gifResIds = { R.drawable.custom_gif_001, R.drawable.custom_gif_002,
            R.drawable.custom_gif_003, R.drawable.custom_gif_004, R.drawable.custom_gif_005, R.drawable.custom_gif_006,
            R.drawable.custom_gif_007, R.drawable.custom_gif_008, R.drawable.custom_gif_009, R.drawable.custom_gif_010,
            R.drawable.custom_gif_011, R.drawable.custom_gif_012, R.drawable.custom_gif_013, R.drawable.custom_gif_014,
            R.drawable.custom_gif_015, R.drawable.custom_gif_016,
            R.drawable.custom_gif_001, R.drawable.custom_gif_002,
            R.drawable.custom_gif_003, R.drawable.custom_gif_004, R.drawable.custom_gif_005, R.drawable.custom_gif_006,
            R.drawable.custom_gif_007, R.drawable.custom_gif_008, R.drawable.custom_gif_009, R.drawable.custom_gif_010,
            R.drawable.custom_gif_011, R.drawable.custom_gif_012, R.drawable.custom_gif_013, R.drawable.custom_gif_014,
            R.drawable.custom_gif_015, R.drawable.custom_gif_016};

    /**
     * Nothing checks for entries already present, so each call appends all 30 emoji again. The
     * entries stay aligned by index only if YWSmilyMgr's meanings, shortcuts and resource lists
     * are equal in length before the call.
     */
    public static void registerAll() {
        registerMeanings();
        registerShortCuts();
        registerEmojiRes();
    }

    /**
     * Reads the current list, extends it and passes it back to setMeanings rather than relying on
     * the in-place add alone; registerShortCuts and registerEmojiRes follow the same steps.
     */
    private static void registerMeanings() {
        List<String> meanings = YWSmilyMgr.getMeanings();
        for (String emojiMeaning : emojiMeanings) {
            meanings.add(emojiMeaning);
        }
        YWSmilyMgr.setMeanings(meanings);
    }

    private static void registerShortCuts() {
        List<String> shortCuts = YWSmilyMgr.getShortCuts();
        for (String emojiShortCut : emojiShortCuts) {
            shortCuts.add(emojiShortCut);
        }
        YWSmilyMgr.setShortCuts(shortCuts);
    }

    private static void registerEmojiRes() {
        List<Integer> resIds = YWSmilyMgr.getSmilyRes();
        for (int emojiResId : emojiResIds) {
            resIds.add(emojiResId);
        }
        YWSmilyMgr.setSmilyRes(resIds);
    }

}
