package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.jalnoren.base.BaseModuleFacade;

/**
 * A facade over a module: the registered module's implementation when there is one, else the
 * default implementation the manager gives.
 */
public abstract class BaseManagerTemplate<T> {

    public abstract String getModuleName();

    protected abstract T getDefaultModule();

    @SuppressWarnings("unchecked")
    public T getImpl() {
        Object impl = BaseModuleFacade.getModuleObject(getModuleName());
        return impl != null ? (T) impl : getDefaultModule();
    }
}
