/*
 * Response holding a banner list that Gson parses; getBannerList returns null when the field is
 * absent. It has the same type as StudentAPP.bannerList.
 */
package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

import java.util.List;
import java.util.Map;

public class BannerInfoResult extends BaseRespond {
    private List<Map<String, String>> bannerList;

    public List<Map<String, String>> getBannerList() {
        return bannerList;
    }
}
