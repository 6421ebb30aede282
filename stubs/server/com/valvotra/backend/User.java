// Stands in for the app's API server: a user account and the user shapes of the app's model (UserInfo, PeopleInfo, UserMDB).
package com.valvotra.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.valvotra.backend.ApiServer.json;

public class User {
    public int userId;
    public String phoneNumber, password, nickName, gender, hometown, signature, school, job, headPhoto;
    /** Date category codes joined by commas. */
    public String hobbies = "";
    public String openimUserId, openimPassword, certify, certifyWechatPay, paymentAuthentication, promoteCode;
    public long birth, createTime, lastLocationTime;
    public double latitude, longitude, score;
    public int personalCredit = 5, newVisitors;
    public BigDecimal balance = BigDecimal.ZERO;
    public boolean noviceRedPacket;
    public List<String> photos = new ArrayList<>();
    public List<Integer> follows = new ArrayList<>(), blacks = new ArrayList<>(), visitors = new ArrayList<>();
    /** Remark names this user gave others, by their user id. */
    public Map<String, String> remarks = new HashMap<>();
    /** Third-party login ids (openId) by appName (qq, wechat). */
    public Map<String, String> appLogins = new HashMap<>();

    /** 自己, 好友 (both follow), 关注 (viewer follows), 粉丝 (follows viewer) or 陌生人. */
    public String relationTo(User viewer) {
        if (viewer == null) return "陌生人";
        if (viewer.userId == userId) return "自己";
        boolean mine = viewer.follows.contains(userId), theirs = follows.contains(viewer.userId);
        return mine && theirs ? "好友" : mine ? "关注" : theirs ? "粉丝" : "陌生人";
    }

    private <T extends Rec> List<T> own(String collection) {
        List<T> l = new ArrayList<>();
        for (Object o : ApiServer.store.list(collection)) if (((Rec) o).userId == userId) l.add(0, (T) o);
        return l;
    }

    /** model.people.UserInfo as seen by the viewer. */
    public JsonObject info(User viewer) {
        List<Rec> dates = own("dates"), dynamics = own("dynamics"), wishes = own("wishes");
        List<JsonObject> photoList = new ArrayList<>();
        for (String p : photos) photoList.add(json("photoUrl", p, "realPhotoUrl", PeopleRoutes.albumUrl(p)));
        List<String> visits = new ArrayList<>(), dynamicPhotos = new ArrayList<>();
        for (int id : visitors) { User v = ApiServer.store.user(id); if (v != null) visits.add(v.headPhoto); }
        for (Rec d : dynamics) dynamicPhotos.addAll(d.photos);
        return json("userId", userId, "nickName", nickName, "gender", gender, "birth", birth, "personalCredit", personalCredit,
                "signature", signature, "hometown", hometown, "school", school, "job", job, "hobbies", hobbies, "createTime", createTime,
                "dateCount", dates.size(), "dynamicCount", dynamics.size(), "audioCount", own("sounds").size(), "wishcardCount", wishes.size(),
                "longitude", longitude, "latitude", latitude, "lastLocationTime", lastLocationTime,
                "visitCount", visitors.size(), "increasedVisitors", newVisitors, "visits", visits, "userPhotos", photoList,
                "latestDateContent", dates.isEmpty() ? null : dates.get(0).content,
                "latestWishcardContent", wishes.isEmpty() ? null : wishes.get(0).content, "dynamics", dynamicPhotos,
                "relationship", relationTo(viewer), "openimUserId", openimUserId, "userHeadPhoto", headPhoto,
                "certify", certify, "certifyWechatPay", certifyWechatPay, "score", score,
                "remark", viewer == null ? null : viewer.remarks.get(String.valueOf(userId)));
    }

    /** model.people.PeopleInfo. */
    public JsonObject people() {
        return json("userId", userId, "nickName", nickName, "headPhoto", headPhoto, "gender", gender, "birth", birth,
                "personalCredit", personalCredit, "signature", signature, "hobbies", hobbies, "paymentAuthentication", paymentAuthentication,
                "location", json("x", longitude, "y", latitude), "lastLocationTime", lastLocationTime);
    }

    /** PeopleList.UserMDB, the entry of a people list. */
    public JsonObject mdb() {
        return json("userMDB", people(), "score", score, "isSendDate", !own("dates").isEmpty(), "isJoinDate", false);
    }
}
