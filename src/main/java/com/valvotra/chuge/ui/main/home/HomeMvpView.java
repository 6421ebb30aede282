/*
 * Contract the home presenter calls back through, adding banner-advert and rolling-message updates
 * to the date-list callbacks inherited from DateMvpView.
 */
package com.valvotra.chuge.ui.main.home;

import com.valvotra.chuge.model.Advert;
import com.valvotra.chuge.model.adver.AdverMessage;
import com.valvotra.chuge.ui.date.DateMvpView;

public interface HomeMvpView extends DateMvpView {

    void updateAdvert(Advert adverPager);

    void updateAdverMessage(AdverMessage adverMessages);

}
