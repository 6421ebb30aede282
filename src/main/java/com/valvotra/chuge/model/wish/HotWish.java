package com.valvotra.chuge.model.wish;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

/** The hot wish texts offered when writing a wish. */
public class HotWish extends BaseResp {
    private List<String> contents;

    public List<String> getContents() {
        return contents;
    }
}
