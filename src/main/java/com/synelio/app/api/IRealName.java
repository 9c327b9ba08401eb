/*
 * Gives the user module's IRealName a name in the app's api package, adding nothing.
 */
package com.synelio.app.api;

public class IRealName extends com.synelio.user.api.IRealName {
}
