// Replacement of the app-builder runtime's ActivityWrapper, written for this app from its callers: the activity's root panel.
package anywheresoftware.b4a.objects;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	/**
	 * Inflates res/layout/<name>.xml into the activity, runs its designer script, then binds each tagged
	 * view to the module's field _<tag> and hooks its clicks.
	 */
	public void LoadLayout(String name, BA ba) {
		String lower = name.toLowerCase(BA.cul);
		// Looks the layout up among Android's res/layout resources, unlike B4A, which reads a .bal
		// layout file from the app's assets.
		int id = ba.context.getResources().getIdentifier(lower, "layout", BA.packageName);
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		ViewGroup vg = ba.vg;
		int first = vg.getChildCount();
		LayoutInflater.from(ba.context).inflate(id, vg, true);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		for (int i = first; i < vg.getChildCount(); i++)
			collect(vg.getChildAt(i), views);
		runScript(lower, views, ba);
		bind(views, ba);
	}

	private static void collect(View v, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		Object tag = v.getTag();
		if (tag != null && tag.toString().length() > 0) {
			ViewWrapper<View> vw = new ViewWrapper<View>();
			vw.setObject(v);
			views.put(tag.toString().toLowerCase(BA.cul), new ViewWrapperAndAnchor(vw));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collect(g.getChildAt(i), views);
		}
	}

	private static void runScript(String lower, LinkedHashMap<String, ViewWrapperAndAnchor> views, BA ba) {
		Method m;
		try {
			m = Class.forName(BA.packageName + ".designerscripts.LS_" + lower).getMethod("LS_general",
					LinkedHashMap.class, int.class, int.class, float.class);
		} catch (ClassNotFoundException e) {
			return;
		} catch (NoSuchMethodException e) {
			return;
		}
		int width = ba.vg.getWidth(), height = ba.vg.getHeight();
		if (width == 0 || height == 0) {
			DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
			width = dm.widthPixels;
			height = dm.heightPixels;
		}
		LayoutBuilder.setScreenSize(width, height, Common.Density);
		try {
			m.invoke(null, views, width, height, Common.Density);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Gives each tagged view to the module's field _<tag> (creating its wrapper when null). */
	@SuppressWarnings("unchecked")
	private static void bind(LinkedHashMap<String, ViewWrapperAndAnchor> views, BA ba) {
		Class<?> module;
		try {
			module = Class.forName(ba.className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		for (Map.Entry<String, ViewWrapperAndAnchor> e : views.entrySet()) {
			String tag = e.getKey();
			ViewWrapper<?> vw = e.getValue().vw;
			Field f;
			try {
				f = module.getDeclaredField("_" + tag);
			} catch (NoSuchFieldException ex) {
				f = null;
			}
			if (f == null || !ViewWrapper.class.isAssignableFrom(f.getType())) {
				// no field: the click still reaches the module
				vw.innerInitialize(ba, tag);
				continue;
			}
			try {
				f.setAccessible(true);
				Object owner = Modifier.isStatic(f.getModifiers()) ? null : ba.activity;
				ViewWrapper<View> w = (ViewWrapper<View>) f.get(owner);
				if (w == null) {
					w = (ViewWrapper<View>) f.getType().getDeclaredConstructor().newInstance();
					f.set(owner, w);
				}
				w.setObject((View) vw.getObject());
				w.innerInitialize(ba, tag);
			} catch (ReflectiveOperationException ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void Finish() {
		ba.activity.finish();
	}
}
