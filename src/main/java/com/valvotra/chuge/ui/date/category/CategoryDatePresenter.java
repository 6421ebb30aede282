/*
 * Presenter for the category activity; all loading and update logic comes from DatePresenter.
 */
package com.valvotra.chuge.ui.date.category;

import com.valvotra.chuge.ui.date.DatePresenter;

public class CategoryDatePresenter extends DatePresenter<CategoryDateMvp> {
}
