/*
 * Upload target categories for file uploads, limited by a StringDef. Each value is the upper-case
 * word in its constant name.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

/**
 * @note 文件上传
 */
public class UploadTokenType {


    @StringDef({
            TYPE_DATE, TYPE_USER, TYPE_DYNAMIC, TYPE_MEDIA,TYPE_DATECOMPLAIN
    })
    public @interface Type {
    }


    public final static String TYPE_DATE = "DATE"; // 约会
    public final static String TYPE_USER = "USER"; // 用户
    public final static String TYPE_DYNAMIC = "DYNAMIC";  // 动态
    public final static String TYPE_MEDIA = "MEDIA";

    /**
     * Written without the underscore its name has: the value is DATECOMPLAIN.
     */
    public final static String TYPE_DATECOMPLAIN="DATECOMPLAIN";
}
