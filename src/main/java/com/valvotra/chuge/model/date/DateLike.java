package com.valvotra.chuge.model.date;

/** Body of a date like or unlike. */
public class DateLike {
    private String dateId;
    private String userId;

    public DateLike(String dateId, String userId) {
        this.dateId = dateId;
        this.userId = userId;
    }
}
