// Stand-in for the Alibaba Cloud push SDK's AmsGlobalHolder: the package name of the running application.
package com.alibaba.sdk.android.ams.common.global;

import android.content.Context;

public class AmsGlobalHolder {
    public static String getPackageName() {
        try {
            return ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null))
                    .getPackageName();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
