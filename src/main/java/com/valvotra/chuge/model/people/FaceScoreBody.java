package com.valvotra.chuge.model.people;

/** Body of markingScore: whom and what score. */
public class FaceScoreBody {
    private String friendId;
    private int score;

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
