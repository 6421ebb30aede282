/*
 * Request body for rating someone after a date: the text, the date record id, the rating type and
 * the id of the user being rated. All four are Strings, held without checks or conversion.
 */
package com.valvotra.chuge.model.rate;

public class RateBody {

    /**
     * 评价内容
     *
     */
    private String content;

    /**
     * 约会信息表id   √
     *
     */
    private String dateId;

    /**
     *  评价类型  √
     *
     */
    private String evaluateType;

    /**
     * 被评价人id
     *
     */
    private String evaluatedUserId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    /**
     * The type is free text here; the values it may take are not constrained by this class.
     */
    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getEvaluatedUserId() {
        return evaluatedUserId;
    }

    public void setEvaluatedUserId(String evaluatedUserId) {
        this.evaluatedUserId = evaluatedUserId;
    }
}
