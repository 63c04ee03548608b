/*
 * Asks the waitCommentBookings action for the current student's bookings that still await a
 * comment, and reads the answer into BookingListRespond.
 */
package com.pelnoren.student.business.common.request;

import android.content.Context;

import com.pelnoren.lib.api.ApiUrls;
import com.pelnoren.lib.net.BaseRequest;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.traincar.respond.BookingListRespond;

/**
 * function:当前学员待评价的预约
 */
public class BookingListRequest extends BaseRequest<BookingListRespond> {
    public BookingListRequest(Context context) {
        super(context, ApiUrls.weSchoolActionUrl.concat("waitCommentBookings"), BookingListRespond.class);
        // The id is read from StudentAPP's login info when the request is built. A request built
        // before login, or kept after another login, therefore carries the id of that moment.
        putParam("studentId", StudentAPP.getLoginInfo().getStudentId());
    }
}
