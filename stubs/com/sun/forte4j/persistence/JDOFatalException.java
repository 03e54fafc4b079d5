// Stand-in for the com.sun.forte4j persistence runtime's JDOFatalException, which no registry serves.
package com.sun.forte4j.persistence;

/** Thrown by the persistence-capable classes on a fatal mapping error, such as a field index out of range. */
public class JDOFatalException extends RuntimeException {
}
