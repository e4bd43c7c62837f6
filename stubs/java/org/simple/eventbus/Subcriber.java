// Stand-in for AndroidEventBus's @Subcriber annotation (org.simple:androideventbus): marks a
// method of a registered object that receives the events posted with its tag.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Subcriber {

    String tag() default EventBus.DEFAULT_TAG;
}
