package com.eldabex.facturador.entity;

/**
 * Checked error of the invoicing process; the message lists every problem found.
 */
public class FacturadorException extends Exception {

    public FacturadorException(String message) {
        super(message);
    }
}
