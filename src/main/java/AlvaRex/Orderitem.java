/*
 * Orderitem links one Cd and one Order under a two-part key of orderid and lineitemid. The key
 * setters pass through setLongField with indices 0 and 1, and the cd and order references go
 * through prepareGetField and setObjectField with indices 2 and 3. No accessor here consults
 * jdoFlags, though the StateManager constructor still sets it to 1. jdoGetField, jdoSetField and
 * jdoCopy share this numbering, and the nested Oid compares and hashes both key parts.
 */
package AlvaRex;

import com.sun.forte4j.persistence.JDOFatalException;
import com.sun.forte4j.persistence.PersistenceManager;
import com.sun.forte4j.persistence.internal.PersistenceCapable;
import com.sun.forte4j.persistence.internal.StateManager;

public class Orderitem implements PersistenceCapable { 

  /** Get method for <em>orderid<em> property. */ 
  public long getOrderid() {
    // Key getters read the field directly, with no load call even when a manager is attached.
    return this.orderid;
  }

  /** Set method for <em>orderid<em> property. */ 
  public void setOrderid(long orderid) {
    this.orderid = jdoStateManager == null ? orderid : jdoStateManager.setLongField(0, orderid);
  }

  /** Get method for <em>lineitemid<em> property. */ 
  public long getLineitemid() {
    return this.lineitemid;
  }

  /** Set method for <em>lineitemid<em> property. */ 
  public void setLineitemid(long lineitemid) {
    // Uses index 1, the lineitemid slot in jdoGetField, and stores setLongField's return value.
    this.lineitemid = jdoStateManager == null ? lineitemid : jdoStateManager.setLongField(1, lineitemid);
  }

  /** Get method for <em>cd<em> property. */ 
  public Cd getCd() {
    // Index 2 matches cd in jdoGetField; prepareGetField runs whenever a manager is attached.
    if (this.jdoStateManager != null)
      this.jdoStateManager.prepareGetField(2);
    return this.cd;
  }

  /** Set method for <em>cd<em> property. */ 
  public void setCd(Cd cd) {
    this.cd = (Cd)(jdoStateManager == null ? cd : jdoStateManager.setObjectField(2, cd));
  }

  /** Get method for <em>order<em> property. */ 
  public Order getOrder() {
    if (this.jdoStateManager != null)
      this.jdoStateManager.prepareGetField(3);
    return this.order;
  }

  /** Set method for <em>order<em> property. */ 
  public void setOrder(Order order) {
    // With a manager present, the stored reference is setObjectField's return value cast to Order.
    this.order = (Order)(jdoStateManager == null ? order : jdoStateManager.setObjectField(3, order));
  }

  /** Oid class. */ 
  public static class Oid {
    public long orderid;
    public long lineitemid;
    public boolean equals(Object obj) {
      // The exact class match rules out subclass instances.
      if ((obj == null) || !(this.getClass().equals(obj.getClass())))
        return false;
      Oid o = (Oid)obj;
      // Both key parts must match; equal orderid alone is not enough.
      if (orderid != o.orderid)
        return false;
      if (lineitemid != o.lineitemid)
        return false;
      return true;
    }
    public int hashCode() {
      int hashCode = 0;
      // Each += narrows the sum to int: orderid 3 with lineitemid 4 and orderid 4 with lineitemid
      // 3 both hash to 7, and equals tells them apart.
      hashCode += orderid;
      hashCode += lineitemid;
      return hashCode;
    }
  }


  private long orderid;

  private long lineitemid;

  private Cd cd;

  private Order order;

  public transient StateManager jdoStateManager;
  public transient byte jdoFlags;

  /** Default constructor. */
  public Orderitem() {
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
  public Orderitem(StateManager sm) {
    this.jdoStateManager = sm;
    // Set for consistency with the other classes, although no accessor in this class reads
    // jdoFlags.
    this.jdoFlags = 1;
  }

  public Object jdoNewInstance(StateManager sm) {
    return new Orderitem(sm);
  }

  public Object jdoGetField(int index) {
    // Mapping is 0 orderid, 1 lineitemid, 2 cd, 3 order; other indices throw JDOFatalException.
    switch (index) { 
      case 0: 
        return new Long(this.orderid);
      case 1: 
        return new Long(this.lineitemid);
      case 2: 
        return this.cd;
      case 3: 
        return this.order;
      default: 
        throw new JDOFatalException();
    }
  }
 
  public void jdoSetField(int index, Object value) {
    switch (index) { 
      case 0: 
        // Key indices expect Long values; null or another type fails on unboxing or cast.
        this.orderid = ((Long)value).longValue();
        break;
      case 1: 
        this.lineitemid = ((Long)value).longValue();
        break;
      case 2: 
        this.cd = (Cd)value;
        break;
      case 3: 
        this.order = (Order)value;
        break;
      default: 
        throw new JDOFatalException();
    }
  }

  public void jdoClear() {
    // Only the two references are nulled, so orderid and lineitemid survive a clear.
    this.cd = null;
    this.order = null;
  }

  public void jdoCopy(Object o, boolean deep) {
    // A null o throws NullPointerException, and a different class throws JDOFatalException.
    if (!getClass().equals(o.getClass()))
      throw new JDOFatalException();
    Orderitem other = (Orderitem)o;
    this.orderid = other.orderid;
    this.lineitemid = other.lineitemid;
    // The deep flag is ignored, so the copy shares the same Cd and Order objects as the source.
    this.cd = other.cd;
    this.order = other.order;
  }

  public Object clone() throws CloneNotSupportedException {
    // A shallow copy that keeps the same state manager, flags and referenced objects.
    return super.clone();
  }
}
