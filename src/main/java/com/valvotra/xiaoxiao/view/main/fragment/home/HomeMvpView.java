package com.valvotra.xiaoxiao.view.main.fragment.home;

import com.valvotra.xiaoxiao.model.Advert;
import com.valvotra.xiaoxiao.model.DateCategory;
import com.valvotra.xiaoxiao.model.UserDealDate;
import com.valvotra.xiaoxiao.view.date.DateMvpView;

import java.util.List;

public interface HomeMvpView extends DateMvpView {
    void updateCategory(List<DateCategory> categories);
    void updateAdvert(Advert advert);
    void getBellRemind();
    void updateDealDate(UserDealDate date);
}
