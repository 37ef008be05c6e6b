package com.tencent.imsdk.tool.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The value a numeric @JsonProp field takes when its key is missing (or null) in the JSON read.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonInt {
	/**
	 * Only the JSON-reading constructor uses this value. Writing always uses the field's own
	 * value.
	 */
	int def();
}
