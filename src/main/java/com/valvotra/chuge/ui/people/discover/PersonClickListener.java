/*
 * Callback for a tap on a user row, identified by its adapter position.
 */
package com.valvotra.chuge.ui.people.discover;

public interface PersonClickListener {

    void personItemClick(int position);
}
