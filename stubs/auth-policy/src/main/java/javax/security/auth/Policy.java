/*
 * Stand-in for javax.security.auth.Policy, which JDK 17 removed and GlassFish 3's PolicyLoader
 * still names. Patched into java.base (--patch-module) by the launcher; holds only the members
 * GlassFish calls.
 */
package javax.security.auth;

import java.security.CodeSource;
import java.security.PermissionCollection;

/**
 * The installed subject-based access control policy.
 */
public abstract class Policy {

    private static Policy policy;

    /**
     * @return the installed policy, null while none is installed
     */
    public static synchronized Policy getPolicy() {
        return policy;
    }

    /**
     * Installs a policy.
     *
     * @param p the policy
     */
    public static synchronized void setPolicy(Policy p) {
        policy = p;
    }

    /**
     * @param subject the subject whose permissions are asked for
     * @param cs the code source
     * @return the permissions granted
     */
    public abstract PermissionCollection getPermissions(Subject subject, CodeSource cs);

    /** Reloads the policy's configuration. */
    public abstract void refresh();
}
