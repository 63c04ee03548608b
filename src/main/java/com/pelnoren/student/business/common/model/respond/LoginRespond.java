/*
 * Adds the student's id, school id and force-comment flag to LoginInfoRespond. BookingListRequest
 * reads the id back through getStudentId once it has been stored in StudentAPP's login info.
 */
package com.pelnoren.student.business.common.model.respond;

import com.pelnoren.lib.model.respond.LoginInfoRespond;

/**
 * function:学员登录信息
 */
public class LoginRespond extends LoginInfoRespond {
    public String studentId;
    public String schoolId;
    /** "1" 为登录后须先评价 */
    public String isForceComment;

    public String getStudentId() {
        return studentId;
    }

    public String getSchoolId() {
        return schoolId;
    }
}
