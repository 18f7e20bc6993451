// Stand-in for the WebLogic client API class weblogic.jndi.Environment (no registry serves it):
// collects the JNDI settings and opens the initial context named by them.
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class Environment {
    private final Hashtable env = new Hashtable();

    public void setProviderUrl(String url) { env.put(Context.PROVIDER_URL, url); }

    public void setSecurityPrincipal(String principal) { env.put(Context.SECURITY_PRINCIPAL, principal); }

    public void setSecurityCredentials(Object credentials) { env.put(Context.SECURITY_CREDENTIALS, credentials); }

    public void setInitialContextFactory(String factory) { env.put(Context.INITIAL_CONTEXT_FACTORY, factory); }

    public Context getInitialContext() throws NamingException {
        return new InitialContext(env);
    }
}
