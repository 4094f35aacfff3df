// Replacement for PermissionsDispatcher (permissions.dispatcher), written from this app's callers: a pending permission request.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
