/*
 * One yes-or-no check, isAgreement, that a caller implements and another queries.
 */
package com.ralbetec.jalnoren.baseservice.template;

public interface IAgreementCallback {
    boolean isAgreement();
}
