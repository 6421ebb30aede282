package com.valvotra.chuge.model.account;

/** Body of resetPassword: phone and new password digest. */
public class PhonePassword {
    private String phoneNumber;
    private String password;

    public PhonePassword(String phoneNumber, String password) {
        this.phoneNumber = phoneNumber;
        this.password = password;
    }
}
