/*
 * Extends BaseResp with five int fields: four named attention_ with a number, and
 * registerEndAlarm. Because they are primitives, any field left unset reads as 0, so a caller
 * cannot tell a missing value from a real zero.
 */
package com.valvotra.xiaoxiao.model;

public class UserDealDate extends BaseResp {
    private int attention_02;
    private int attention_03;
    private int attention_04;
    private int attention_06;
    private int registerEndAlarm;

    public int getAttention_02() {
        return this.attention_02;
    }

    public void setAttention_02(int attention_02) {
        this.attention_02 = attention_02;
    }

    public int getAttention_03() {
        return this.attention_03;
    }

    public void setAttention_03(int attention_03) {
        this.attention_03 = attention_03;
    }

    public int getAttention_04() {
        return this.attention_04;
    }

    public void setAttention_04(int attention_04) {
        this.attention_04 = attention_04;
    }

    public int getAttention_06() {
        return this.attention_06;
    }

    public void setAttention_06(int attention_06) {
        this.attention_06 = attention_06;
    }

    public int getRegisterEndAlarm() {
        return this.registerEndAlarm;
    }

    public void setRegisterEndAlarm(int registerEndAlarm) {
        this.registerEndAlarm = registerEndAlarm;
    }
}
