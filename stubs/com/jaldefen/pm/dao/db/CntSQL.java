/*
 * Stand-in for the maker's connection holder, which can't be had: the open connection of a DAO,
 * its command home and the DB user (schema) it works in.
 */
package com.jaldefen.pm.dao.db;

public class CntSQL {

    public final CmdHome cmdHome;
    public final String dbUser;

    CntSQL(CmdHome cmdHome, String dbUser) {
        this.cmdHome = cmdHome;
        this.dbUser = dbUser;
    }
}
