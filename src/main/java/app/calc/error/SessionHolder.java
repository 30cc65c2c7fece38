/*
 * Holds a Runtime, a LocalTime and a public text string. Each of its four methods returns null
 * without using its parameters, several of which carry the simple names of JDK types.
 */
package app.calc.error;

import app.core.Component;

import java.security.BasicPermission;
import java.security.DigestException;
import java.security.KeyPair;
import java.security.Policy;
import java.security.Principal;
import java.security.SecureRandomSpi;
import java.security.Security;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.MonthDay;

public class SessionHolder {
    volatile Runtime runtime;
    volatile LocalTime localTime;
    public String text;

    private SecureRandomSpi unusedRandom(Security SecurityException, LocalDateTime StackTraceElement, DigestException NoSuchMethodError) { return null; }
    /**
     * Inside this body, a simple name such as Runtime or MonthDay that could mean either a
     * variable or a type resolves to the parameter.
     */
    private MonthDay unusedMonthDay(NoSuchMethodError StackTraceElement, java.lang.Math Runtime, Principal MonthDay, IllegalMonitorStateException DayOfWeek) { return null; }
    protected BasicPermission unusedPermission(StackTraceElement SecurityManager, Principal MonthDay, IllegalAccessError PrivilegedAction, KeyPair Thread) { return null; }
    strictfp Policy unusedPolicy(Component component, Class type) { return null; }
}
