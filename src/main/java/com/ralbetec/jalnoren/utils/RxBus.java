package com.ralbetec.jalnoren.utils;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Event bus by tag: each register gives its own stream of the events posted under the tag that
 * are of the asked type (a primitive class stands for its wrapper).
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Map<String, Map<Observable<?>, Subject<Object, Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public <T> Observable<T> register(String tag, Class<T> type) {
        Subject<Object, Object> subject = PublishSubject.create().toSerialized();
        Observable<T> observable = typed(subject, type);
        streams(tag).put(observable, subject);
        return observable;
    }

    /**
     * Like register; the stream leaves the bus when its subscriber unsubscribes.
     */
    public <T> Observable<T> autoUnRegister(final String tag, Class<T> type) {
        final Observable<T> observable = register(tag, type);
        return observable.doOnUnsubscribe(() -> streams(tag).remove(observable));
    }

    public void unregister(String tag, Observable<?> observable) {
        Subject<Object, Object> subject = streams(tag).remove(observable);
        if (subject != null) {
            subject.onCompleted();
        }
    }

    public void post(String tag, Object event) {
        for (Subject<Object, Object> subject : streams(tag).values()) {
            subject.onNext(event);
        }
    }

    private Map<Observable<?>, Subject<Object, Object>> streams(String tag) {
        return subjects.computeIfAbsent(tag, key -> new ConcurrentHashMap<>());
    }

    private static <T> Observable<T> typed(Observable<Object> source, Class<T> type) {
        // boolean.class -> Boolean.class: the one element of a new primitive array, boxed
        final Class<?> boxed = type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
        return source.filter(boxed::isInstance).map(event -> (T) event);
    }
}
