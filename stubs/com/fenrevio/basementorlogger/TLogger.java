// Stand-in for the maker's logger library, which no registry serves.
package com.fenrevio.basementorlogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TLogger {

    private final Logger logger;

    private TLogger(Class<?> type) {
        logger = LoggerFactory.getLogger(type);
    }

    public static TLogger get(Class<?> type) {
        return new TLogger(type);
    }

    public void error(Throwable ex) {
        logger.error(ex.getMessage(), ex);
    }
}
