package com.dji.store.util;

import android.util.Log;

/**
 * Static logging helper. Messages are formatted and handed to a {@link Print} instance.
 */
public final class Ln
{

    public static final boolean DEBUG = false;

    /** We are static */
    private Ln()
    {
    }

    /** {@link Print#println(int, String)} */
    private static Print printer = new Print();

    /** Log priority verbose **/
    public static void v(Throwable t)
    {
        // Throwable overloads send the whole stack trace as a single message.
        printer.println(Log.VERBOSE, Log.getStackTraceString(t));
    }

    /** Log priority verbose **/
    public static void v(String log, Object... args)
    {
        // With no args the message is passed through untouched, so a literal '%' is safe. With
        // args, a malformed format throws IllegalFormatException from the logging call itself.
        String format = (args.length <= 0) ? log : String.format(log, args);
        printer.println(Log.VERBOSE, format);
    }

    /** Log priority debug **/
    public static void d(Throwable t)
    {
        printer.println(Log.DEBUG, Log.getStackTraceString(t));
    }

    /** Log priority debug **/
    public static void d(String log, Object... args)
    {
        String format = (args.length <= 0) ? log : String.format(log, args);
        printer.println(Log.DEBUG, format);
    }

    /** Log priority info **/
    public static void i(Throwable t)
    {
        printer.println(Log.INFO, Log.getStackTraceString(t));
    }

    /** Log priority info **/
    public static void i(String log, Object... args)
    {
        String format = (args.length <= 0) ? log : String.format(log, args);
        printer.println(Log.INFO, format);
    }

    /** Log priority warning **/
    public static void w(Throwable t)
    {
        printer.println(Log.WARN, Log.getStackTraceString(t));
    }

    /** Log priority warning **/
    public static void w(String log, Object... args)
    {
        String format = (args.length <= 0) ? log : String.format(log, args);
        printer.println(Log.WARN, format);
    }

    /** Log priority error **/
    public static void e(Throwable t)
    {
        printer.println(Log.ERROR, Log.getStackTraceString(t));
    }

    /** Log priority error **/
    public static void e(String log, Object... args)
    {
        String format = (args.length <= 0) ? log : String.format(log, args);
        printer.println(Log.ERROR, format);
    }

    /** Print class, you can also extend your custom one **/
    public static class Print
    {
        /** The depth scope is depending on the call stack relation **/
        private static final int callerDepth = 5;

        /**
         * The location of the caller.
         *
         * @return (XXX.java:24)
         */
        protected static String getScope()
        {
            // The fixed index 5 assumes an exact number of stack frames between this method and
            // the code that called Ln. Adding or removing a wrapper layer makes it report the
            // wrong file and line. A shallower stack throws ArrayIndexOutOfBoundsException.
            final StackTraceElement caller = Thread.currentThread().getStackTrace()[callerDepth];
            return "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
        }

        /** Does nothing by default; subclasses may override to output the message. **/
        public void println(int level, String string)
        {
        }

        /**
         * Prefixes the current thread name, e.g. "main" and "loaded" give "main loaded".
         */
        protected String processMessage(String string)
        {
            return String.format("%s %s", Thread.currentThread().getName(), string);
        }
    }
}
