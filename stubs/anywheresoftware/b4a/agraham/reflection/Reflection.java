// Replacement of the reflection library's Reflection (written for this app from its callers): calls
// static methods by class name and public methods on Target, parameter types given by class names.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;

public class Reflection {
	public Object Target;

	public Context GetContext(BA ba) {
		return ba.context;
	}

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		return run(Class.forName(className), null, method, args, types);
	}

	public Object RunPublicmethod(String method, Object[] args, String[] types) throws Exception {
		return run(Target.getClass(), Target, method, args, types);
	}

	private static Object run(Class<?> cls, Object target, String method, Object[] args, String[] types)
			throws Exception {
		Class<?>[] classes = new Class<?>[types == null ? 0 : types.length];
		for (int i = 0; i < classes.length; i++)
			classes[i] = Class.forName(types[i]);
		try {
			return cls.getMethod(method, classes).invoke(target, args == null ? new Object[0] : args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
		}
	}
}
