/*
 * Adds to BaseRespond a map of string values, which ViewInfoRequest names as the type its answer
 * becomes. The map has no setter here.
 */
package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

import java.util.Map;

public class ViewInfoResult extends BaseRespond {
    private Map<String, String> viewInfo;

    public Map<String, String> getViewInfo() {
        return viewInfo;
    }
}
