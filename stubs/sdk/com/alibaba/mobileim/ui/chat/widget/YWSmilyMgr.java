// Stand-in for the IM SDK's YWSmilyMgr: the emoji tables (parallel lists; the kit has no built-in entries).
// The chatting screen shows a shortcut found in a text message as the emoji drawable at the same index.
package com.alibaba.mobileim.ui.chat.widget;

import java.util.ArrayList;
import java.util.List;

public class YWSmilyMgr {
    private static List<String> meanings = new ArrayList<>(), shortCuts = new ArrayList<>();
    private static List<Integer> smilyRes = new ArrayList<>();

    public static List<String> getMeanings() {
        return meanings;
    }

    public static void setMeanings(List<String> meanings) {
        YWSmilyMgr.meanings = meanings;
    }

    public static List<String> getShortCuts() {
        return shortCuts;
    }

    public static void setShortCuts(List<String> shortCuts) {
        YWSmilyMgr.shortCuts = shortCuts;
    }

    public static List<Integer> getSmilyRes() {
        return smilyRes;
    }

    public static void setSmilyRes(List<Integer> smilyRes) {
        YWSmilyMgr.smilyRes = smilyRes;
    }
}
