package com.valvotra.chuge.model.account;

/** Body of bindPhoneNumber: phone, password digest and SMS code. */
public class BindPhone {
    private String phoneNumber;
    private String password;
    private String validateCode;

    public BindPhone(String phoneNumber, String password, String validateCode) {
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.validateCode = validateCode;
    }
}
