/**
 * Annotation with no elements; with no Retention meta-annotation it keeps the default class
 * retention, so reflection cannot see it at run time.
 */
public @interface MarkerAnnotation {
}
