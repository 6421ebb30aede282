/*
 * Both values are set only in the constructor and have no setters, so the pair can't change after
 * it is built.
 */
package com.valvotra.chuge.model.account;

/** Body of checkValidateCode: phone and SMS code. */
public class VerificationPost {
    private String phoneNumber;
    private String validateCode;

    public VerificationPost(String phoneNumber, String validateCode) {
        this.phoneNumber = phoneNumber;
        this.validateCode = validateCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getValidateCode() {
        return validateCode;
    }
}
