// Stand-in for the IM SDK's head loader handed to custom views (the stand-in kit passes none).
package com.alibaba.mobileim.kit.contact;

public class YWContactHeadLoadHelper {
}
