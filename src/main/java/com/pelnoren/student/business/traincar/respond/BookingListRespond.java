/*
 * Holds the bookings that wait for a comment, each booking a map of string fields.
 */
package com.pelnoren.student.business.traincar.respond;

import com.pelnoren.lib.model.respond.BaseRespond;

import java.util.List;
import java.util.Map;

/**
 * function:待评价的预约列表
 */
public class BookingListRespond extends BaseRespond {
    public List<Map<String, String>> bookingCoachList;
}
