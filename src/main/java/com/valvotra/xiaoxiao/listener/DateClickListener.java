/*
 * Callbacks for taps on a date entry: one for its user, one for the item itself; neither passes a
 * position.
 */
package com.valvotra.xiaoxiao.listener;

public interface DateClickListener {
    void dateUserClick();
    void dateDateItemClick();
}
