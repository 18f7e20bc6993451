/*
 * Stand-in for the installer engine's operation state: the status line shown while product
 * actions run.
 */
package com.installshield.util;

public class OperationState {
    private String statusDescription = "";

    public void setStatusDescription(String statusDescription) { this.statusDescription = statusDescription; }

    public String getStatusDescription() { return statusDescription; }
}
