package com.telmeno.core.base.logout;

/**
 * Look of the account logout page: the default one, or the one that also clears the user's info.
 */
public enum LogoutUiStyle {
    /**
     * The names are not upper case, so name() returns "Default" and "InfoClear" exactly as
     * written.
     */
    Default,
    InfoClear
}
