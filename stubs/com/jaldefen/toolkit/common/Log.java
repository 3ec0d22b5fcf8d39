/*
 * Stand-in for the maker's class com.jaldefen.toolkit.common.Log, which can't be had: the logger of
 * an application in a realm's DB user, a Log4JImpl named "<application>.<dbUser>".
 */
package com.jaldefen.toolkit.common;

import com.jaldefen.logger.CreateLogger;
import com.jaldefen.logger.ILogger;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

public class Log {

    public static ILogger getLog(String dbUser, IdeasApplications application) {
        String name = application == null ? "ruleengine" : application.getName();
        return CreateLogger.getInstance().getLogger(dbUser == null ? name : name + "." + dbUser);
    }
}
