// Stand-in for XXPermissions' com.hjq.permissions.OnPermission (old callback API), a working
// replacement together with XXPermissions.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Called with the granted permissions; all is true when every requested one was granted. */
    void hasPermission(List<String> granted, boolean all);

    /** Called with the denied permissions; quick is true when some are denied permanently. */
    void noPermission(List<String> denied, boolean quick);
}
