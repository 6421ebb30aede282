// Stands in for the app's API server: the common part of the records of a collection (a domain's record class extends it).
package com.valvotra.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Rec {
    public long id;
    /** The user who made it. */
    public int userId;
    public long createTime;
    /** Its text (date content, wish text, dynamic text). */
    public String content;
    /** Its picture URLs. */
    public List<String> photos = new ArrayList<>();
    /** Who liked it (user id) and when, in the order of the likes. */
    public Map<Integer, Long> likes = new LinkedHashMap<>();
}
