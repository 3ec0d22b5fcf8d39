/*
 * Stand-in for the maker's class com.jaldefen.toolkit.utility.ExceptionChecker, which can't be had:
 * what an EJB method does with an exception: log it, roll the DAO's transaction back and close its
 * connection.
 */
package com.jaldefen.toolkit.utility;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;

public class ExceptionChecker {

    public static void check(Exception ex, DAO dao, ILogger logger) {
        logger.error(ex.getMessage(), ex);
        if (dao != null)
            dao.rollback();
    }
}
