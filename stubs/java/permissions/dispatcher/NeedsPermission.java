// Replacement for PermissionsDispatcher (permissions.dispatcher), written from this app's callers: method marker naming the permissions.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface NeedsPermission {
    String[] value();
}
