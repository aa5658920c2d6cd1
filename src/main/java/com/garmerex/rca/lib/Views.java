package com.garmerex.rca.lib;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Fills a class's @InjectView fields with the views of the given id
 */
public class Views {

	/**
	 * Marks a class whose fields are injected
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface Injectable {
	}

	/**
	 * Marks a field to fill with the view of this id
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface InjectView {
		int value();
	}

	/**
	 * Sets each @InjectView field declared by the target's class to view.findViewById of its id. A
	 * missing view leaves the field null.
	 */
	public static void inject(Object target, View view) {
		for (Field field : target.getClass().getDeclaredFields()) {
			InjectView injectView = field.getAnnotation(InjectView.class);

			if (injectView != null) {
				try {
					field.setAccessible(true);
					field.set(target, view.findViewById(injectView.value()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("Cannot inject " + field.getName(), e);
				}
			}
		}
	}
}
