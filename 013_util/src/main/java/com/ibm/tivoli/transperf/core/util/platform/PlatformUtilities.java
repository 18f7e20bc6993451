package com.ibm.tivoli.transperf.core.util.platform;

/**
 * Tells the operating system this JVM runs on (from os.name and os.arch) and
 * names the platform directory below bin/ that holds the native programs.
 */
public class PlatformUtilities
{
    private static final String OS_NAME = System.getProperty("os.name", "").toUpperCase();
    private static final String OS_ARCH = System.getProperty("os.arch", "").toLowerCase();

    public static boolean is64BitOS()
    {
        return OS_ARCH.indexOf("64") != -1 || OS_ARCH.equals("s390x");
    }

    public static boolean IS_WINDOWS_OS()
    {
        return OS_NAME.startsWith("WINDOWS");
    }

    private static boolean IS_LINUX_OS()
    {
        return OS_NAME.indexOf("LINUX") != -1;
    }

    public static boolean IS_LINUX_IX86_OS()
    {
        return IS_LINUX_OS() && (OS_ARCH.equals("x86") || OS_ARCH.equals("amd64") || OS_ARCH.equals("x86_64")
            || OS_ARCH.matches("i[3-6]86"));
    }

    public static boolean IS_LINUX_PPC_OS()
    {
        return IS_LINUX_OS() && OS_ARCH.startsWith("ppc");
    }

    public static boolean IS_AIX_OS()
    {
        return OS_NAME.indexOf("AIX") != -1;
    }

    public static boolean IS_OS400_OS()
    {
        return OS_NAME.indexOf("OS/400") != -1;
    }

    public static boolean IS_SOL_OS()
    {
        return OS_NAME.indexOf("SUNOS") != -1 || OS_NAME.indexOf("SOLARIS") != -1;
    }

    public static boolean IS_zOS_OS()
    {
        return OS_NAME.indexOf("Z/OS") != -1 || OS_NAME.indexOf("OS/390") != -1;
    }

    public static boolean IS_HPUX_OS()
    {
        return OS_NAME.indexOf("HP-UX") != -1;
    }

    public static boolean IS_UNIX_OS()
    {
        return !IS_WINDOWS_OS() && !IS_OS400_OS();
    }

    /**
     * The platform directory name, e.g. w32-ix86, linux-ix86 (x86 and x86-64), linux-ppc;
     * other systems get their lower-case os.name and os.arch.
     */
    public static String getPlatform()
    {
        if (IS_WINDOWS_OS())
            return "w32-ix86";
        if (IS_LINUX_IX86_OS())
            return "linux-ix86";
        if (IS_LINUX_PPC_OS())
            return "linux-ppc";
        return OS_NAME.toLowerCase().replaceAll("[^a-z0-9]", "") + "-" + OS_ARCH;
    }
}
