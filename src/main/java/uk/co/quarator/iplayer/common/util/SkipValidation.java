/*
 * Kept at runtime so ObjectFieldValidation can read it by reflection and leave the annotated field
 * unchecked.
 */
package uk.co.quarator.iplayer.common.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SkipValidation {}
