/*
 * Discover-package date view type that adds nothing to the shared DateMvpView it extends.
 */
package com.valvotra.chuge.ui.date.discover;

public interface DateMvpView extends com.valvotra.chuge.ui.date.DateMvpView {


}
