// Stand-in for the com.sun.forte4j persistence runtime's SCO, which no registry serves.
package com.sun.forte4j.persistence.internal;

/** A second-class object, such as a tracking set or date, that charges its changes to an owner. */
public interface SCO {

  /** Detaches this object from its owner, so later changes are charged to nobody. */
  void unsetOwner();
}
