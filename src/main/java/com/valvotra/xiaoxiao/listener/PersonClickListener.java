/*
 * Callback for a tap on a person list entry, given its position.
 */
package com.valvotra.xiaoxiao.listener;

public interface PersonClickListener {
    void personItemClick(int position);
}
