/*
 * Adds no fields to BaseRespond; SuggestionRequest names it as the type its answer becomes.
 */
package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

public class StudentResult extends BaseRespond {
}
