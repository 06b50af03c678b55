/*
 * validate walks public fields depth-first through findNullPath. It throws NullFieldException
 * carrying the dotted path to the first failing field, prefixed with the root class's simple name,
 * as in "Show.episode.title". Fields annotated with SkipValidation are ignored.
 */
package uk.co.quarator.iplayer.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Uses reflection to do a 'deep' validation for null values for all public non-static fields of an object (recursively).
 */
public class ObjectFieldValidation {

    /**
     * primitiveTypesAreValid becomes findNullPath's primitivesMustExist; when it is false, the
     * first public primitive field found is reported as failing. A null object throws
     * NullPointerException inside findNullPath.
     */
    public static void validate(Object object, boolean primitiveTypesAreValid) throws NullFieldException {
        String fieldTrace = findNullPath(object, primitiveTypesAreValid);

        if (fieldTrace != null) {
            throw new NullFieldException(object.getClass().getSimpleName() + "." + fieldTrace);
        }
    }

    private static String findNullPath(Object object, boolean primitivesMustExist) {
        // getFields returns public fields, inherited ones included, in no fixed order, so which
        // failing field is reported can vary between runs.
        Field[] fields = object.getClass().getFields();

        for (Field field : fields) {
            int modifiers = field.getModifiers();

            SkipValidation skipValidationAnnotation = field.getAnnotation(SkipValidation.class);

            if (!Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers) && skipValidationAnnotation == null) {
                try {
                    Object value = field.get(object);

                    // A primitive field, when allowed, arrives boxed and is recursed into; its box
                    // type is checked the same way. The object graph must be acyclic, or the
                    // recursion never ends.
                    if (value == null || (!primitivesMustExist && field.getType().isPrimitive())) {
                        return field.getName();
                    }
                    else {
                        String innerFieldName = findNullPath(value, primitivesMustExist);

                        if (innerFieldName != null) {
                            // Names build from the outside in; a null "title" inside field
                            // "episode" returns "episode.title".
                            return field.getName() + "." + innerFieldName;
                        }
                    }

                } catch (IllegalAccessException e) {
                    // inaccessible fields are skipped
                }
            }
        }

        return null;
    }


    /**
     * The path is kept in its own field and never passed to the superclass, so getMessage returns
     * null; toString appends the path.
     */
    public static class NullFieldException extends Exception {

        private String nullFieldPath;

        public String getNullFieldPath() {
            return nullFieldPath;
        }

        @Override
        public String toString() {
            return super.toString() + ": " + nullFieldPath;
        }

        private NullFieldException(String fieldTrace) {
            this.nullFieldPath = fieldTrace;
        }
    }

}
