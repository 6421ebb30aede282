package com.valvotra.chuge.model.account;

import com.valvotra.chuge.model.BaseResp;

/** Answer to a face score: the score now held. */
public class ScoreResp extends BaseResp {
    private double score;

    public double getScore() {
        return score;
    }
}
