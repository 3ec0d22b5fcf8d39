/*
 * Stand-in for the maker's logger com.jaldefen.logger.impl.Log4JImpl, which can't be had: an
 * ILogger that hands every call on to a log4j 2 logger. The default workspace of a flow declares
 * the Drools global "logger" with this type.
 */
package com.jaldefen.logger.impl;

import com.jaldefen.logger.ILogger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Log4JImpl implements ILogger {

    private final Logger logger;

    public Log4JImpl(String name) {
        this.logger = LogManager.getLogger(name);
    }

    public void debug(Object message) {
        logger.debug(message);
    }

    public void info(Object message) {
        logger.info(message);
    }

    public void error(Object message) {
        logger.error(message);
    }

    public void error(Object message, Throwable t) {
        logger.error(message, t);
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }
}
