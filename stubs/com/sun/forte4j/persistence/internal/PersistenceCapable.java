// Stand-in for the com.sun.forte4j persistence runtime's PersistenceCapable, which no registry serves.
package com.sun.forte4j.persistence.internal;

import com.sun.forte4j.persistence.PersistenceManager;

/**
 * A class the runtime can persist: it holds a state manager and flags, answers state queries through
 * the state manager, and moves its fields by index.
 */
public interface PersistenceCapable extends Cloneable, java.io.Serializable {

  StateManager jdoGetStateManager();

  void jdoSetStateManager(StateManager pcsm);

  byte jdoGetFlags();

  void jdoSetFlags(byte flags);

  void jdoMakeDirty(String field);

  boolean jdoIsDirty();

  boolean jdoIsTransactional();

  boolean jdoIsPersistent();

  boolean jdoIsNew();

  boolean jdoIsDeleted();

  PersistenceManager jdoGetPersistenceManager();

  Object jdoGetObjectId();

  /** Makes a new instance of this class, managed by the given state manager. */
  Object jdoNewInstance(StateManager sm);

  /** Answers the field at this index; an index out of range throws JDOFatalException. */
  Object jdoGetField(int index);

  /** Sets the field at this index; an index out of range throws JDOFatalException. */
  void jdoSetField(int index, Object value);

  /** Drops the fields that are not part of the key. */
  void jdoClear();

  /** Copies the fields of another instance of the same class, cloning its mutable fields when deep. */
  void jdoCopy(Object o, boolean deep);
}
