/*
 * Gives IModule implementations shared protected state: the application context, a host channel
 * string and a debug flag. The convenience constructors fill in defaults (debug false, channel "")
 * and all route to the three-argument constructor, the only place these fields are set at
 * construction. getIModuleImpl hands the module to ModuleImplFactory.createImpl, and toString
 * combines the subclass's name, version, description and dependency list.
 */
package com.ralbetec.android.base;

import android.content.Context;

import java.util.Arrays;

public abstract class BaseModule<T> implements IModule<T> {
    protected T t;
    protected Context mContext;
    protected String mHostChannel;
    protected boolean isDebug;

    public BaseModule(Context context){
        this(context,false,"");
    }

    @Override
    public String getHostChannel(){
        return mHostChannel;
    }

    @Override
    public Object getIModuleImpl(){
        return ModuleImplFactory.createImpl(this);
    }

    @Override
    public boolean isDebug() {
        return this.isDebug;
    }


    /**
     * Modules report themselves as not necessary by default; a subclass overrides this to say
     * otherwise.
     */
    @Override
    public boolean isNecessary() {
        return false;
    }

    public void setDebug(boolean isDebug){
        this.isDebug = isDebug;
    }


    @Override
    public void setHostChannel(String hostChannel) {
        this.mHostChannel = hostChannel;
    }


    @Override
    public String toString() {
        return "Module{" +
                ", name=" + getModuleName() +
                ", version=" + getModuleVersion() +
                ", mHostChannel='" + getHostChannel() +
                ", isDebug=" + isDebug() +
                ", desc=" + desc() +"\n"+
                ", dep=" + Arrays.toString(listDependencies()) +
                '}';
    }

    public BaseModule(Context context, boolean isDebug){
        this(context,isDebug,"");
    }

    public BaseModule(Context context,String channel){
        this(context,false,channel);
    }

    /**
     * context must be non-null because getApplicationContext is called on it; keeping the
     * application context means a passed Activity is not held for the module's lifetime.
     */
    public BaseModule(Context context,boolean isDebug,String channel){
        this.mContext = context.getApplicationContext();
        this.isDebug = isDebug;
        this.mHostChannel = channel;
    }
}
