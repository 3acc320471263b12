package com.ralsara.billio.ws.sincro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralsara.billio.entity.Ads;
import com.selnovia.api.BaseResponse;

import java.util.List;

/**
 * Reply of /sincro/get: the ads and the time of this update, sent back as lastUpdate next time.
 */
public class SincroResponse extends BaseResponse {

    @SerializedName("ads")
    @Expose
    private List<Ads> ads = null;

    @SerializedName("lastUpdate")
    @Expose
    private String lastUpdate;

    public List<Ads> getAds() {
        return ads;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }
}
