// Stand-in for the com.sun.forte4j persistence runtime's PersistenceManager, which no registry serves.
package com.sun.forte4j.persistence;

/** The manager that a state manager answers for; the classes only hand it on. */
public interface PersistenceManager {
}
