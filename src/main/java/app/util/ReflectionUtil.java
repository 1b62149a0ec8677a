/*
 * Looks up classes and public methods by name through reflection. createAdapter calls a public
 * static no-argument factory method, casts its result to BaseAdapter and initializes it with the
 * given activity before returning it. findMethod only resolves a public method with the given
 * parameter types. Lookup and invocation errors are logged with the method name and turned into a
 * null result.
 */
package app.util;

import android.app.Activity;

import com.nf.adapter.BaseAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtil {

    @SuppressWarnings("unchecked")
    public static BaseAdapter createAdapter(String className, String methodName, Activity activity)  {
        try {
            Class cls = Class.forName(className);
            Method method = cls.getMethod(methodName);
            // Passing null as the receiver requires a static method; a non-static method throws
            // NullPointerException and a result of another type throws ClassCastException, and
            // neither is among the caught exceptions.
            BaseAdapter adapter = (BaseAdapter) method.invoke(null);
            if (adapter != null) {
                adapter.init(activity);
            }
            // A factory that returns null is passed through without init being called.
            return adapter;
        } catch (ClassNotFoundException e ) {
           Logger.logError("ClassNotFoundException error =  " + e.getMessage() + " -> " + methodName);
        } catch (NoSuchMethodException e) {
            Logger.logError("NoSuchMethodException error = " + e.getMessage() + " -> " + methodName);
        } catch (IllegalAccessException e) {
            Logger.logError("IllegalAccessException error =" + e.getMessage() + " -> " + methodName);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.logError("InvocationTargetException error =" + e.getMessage() + " -> " + methodName);
            e.printStackTrace();
        }
        return null;
    }


    @SuppressWarnings("unchecked")
    public static Method findMethod(String className, String methodName, Class<?>... parameterTypes) {
        try {
            Class cls = Class.forName(className);
            // getMethod also finds public methods inherited from superclasses, but never
            // non-public ones.
            return cls.getMethod(methodName, parameterTypes);
        } catch (ClassNotFoundException e) {
            Logger.logError(" ClassNotFoundException error =  " + e.getMessage() + " -> " + methodName);
        } catch (NoSuchMethodException e) {
            Logger.logError("NoSuchMethodException error = " + e.getMessage() + " -> " + methodName);
        }
        return null;
    }
}
