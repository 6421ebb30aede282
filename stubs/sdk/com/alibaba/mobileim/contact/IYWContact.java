// Stand-in for the IM SDK's IYWContact: an IM user.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getShowName();

    String getAppKey();
}
