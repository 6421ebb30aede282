/*
 * Relationship values limited by a StringDef. Each value is itself the display text, so comparing
 * a code is the same as comparing the shown text.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

public class RelationShip {

    @StringDef({
            RELATIONSHIP_OWN,RELATIONSHIP_FOLLOW,RELATIONSHIP_FOLLOWER,RELATIONSHIP_FRIEND,RELATIONSHIP_STRANGE

    })
    public @interface Type {
    }
    public final static String RELATIONSHIP_OWN = "自己";

    public final static String RELATIONSHIP_FOLLOW = "关注";
    public final static String RELATIONSHIP_FOLLOWER = "粉丝";
    public final static String RELATIONSHIP_FRIEND = "好友";
    public final static String RELATIONSHIP_STRANGE = "陌生人";
}
