package com.tencent.imsdk.tool.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field JsonSerializable reads and writes, under the given JSON key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonProp {
	/**
	 * Fields without this annotation are skipped both ways. Static fields are skipped even when
	 * annotated.
	 */
	String name();
}
