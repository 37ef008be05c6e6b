package com.tencent.imsdk.tool.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Element class (full name) of a List @JsonProp field, since generics are erased at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonList {
	/**
	 * Without this annotation, list elements are kept as the raw JSON values.
	 */
	String type();
}
