package uk.co.quarator.smpan.annotations

/**
 * Marks a player component: a class the player builder creates and wires to the event bus.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class ComponentAnnotation
