package event.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method as a handler of the named events; "*" alone stands for any event.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionBinding {
    String[] value();

    /**
     * Source types the handler accepts; empty accepts every source.
     */
    Class<?>[] types() default {};
}
