// Stand-in for the WebSphere admin client API class com.ibm.websphere.management.exception.ConnectorException
// (no registry serves it): a failure of the connector between an AdminClient and its server.
package com.ibm.websphere.management.exception;

public class ConnectorException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConnectorException(String message, Throwable cause) {
        super(message, cause);
    }
}
