// Stand-in for the maker's exceptions library, which no registry serves.
package com.fenrevio.basementorexceptions.exceptions.impl.invalidstate;

public class ExceptionInvalidState extends Exception {

    public ExceptionInvalidState(String code) {
        super(code);
    }

    public ExceptionInvalidState(String code, String message) {
        super(code + ": " + message);
    }
}
