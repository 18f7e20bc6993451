/*
 * Stand-in for the installer engine's product exception (com.installshield.product.ProductException):
 * thrown by a product action to stop the install.
 */
package com.installshield.product;

public class ProductException extends Exception {
    private final int code;

    public ProductException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }
}
