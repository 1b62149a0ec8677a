/*
 * Binds a target to one of its handler methods by name so the event center can call it through
 * reflection. The method is resolved and made accessible once, in the constructor, and each event
 * then costs only an invoke.
 */
package com.nf.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the target's one-NFEvent-parameter method of the given name, private or inherited.
 */
public class NFEventHandler {
    private final Object mTarget;
    private final Method mMethod;

    public NFEventHandler(Object target, String methodName) {
        mTarget = target;
        mMethod = findMethod(target.getClass(), methodName);
    }

    /**
     * The search starts at the target's own class, so a subclass declaration wins over one in a
     * superclass. A missing method fails here with IllegalArgumentException rather than when the
     * first event arrives.
     */
    private static Method findMethod(Class<?> type, String methodName) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, NFEvent.class);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no method " + methodName + "(NFEvent)");
    }

    /**
     * Same call as getHandleEvent, with the handler's return value discarded.
     */
    public void handleEvent(NFEvent event) {
        getHandleEvent(event);
    }

    /**
     * Returns the handler's result, or null for a void method. A RuntimeException from the handler
     * is rethrown as it is; checked exceptions and errors are wrapped in a RuntimeException.
     */
    public Object getHandleEvent(NFEvent event) {
        try {
            return mMethod.invoke(mTarget, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
