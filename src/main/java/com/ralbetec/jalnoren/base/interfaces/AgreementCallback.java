/*
 * Offers one yes-or-no query, isAgreement, answered by the implementing class.
 */
package com.ralbetec.jalnoren.base.interfaces;

public interface AgreementCallback {
    boolean isAgreement();
}
