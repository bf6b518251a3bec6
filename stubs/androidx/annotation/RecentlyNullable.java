// Stand-in for androidx.annotation.RecentlyNullable (not in androidx.annotation:annotation): marks a value that may be null.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
