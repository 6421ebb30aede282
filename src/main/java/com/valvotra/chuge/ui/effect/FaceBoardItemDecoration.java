package com.valvotra.chuge.ui.effect;

/**
 * Grid gaps of the face board, whose first row (the top-1 card) spans both columns.
 */
public class FaceBoardItemDecoration extends PhotoItemDecoration {
    public FaceBoardItemDecoration(int space, int spanCount) {
        super(space, spanCount);
    }
}
