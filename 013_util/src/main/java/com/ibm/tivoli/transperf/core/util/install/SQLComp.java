package com.ibm.tivoli.transperf.core.util.install;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * A database component that can be installed into and uninstalled from a database.
 */
public abstract class SQLComp {

    /**
     * When true, the first failing statement ends the install or uninstall with its exception.
     */
    protected boolean stopOnErrors = false;

    public abstract void install(Connection conn, Properties props) throws SQLException;

    public abstract void uninstall(Connection conn, Properties props) throws SQLException;
}
