/*
 * Constants for JDBC configuration: the supported data source type names, and map key names that
 * all share the KQZ_JDBC_ prefix.
 */
package com.ibm.tivoli.monitoring.jat.jdbc.common;

public class JdbcTypes {
	static final String COPYRIGHT = "(C) Copyright Example Co. " + "2008.";

	public static final String[] DATA_SOURCE_TYPES = {
			"DB2", "Oracle",
			"MSSQL", "MySQL",
			"Postgres", "Sybase",
			"Informix", "Derby" 
			};

	/**
	 * Each key below is built from this prefix, for example DB_TYPE becomes KQZ_JDBC_DATABASE_TYPE
	 * and USER becomes KQZ_JDBC_USER.
	 */
	public static final String PREFIX = "KQZ_JDBC_";
	public static final String DB_TYPE = PREFIX + "DATABASE_TYPE";
	public static final String SERVER_NAME = PREFIX + "SERVER_NAME";
	public static final String DATABASE_NAME = PREFIX + "DATABASE_NAME";
	public static final String PORT_NUMBER = PREFIX + "PORT_NUMBER";
	public static final String USER = PREFIX + "USER";
	public static final String PASSWORD = PREFIX + "PASSWORD";
}
