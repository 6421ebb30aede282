package com.valvotra.chuge.ui.date.send;

/**
 * A place category of the address dialog: its name (also the search keyword and the text shown)
 * and its icon.
 */
public class PoiCategory {
    private final String name;
    private final int iconRes;

    public PoiCategory(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public CharSequence getDescription() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
