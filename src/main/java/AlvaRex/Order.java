/*
 * Order holds an order's date and its set of order items behind the same state-manager hooks. The
 * orderdate accessors check jdoFlags and call loadForRead or loadForUpdate, while id and
 * orderitems go through setLongField, setObjectField and prepareGetField by field number. The
 * numbering is 0 for id, 1 for orderdate and 2 for orderitems, and jdoGetField and jdoSetField use
 * the same mapping. With no manager and zero flags, accessors read and write the fields directly.
 */
package AlvaRex;

import com.sun.forte4j.persistence.JDOFatalException;
import com.sun.forte4j.persistence.PersistenceManager;
import com.sun.forte4j.persistence.internal.PersistenceCapable;
import com.sun.forte4j.persistence.internal.SCO;
import com.sun.forte4j.persistence.internal.StateManager;

import java.util.Date;
import java.util.HashSet;

public class Order implements PersistenceCapable { 

  /** Get method for <em>id<em> property. */ 
  public long getId() {
    return this.id;
  }

  /** Set method for <em>id<em> property. */ 
  public void setId(long id) {
    // With a manager attached, the id stored is setLongField's return value for field 0.
    this.id = jdoStateManager == null ? id : jdoStateManager.setLongField(0, id);
  }

  /** Get method for <em>orderdate<em> property. */ 
  public Date getOrderdate() {
    // Loads only on a positive flag, whereas the setter calls loadForUpdate on any non-zero flag;
    // a non-zero flag assumes a manager is set.
    if (this.jdoFlags > 0)
      this.jdoStateManager.loadForRead();
    return this.orderdate;
  }

  /** Set method for <em>orderdate<em> property. */ 
  public void setOrderdate(Date orderdate) {
    if (this.jdoFlags != 0)
      this.jdoStateManager.loadForUpdate();
    this.orderdate = orderdate;
  }

  /** Get method for <em>orderitems<em> property. */ 
  public HashSet getOrderitems() {
    // Index 2 is orderitems in jdoGetField; prepareGetField runs whenever a manager exists,
    // regardless of jdoFlags.
    if (this.jdoStateManager != null)
      this.jdoStateManager.prepareGetField(2);
    return this.orderitems;
  }

  /** Set method for <em>orderitems<em> property. */ 
  public void setOrderitems(HashSet orderitems) {
    this.orderitems = (HashSet)(jdoStateManager == null ? orderitems : jdoStateManager.setObjectField(2, orderitems));
  }

  /** Oid class. */ 
  public static class Oid {
    public long id;
    public boolean equals(Object obj) {
      // The exact class match means a subclass instance is never equal to a plain Oid.
      if ((obj == null) || !(this.getClass().equals(obj.getClass())))
        return false;
      Oid o = (Oid)obj;
      if (id != o.id)
        return false;
      return true;
    }
    public int hashCode() {
      int hashCode = 0;
      // Narrowing keeps only the low 32 bits of id, so ids 1 and 4294967297 share hash 1 while
      // equals separates them.
      hashCode += id;
      return hashCode;
    }
  }


  private long id;

  private Date orderdate;

  private HashSet orderitems;

  public transient StateManager jdoStateManager;
  public transient byte jdoFlags;

  /** Default constructor. */
  public Order() {
  }

  public final StateManager jdoGetStateManager() {
    return this.jdoStateManager;
  }

  public final void jdoSetStateManager(StateManager pcsm) {
    this.jdoStateManager = pcsm;
  }

  public final byte jdoGetFlags() {
    return this.jdoFlags;
  }

  public final void jdoSetFlags(byte flags) {
    this.jdoFlags = flags;
  }

  public final void jdoMakeDirty(String field) {
    if (this.jdoStateManager != null)
      this.jdoStateManager.makeDirty(field);
  }

  public final boolean jdoIsDirty() {
    return this.jdoStateManager == null 
      ? false : this.jdoStateManager.isDirty();
  }

  public final boolean jdoIsTransactional() {
    return this.jdoStateManager == null 
      ? false : this.jdoStateManager.isTransactional();
  }

  public final boolean jdoIsPersistent() {
    return this.jdoStateManager == null 
      ? false : this.jdoStateManager.isPersistent();
  }

  public final boolean jdoIsNew() {
    return this.jdoStateManager == null 
      ? false : this.jdoStateManager.isNew();
  }

  public final boolean jdoIsDeleted() {
    return this.jdoStateManager == null 
      ? false : this.jdoStateManager.isDeleted();
  }

  public final PersistenceManager jdoGetPersistenceManager() {
    return this.jdoStateManager == null 
      ? null : this.jdoStateManager.getPersistenceManager();
  }

  public final Object jdoGetObjectId() {
    return this.jdoStateManager == null 
      ? null : this.jdoStateManager.getObjectId();
  }

  /** Constructor based on State Manager. */
  public Order(StateManager sm) {
    this.jdoStateManager = sm;
    // Flag 1 makes the first orderdate read or write go through the manager's load calls.
    this.jdoFlags = 1;
  }

  public Object jdoNewInstance(StateManager sm) {
    return new Order(sm);
  }

  public Object jdoGetField(int index) {
    // Mapping is 0 id, 1 orderdate, 2 orderitems; other indices throw JDOFatalException.
    switch (index) { 
      case 0: 
        return new Long(this.id);
      case 1: 
        return this.orderdate;
      case 2: 
        return this.orderitems;
      default: 
        throw new JDOFatalException();
    }
  }
 
  public void jdoSetField(int index, Object value) {
    switch (index) { 
      case 0: 
        // A null or non-Long value fails here with NullPointerException or ClassCastException.
        this.id = ((Long)value).longValue();
        break;
      case 1: 
        this.orderdate = (Date)value;
        break;
      case 2: 
        this.orderitems = (HashSet)value;
        break;
      default: 
        throw new JDOFatalException();
    }
  }

  public void jdoClear() {
    // Both the date and the set are unlinked from their owner if they are SCO instances before
    // being nulled; id is kept.
    if (this.orderdate instanceof SCO)
      ((SCO)this.orderdate).unsetOwner();
    this.orderdate = null;
    if (this.orderitems instanceof SCO)
      ((SCO)this.orderitems).unsetOwner();
    this.orderitems = null;
  }

  public void jdoCopy(Object o, boolean deep) {
    // A null o throws NullPointerException; a different class throws JDOFatalException.
    if (!getClass().equals(o.getClass()))
      throw new JDOFatalException();
    Order other = (Order)o;
    this.id = other.id;
    if (deep) {
      // Date.clone and HashSet.clone produce new objects with the same contents, so a deep copy
      // needs both source fields non-null.
      this.orderdate = (Date)other.orderdate.clone();
      this.orderitems = (HashSet)other.orderitems.clone();
    } else {
      // A shallow copy shares the same Date and set with the source, so changes through either
      // object show in both.
      this.orderdate = other.orderdate;
      this.orderitems = other.orderitems;
    }
  }

  public Object clone() throws CloneNotSupportedException {
    // A shallow field copy, including jdoStateManager and jdoFlags.
    return super.clone();
  }
}
