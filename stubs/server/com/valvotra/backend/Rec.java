// Stands in for the app's API server: the common part of the records of a collection (a domain's record class extends it).
package com.valvotra.backend;

import java.util.ArrayList;
import java.util.List;

public class Rec {
    public long id;
    /** The user who made it. */
    public int userId;
    public long createTime;
    /** Its text (date content, wish text, dynamic text). */
    public String content;
    /** Its picture URLs. */
    public List<String> photos = new ArrayList<>();
}
