package com.evtenix.ousi.views.touch;

/**
 * 日志输出接口
 *
 */
public interface Logger {

    /**
     * Interface for logging functionality.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @return an integer.
     */
    int v(String tag, String msg);

    /**Interface for logging functionality
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged
     * @param tr An exception to log
     * @return an integer.
     */
    int v(String tag, String msg, Throwable tr);

    /**
     * Interface for logging functionality.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged
     * @return an integer
     */
    int d(String tag, String msg);

    /**
     * Interface for logging functionality.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged
     * @param tr An exception to log
     * @return an integer.
     */
    int d(String tag, String msg, Throwable tr);

    /**
     * Interface for logging functionality.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged
     * @return an integer.
     */
    int i(String tag, String msg);

    /**
     * Interface for logging functionality.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged
     * @param tr An exception to log
     * @return an integer.
     */
    int i(String tag, String msg, Throwable tr);

    /**
     * Interface for logging functionality.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged
     * @return an integer.
     */
    int w(String tag, String msg);

    /**
     * Interface for logging functionality.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged
     * @param tr An exception to log
     * @return an integer.
     */
    int w(String tag, String msg, Throwable tr);

    /**
     * Interface for logging functionality.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged
     * @return an integer.
     */
    int e(String tag, String msg);

    /**
     * Interface for logging functionality.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged
     * @param tr An exception to log
     * @return an integer.
     */
    int e(String tag, String msg, Throwable tr);
}
