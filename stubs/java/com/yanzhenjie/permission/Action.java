// Stand-in for AndPermission: the result of a permission request.
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
