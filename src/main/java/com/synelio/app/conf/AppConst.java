/*
 * Declares an app constants class that adds nothing to BaseAppConst.
 */
package com.synelio.app.conf;

import com.synelio.module_base.BaseAppConst;

public class AppConst extends BaseAppConst {

}
