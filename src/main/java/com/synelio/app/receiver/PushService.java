/*
 * Inherits all behavior from JPush's JCommonService and adds no members.
 */
package com.synelio.app.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
