// Stand-in for the WebSphere admin client API class
// com.ibm.websphere.management.exception.ConnectorAuthenticationException (no registry serves it):
// the server refused the credentials; it arrives as the cause of a ConnectorException.
package com.ibm.websphere.management.exception;

public class ConnectorAuthenticationException extends ConnectorException {
    private static final long serialVersionUID = 1L;

    public ConnectorAuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
