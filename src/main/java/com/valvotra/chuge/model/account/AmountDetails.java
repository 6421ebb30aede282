package com.valvotra.chuge.model.account;

/** One account entry as answered by getAccountDetail. */
public class AmountDetails {
}
