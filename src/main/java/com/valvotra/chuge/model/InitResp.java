/*
 * Models a response that adds a type string and one InfoBean to the BaseResp fields, where
 * InfoBean is a flat set of string settings with one getter and setter per field and no logic.
 * Every InfoBean value is kept as text, including amounts, counts, versions and switches, so any
 * caller that compares or calculates has to parse it and handle null when a value was never set.
 * Nothing ties the fields together: the min and max pairs, the numbered notices and the menu
 * entries are independent, and no setter checks its input.
 */
package com.valvotra.chuge.model;

public class InitResp extends  BaseResp {

    /**
     * Kept as a plain string with no constants for its values in this class, so callers compare it
     * against literals of their own.
     */
    private String type;
    private InfoBean info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested, so it holds no reference to an enclosing InitResp and can be built on its
     * own.
     */
    public static class InfoBean {

        /**
         * T1_0_1 and V1_0_1 keep an uppercase first letter, so their accessors are getT1_0_1 and
         * getV1_0_1 and their setters assign without this.
         */
        private String T1_0_1;
        private String appointUserPay;
        private String iosVersion;
        /**
         * The four menu entries run from 00 to 03 as separate fields, not a list; 02 and 03 are
         * declared out of order, which has no effect on getting or setting them.
         */
        private String menuList00;
        private String menuList01;
        private String sendUserPay;
        /**
         * The withdrawal limits, the daily amount and the daily count are strings, so a caller
         * checking an amount against them must parse each one and handle null for a missing value.
         */
        private String minWithDrawAmt;
        private String maxWithDrawAmt;
        /**
         * The register and create-date pop messages are numbered from 00 like the menu fields, and
         * each is its own field with no shared list.
         */
        private String registerPopMsg00;
        private String dailyWithDrawAmt;
        private String dailyWithDrawTimes;
        private String V1_0_1;
        private String withDrawTip;
        private String menuList03;
        private String menuList02;
        /**
         * Held as raw strings that nothing here parses, so ordering two versions is left to the
         * caller; a plain string comparison would put "1.10" before "1.9".
         */
        private String androidVersion;
        private String registerPopMsg01;
        private String sendPopMessage;
        /**
         * Notices run from notice1 to notice15 as fifteen separate fields declared in mixed order;
         * adding one means a new field plus its getter and setter, because there is no array or
         * map.
         */
        private String notice13;
        private String notice12;
        private String notice11;
        private String notice15;
        private String notice14;
        private String notice5;
        /**
         * TipsMinAmt and TipsMaxAmt start with a capital, unlike the other fields, yet their
         * accessors are still getTipsMinAmt and setTipsMinAmt style names.
         */
        private String TipsMinAmt;
        private String TipsMaxAmt;

        private String createDatePopMsg01;

        private String createDatePopMsg00;
        /**
         * A string, not a boolean, so a caller has to decide which text counts as on; it is null
         * when never set.
         */
        private String locationSwitch;

        private String notice10;
        private String notice9;
        private String notice8;
        private String notice7;
        private String notice6;
        private String notice4;
        private String notice3;
        private String notice2;
        private String notice1;
        /**
         * sendDate and switchDate are strings too, and no date type or format is applied to them
         * here.
         */
        private String sendDate;
        private String switchDate;
        private String createDatePopMsg02;
        /**
         * The share link and text are stored exactly as given, with no URL validation.
         */
        private String shareURL;
        private String shareContent;
        private  String sendDynamic;

        /**
         * Each getter returns its stored string unchanged, which is null until the setter runs or
         * a value is filled in.
         */
        public String getShareURL() {
            return shareURL;
        }

