/*
 * View contract through which the gallery presenter hands back uploaded image paths.
 */
package com.valvotra.chuge.ui.people.detail;

import com.valvotra.chuge.ui.BaseMvpView;

import java.util.ArrayList;

public interface PersonalGalleryMvp extends BaseMvpView{
    void uploadImageSuccess(ArrayList<String> paths);
}
