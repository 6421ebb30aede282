package com.valvotra.chuge.model;

/**
 * Common part of every server response: the state code and its description.
 */
public class BaseResp {
    private String state;
    private String description;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BaseResp{state='" + state + "', description='" + description + "'}";
    }
}
