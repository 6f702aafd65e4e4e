/*
 * Runs SharjahAESHeader.headerInject as AspectJ after-advice on each execution of
 * BaseHeader.appendHeadAspectMethod. It uses one shared SharjahAESHeader and a singleton aspect
 * created in the static initializer.
 */
package com.ralbetec.android.analysis.sharjah.network.head;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SharjahAESHeaderAspect {
    public static SharjahAESHeaderAspect instance;

    public static SharjahAESHeader header = new SharjahAESHeader();

    /**
     * Holds any failure from creating the singleton so that aspectOf can report it as the cause of
     * NoAspectBoundException.
     */
    private static Throwable initError;

    static {
        try {
            SharjahAESHeaderAspect.createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    private static void createInstance() {
        instance = new SharjahAESHeaderAspect();
    }

    public static SharjahAESHeaderAspect aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeaderAspect", initError);
        }
        return instance;
    }

    @Pointcut("execution(* com.ralbetec.jalnoren.network.header.BaseHeader.appendHeadAspectMethod(..))")//方法切入点
    public void appendHeaderPointcut() {
    }

    @After("appendHeaderPointcut()")
    public void injectHeader(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        try {
            // The first argument is taken as the header map. A call with no arguments, or with a
            // first argument that is not a map, throws and is caught, and a null map is skipped.
            Map<String, String> headerMap = (Map<String, String>) args[0];
            if (headerMap != null) {
                header.headerInject(headerMap);
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

}
