/*
 * Pairs a user id with the remark name to give that user. Both are set by setters, with no checks.
 */
package com.valvotra.chuge.model.people;

/** Body of setRemarkName. */
public class RemarkBody {
    private String userId;
    private String remarkName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
