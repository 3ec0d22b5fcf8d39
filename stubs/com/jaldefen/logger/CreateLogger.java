/*
 * Stand-in for the maker's logger factory com.jaldefen.logger.CreateLogger, which can't be had:
 * hands out a Log4JImpl by name.
 */
package com.jaldefen.logger;

import com.jaldefen.logger.impl.Log4JImpl;

public class CreateLogger {

    private static final CreateLogger INSTANCE = new CreateLogger();

    public static CreateLogger getInstance() {
        return INSTANCE;
    }

    public ILogger getLogger(String name) {
        return new Log4JImpl(name);
    }
}
