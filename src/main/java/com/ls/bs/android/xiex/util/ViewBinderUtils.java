/*
 * Fills an activity's View fields by reflection, matching each field name to a resource id of the
 * same name. It must run after setContentView, since findViewById only finds views in the layout
 * already set.
 */
package com.ls.bs.android.xiex.util;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 按字段名绑定控件：Activity 里为 null 的 View 类型字段，若有同名的 id，就用 findViewById 赋值
 */
public class ViewBinderUtils {

	public static void inject(Activity activity) {
		// getDeclaredFields covers only the fields of the activity's own class, not those of its
		// superclasses.
		for (Field field : activity.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) {
				continue;
			}
			// getIdentifier returns 0 when no id has that name.
			int id = activity.getResources().getIdentifier(field.getName(), "id", activity.getPackageName());
			if (id == 0) {
				continue;
			}
			View view = activity.findViewById(id);
			// The type check skips a view whose class does not fit the field, so set never gets a
			// value of the wrong type.
			if (view == null || !field.getType().isInstance(view)) {
				continue;
			}
			try {
				field.setAccessible(true);
				// Fields that already hold a view are left as they are.
				if (field.get(activity) == null) {
					field.set(activity, view);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
