/*
 * Date-list view contract for the category screen; it adds nothing to DateMvpView.
 */
package com.valvotra.xiaoxiao.view.date;

public interface CategoryDateMvp extends DateMvpView
{
}
