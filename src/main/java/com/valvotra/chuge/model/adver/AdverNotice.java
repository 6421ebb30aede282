package com.valvotra.chuge.model.adver;

/** One rolling message: who triggered it and its text. */
public class AdverNotice {
    private String triggeredNickname;
    private String triggeredHead;
    private String content;

    public String getTriggeredNickname() {
        return triggeredNickname;
    }

    public String getTriggeredHead() {
        return triggeredHead;
    }

    public String getContent() {
        return content;
    }
}
