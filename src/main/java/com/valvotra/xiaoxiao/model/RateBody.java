/*
 * Carries an evaluation to send: text content, the date it concerns, the evaluation type and the
 * id of the user being evaluated. All four are plain strings with no checks, and each setter
 * stores what it is given, null included.
 */
package com.valvotra.xiaoxiao.model;

public class RateBody {
    private String content;
    private String dateId;
    private String evaluateType;
    private String evaluatedUserId;

    public String getEvaluateType() {
        return this.evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateId() {
        return this.dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    public String getEvaluatedUserId() {
        return this.evaluatedUserId;
    }

    public void setEvaluatedUserId(String evaluatedUserId) {
        this.evaluatedUserId = evaluatedUserId;
    }
}
