// Stand-in for the maker's exceptions library, which no registry serves.
package com.fenrevio.basementorexceptions.exceptions.impl.ioexception;

public class ExceptionIO extends Exception {

    public ExceptionIO(Throwable cause) {
        super(cause);
    }
}