        public void setShareURL(String shareURL) {
            this.shareURL = shareURL;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getNotice15() {
            return notice15;
        }

        public void setNotice15(String notice15) {
            this.notice15 = notice15;
        }

        public String getNotice12() {
            return notice12;
        }

        public void setNotice12(String notice12) {
            this.notice12 = notice12;
        }

        public String getSendDate() {
            return sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public String getNotice11() {
            return notice11;
        }

        public void setNotice11(String notice11) {
            this.notice11 = notice11;
        }

        public String getNotice14() {
            return notice14;
        }

        public void setNotice14(String notice14) {
            this.notice14 = notice14;
        }

        public String getSwitchDate() {
            return switchDate;
        }

        public void setSwitchDate(String switchDate) {
            this.switchDate = switchDate;
        }

        public String getNotice13() {
            return notice13;
        }

        public void setNotice13(String notice13) {
            this.notice13 = notice13;
        }

        public String getCreateDatePopMsg00() {
            return createDatePopMsg00;
        }

        public void setCreateDatePopMsg00(String createDatePopMsg00) {
            this.createDatePopMsg00 = createDatePopMsg00;
        }

        public String getCreateDatePopMsg01() {
            return createDatePopMsg01;
        }

        public void setCreateDatePopMsg01(String createDatePopMsg01) {
            this.createDatePopMsg01 = createDatePopMsg01;
        }

        public String getNotice9() {
            return notice9;
        }

        public void setNotice9(String notice9) {
            this.notice9 = notice9;
        }

        public String getNotice10() {
            return notice10;
        }

        public void setNotice10(String notice10) {
            this.notice10 = notice10;
        }

        public String getNotice8() {
            return notice8;
        }

        public void setNotice8(String notice8) {
            this.notice8 = notice8;
        }

        public String getMenuList03() {
            return menuList03;
        }

        public void setMenuList03(String menuList03) {
            this.menuList03 = menuList03;
        }

        public String getLocationSwitch() {
            return locationSwitch;
        }

        public void setLocationSwitch(String locationSwitch) {
            this.locationSwitch = locationSwitch;
        }

        public String getCreateDatePopMsg02() {
            return createDatePopMsg02;
        }

        public void setCreateDatePopMsg02(String createDatePopMsg02) {
            this.createDatePopMsg02 = createDatePopMsg02;
        }



        public String getRegisterPopMsg01() {
            return registerPopMsg01;
        }

        public void setRegisterPopMsg01(String registerPopMsg01) {
            this.registerPopMsg01 = registerPopMsg01;
        }

        public String getRegisterPopMsg00() {
            return registerPopMsg00;
        }

        public void setRegisterPopMsg00(String registerPopMsg00) {
            this.registerPopMsg00 = registerPopMsg00;
        }

        public String getSendPopMessage() {
            return sendPopMessage;
        }

        public void setSendPopMessage(String sendPopMessage) {
            this.sendPopMessage = sendPopMessage;
        }

        public String getAppointUserPay() {
            return appointUserPay;
        }

        public void setAppointUserPay(String appointUserPay) {
            this.appointUserPay = appointUserPay;
        }

        public String getV1_0_1() {
            return V1_0_1;
        }

        /**
         * The parameter v1_0_1 differs from the field V1_0_1 only in case, and Java names are
         * case-sensitive, so this bare assignment writes the field without needing this.
         */
        public void setV1_0_1(String v1_0_1) {
            V1_0_1 = v1_0_1;
        }

        public String getSendDynamic() {
            return sendDynamic;
        }

        public void setSendDynamic(String sendDynamic) {
            this.sendDynamic = sendDynamic;
        }

        public String getIosVersion() {
            return iosVersion;
        }

        public void setIosVersion(String iosVersion) {
            this.iosVersion = iosVersion;
        }

        public String getMenuList00() {
            return menuList00;
        }

        public void setMenuList00(String menuList00) {
            this.menuList00 = menuList00;
        }

        public String getNotice3() {
            return notice3;
        }

        public void setNotice3(String notice3) {
            this.notice3 = notice3;
        }

        public String getNotice2() {
            return notice2;
        }

        public void setNotice2(String notice2) {
            this.notice2 = notice2;
        }

        public String getMenuList02() {
            return menuList02;
        }

        public void setMenuList02(String menuList02) {
            this.menuList02 = menuList02;
        }

        public String getNotice1() {
            return notice1;
        }

        public void setNotice1(String notice1) {
            this.notice1 = notice1;
        }

        public String getMenuList01() {
            return menuList01;
        }

        public void setMenuList01(String menuList01) {
            this.menuList01 = menuList01;
        }

        public String getSendUserPay() {
            return sendUserPay;
        }

        public void setSendUserPay(String sendUserPay) {
            this.sendUserPay = sendUserPay;
        }



        public String getNotice7() {
            return notice7;
        }

        public void setNotice7(String notice7) {
            this.notice7 = notice7;
        }

        public String getT1_0_1() {
            return T1_0_1;
        }

        /**
         * Same case-only difference as setV1_0_1: t1_0_1 is the parameter and T1_0_1 is the field.
         */
        public void setT1_0_1(String t1_0_1) {
            T1_0_1 = t1_0_1;
        }



        public String getNotice6() {
            return notice6;
        }

        public void setNotice6(String notice6) {
            this.notice6 = notice6;
        }

        public String getNotice5() {
            return notice5;
        }

        public void setNotice5(String notice5) {
            this.notice5 = notice5;
        }



        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public String getNotice4() {
            return notice4;
        }

        public void setNotice4(String notice4) {
            this.notice4 = notice4;
        }

        /**
         * Returned as text, so comparing limits as strings goes wrong; for instance "10" sorts
         * before "9.5", and numeric checks need parsing first.
         */
        public String getMinWithDrawAmt() {
            return minWithDrawAmt;
        }

        public void setMinWithDrawAmt(String minWithDrawAmt) {
            this.minWithDrawAmt = minWithDrawAmt;
        }

        public String getMaxWithDrawAmt() {
            return maxWithDrawAmt;
        }

        public void setMaxWithDrawAmt(String maxWithDrawAmt) {
            this.maxWithDrawAmt = maxWithDrawAmt;
        }

        public String getDailyWithDrawAmt() {
            return dailyWithDrawAmt;
        }

        public void setDailyWithDrawAmt(String dailyWithDrawAmt) {
            this.dailyWithDrawAmt = dailyWithDrawAmt;
        }

        public String getDailyWithDrawTimes() {
            return dailyWithDrawTimes;
        }

        public void setDailyWithDrawTimes(String dailyWithDrawTimes) {
            this.dailyWithDrawTimes = dailyWithDrawTimes;
        }

        public String getWithDrawTip() {
            return withDrawTip;
        }

        public void setWithDrawTip(String withDrawTip) {
            this.withDrawTip = withDrawTip;
        }

        public String getTipsMinAmt() {
            return TipsMinAmt;
        }

        /**
         * The parameter minAmt does not shadow the field TipsMinAmt, so the assignment needs no
         * this.
         */
        public void setTipsMinAmt(String minAmt) {
            TipsMinAmt = minAmt;
        }

        public String getTipsMaxAmt() {
            return TipsMaxAmt;
        }

        /**
         * Mirrors setTipsMinAmt; nothing checks that the max is at least the min, since both are
         * unparsed strings.
         */
        public void setTipsMaxAmt(String maxAmt) {
            TipsMaxAmt = maxAmt;
        }
    }
}
