/*
 * Declares two empty nested annotation types, Type and ShowType, inside Contacts.
 */
package com.valvotra.chuge.ui.people.contacts;

public class Contacts {

    public @interface Type {
    }

    public @interface ShowType {
    }
}
