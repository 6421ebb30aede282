/*
 * A response holding five int counters. Each defaults to 0 when missing and is read and written
 * only through its own getter and setter.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.BaseResp;

public class UserDealDate extends BaseResp {
    private int attention_02;
    private int attention_03;
    private int attention_04;
    private int attention_06;
    /**
     * registerEndAlarm is an int like the others, not a boolean, so values other than 0 and 1 are
     * stored unchanged.
     */
    private int registerEndAlarm;

    public int getAttention_02() {
        return attention_02;
    }

    public void setAttention_02(int attention_02) {
        this.attention_02 = attention_02;
    }

    public int getAttention_03() {
        return attention_03;
    }

    public void setAttention_03(int attention_03) {
        this.attention_03 = attention_03;
    }

    public int getAttention_04() {
        return attention_04;
    }

    public void setAttention_04(int attention_04) {
        this.attention_04 = attention_04;
    }

    public int getAttention_06() {
        return attention_06;
    }

    public void setAttention_06(int attention_06) {
        this.attention_06 = attention_06;
    }

    public int getRegisterEndAlarm() {
        return registerEndAlarm;
    }

    public void setRegisterEndAlarm(int registerEndAlarm) {
        this.registerEndAlarm = registerEndAlarm;
    }
}
