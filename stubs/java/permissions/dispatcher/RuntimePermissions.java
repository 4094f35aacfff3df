// Replacement for PermissionsDispatcher (permissions.dispatcher), written from this app's callers: class marker; the dispatchers are checked in.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface RuntimePermissions {
}
