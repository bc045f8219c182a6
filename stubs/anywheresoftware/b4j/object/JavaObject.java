// Replacement of the JavaObject library class (written for this app from its callers): holds the
// module's context and calls its public methods by name.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaObject {
	private Object target;

	/** The module's visible activity, else the BA's own context (a service for a service module). */
	public void InitializeContext(BA ba) {
		target = ba.currentContext();
	}

	/** Calls the target's public method of that name and argument count (args null: none). */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		// Takes the first public method matching name and argument count, ignoring argument types,
		// which the JavaObject library also matches.
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == a.length) {
				try {
					return m.invoke(target, a);
				} catch (InvocationTargetException e) {
					Throwable t = e.getCause();
					throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
				}
			}
		}
		throw new NoSuchMethodException(target.getClass().getName() + "." + name + " with " + a.length + " arguments");
	}
}
