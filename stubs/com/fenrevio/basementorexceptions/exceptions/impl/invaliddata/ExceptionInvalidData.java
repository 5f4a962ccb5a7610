// Stand-in for the maker's exceptions library, which no registry serves.
package com.fenrevio.basementorexceptions.exceptions.impl.invaliddata;

public class ExceptionInvalidData extends Exception {

    public ExceptionInvalidData(String code) {
        super(code);
    }

    public ExceptionInvalidData(String code, String message, Throwable cause) {
        super(code + ": " + message, cause);
    }
}
