/*
 * Checked exception carrying only a message, with serialVersionUID fixed at 1.
 */
package com.baidu.appwalle;

class SignatureNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public SignatureNotFoundException(String msg) {
        super(msg);
    }

}
