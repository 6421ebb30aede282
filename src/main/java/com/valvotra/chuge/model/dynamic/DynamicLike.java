package com.valvotra.chuge.model.dynamic;

/** Body of a dynamic like or unlike. */
public class DynamicLike {
    private String dynamicId;
    private String userId;

    public DynamicLike(String dynamicId, String userId) {
        this.dynamicId = dynamicId;
        this.userId = userId;
    }
}
