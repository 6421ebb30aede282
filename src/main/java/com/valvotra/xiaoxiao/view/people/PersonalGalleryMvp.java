/*
 * View callbacks for the gallery screen, plus a report of the uploaded image paths.
 */
package com.valvotra.xiaoxiao.view.people;

import com.valvotra.xiaoxiao.base.BaseMvpView;

import java.util.ArrayList;

public interface PersonalGalleryMvp extends BaseMvpView {
    void uploadImageSuccess(ArrayList<String> paths);
}
