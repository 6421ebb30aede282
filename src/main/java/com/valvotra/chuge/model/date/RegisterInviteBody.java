/*
 * Holds a date id and an option String for answering an invitation, with constants for the two
 * option values.
 */
package com.valvotra.chuge.model.date;

public class RegisterInviteBody {
    public static final String REGISTER_TYPE_REFUSE = "REFUSE";
    public static final String REGISTER_TYPE_ACCESS = "ACCEPT";
    private String dateId;
    private String option;

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    public String getOption() {
        return option;
    }

    public void setOption(@RegisterType String option) {
        this.option = option;
    }

    /**
     * RegisterType declares no elements, retention or target, so it only marks the option
     * parameter and checks nothing.
     */
    public @interface RegisterType {

    }
}
