package com.ralbetec.jalnoren.verify.base.listener;

/**
 * The app's business side of the verify, handed to the library by setBusinessImp.
 */
public interface IVerifyBusiness {
}
