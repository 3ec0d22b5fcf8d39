/*
 * Stand-in for the maker's logging interface com.jaldefen.logger.ILogger, which can't be had: the
 * logger the module writes to. Implemented by impl.Log4JImpl over log4j 2.
 */
package com.jaldefen.logger;

public interface ILogger {

    void debug(Object message);

    void info(Object message);

    void error(Object message);

    void error(Object message, Throwable t);

    boolean isDebugEnabled();
}
