/*
 * Forwards formatted log calls to an SLF4J logger named "underdark", only while logging is
 * switched on; setEnabled creates the logger when turned on and drops it when turned off, and each
 * level method returns at once when off.
 */
package impl.underdark.logging;

import org.slf4j.LoggerFactory;

public class Logger {
    public static boolean log = false;

    private static org.slf4j.Logger logger;

    public static void setEnabled(boolean value)
    {
        // Repeating the current setting changes nothing, so enabling twice keeps the existing
        // logger.
        if (log == value) return;
        if (value)
            logger = LoggerFactory.getLogger("underdark");
        else
            logger = null;
        log = value;
    }

    public static void debug(String format, Object... arguments)
    {
        if (!log) return;
        // SLF4J fills each {} placeholder in format from arguments in order.
        logger.debug(format, arguments);
    }

    public static void info(String format, Object... arguments)
    {
        if (!log) return;
        logger.info(format, arguments);
    }

    public static void warn(String format, Object... arguments)
    {
        if (!log) return;
        logger.warn(format, arguments);
    }

    public static void error(String format, Object... arguments)
    {
        if (!log) return;
        logger.error(format, arguments);
    }

}
