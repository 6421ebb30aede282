/*
 * Callback letting a page decide whether filter and sort controls show.
 */
package com.valvotra.chuge.ui.main.discover;

public interface FilterSortUpdateListener {
    void updateFilterSort(boolean showFilter, boolean showSort);
}
