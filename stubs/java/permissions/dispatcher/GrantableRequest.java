// Replacement for PermissionsDispatcher (permissions.dispatcher), written from this app's callers: a pending request that runs its call once granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
