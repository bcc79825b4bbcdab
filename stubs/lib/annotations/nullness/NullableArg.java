// Stand-in for the lib.annotations nullness marker NullableArg: documents that an argument may be null.
package lib.annotations.nullness;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface NullableArg {
}
