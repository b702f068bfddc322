/*
 * Keeps one permission name as a string constant inside a nested holder class.
 */
package unnamed;

public final class AppPermissions {
    public static final class PermissionStrings {
        public static final String messagingPermission =
                "com.example.qled.livewallpaper.permission.C2D_MESSAGE";
    }
}
