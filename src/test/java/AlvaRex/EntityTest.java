/*
 * Runs Cd, Order, Orderitem and Sequence in two modes. As plain objects, their accessors store and
 * return values. As managed instances, they are made through jdoNewInstance with a
 * RecordingStateManager, and its recorded calls show when each accessor loads, delegates or marks
 * a change. The cdRow, orderRow, itemRow and sequenceRow helpers build rows of field values in
 * index order. fill and fields move those rows in and out through jdoSetField and jdoGetField. A
 * managed instance must be set as the state manager's instance before any load, because loading
 * writes the row into it.
 */
package AlvaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.sun.forte4j.persistence.JDOFatalException;
import com.sun.forte4j.persistence.internal.PersistenceCapable;
import com.sun.forte4j.persistence.internal.SCO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.Test;

/** Tests of the four persistence-capable classes, with a recording state manager as the runtime. */
public class EntityTest {

  /**
   * Shared by cdRow and the plain-object test, so rows built at different times compare equal in
   * the price position.
   */
  private static final BigDecimal PRICE = new BigDecimal("9.99");

  /** A set that tracks its owner, as the runtime's sets do. */
  static class TrackedSet extends HashSet implements SCO {
    /**
     * True from creation and turned false by unsetOwner, which is how the clear test tells that
     * jdoClear released this field.
     */
    boolean owned = true;

    public void unsetOwner() {
      owned = false;
    }
  }

  /** A date that tracks its owner, as the runtime's dates do. */
  static class TrackedDate extends Date implements SCO {
    boolean owned = true;

    public void unsetOwner() {
      owned = false;
    }
  }

  /**
   * Without a state manager the setters store their arguments unchanged and the getters hand back
   * the same objects, so an id comes back as set (1, not 101) and the date and item set are the
   * very instances passed in.
   */
  @Test
  public void plainObjectsLinkAnOrderItsItemsAndTheirCds() {
    Cd blue = new Cd();
    blue.setId(1);
    blue.setCdtitle("Blue");
    blue.setArtist("Joni Mitchell");
    blue.setCountry("CA");
    blue.setPrice(PRICE);
    Cd kind = new Cd();
    kind.setId(2);
    Order order = new Order();
    order.setId(7);
    Date date = new Date(0);
    order.setOrderdate(date);
    Orderitem first = item(order, 1, blue);
    Orderitem second = item(order, 2, kind);
    HashSet items = new HashSet(List.of(first, second));
    order.setOrderitems(items);
    blue.setOrderitems(new HashSet(List.of(first)));
    Sequence sequence = new Sequence();
    sequence.setTablename("ORDER");
    sequence.setNextpk(8L);

    // List.of compares position by position, so one assertion checks all five plain Cd fields; the
    // id is a long, hence 1L.
    assertEquals(List.of(1L, "Blue", "Joni Mitchell", "CA", PRICE),
        List.of(blue.getId(), blue.getCdtitle(), blue.getArtist(), blue.getCountry(), blue.getPrice()));
    assertEquals(Set.of(first), blue.getOrderitems());
    assertEquals(7L, order.getId());
    assertSame(date, order.getOrderdate());
    assertSame(items, order.getOrderitems());
    assertEquals(List.of(7L, 2L), List.of(second.getOrderid(), second.getLineitemid()));
    assertSame(kind, second.getCd());
    assertSame(order, second.getOrder());
    assertEquals("ORDER", sequence.getTablename());
    // getNextpk answers a boxed Long, so the expected value is Long.valueOf(8) rather than the
    // primitive 8.
    assertEquals(Long.valueOf(8), sequence.getNextpk());
  }

  /**
   * Builds a plain item keyed by the order's id and the given line number, linked to both the cd
   * and the order.
   */
  private static Orderitem item(Order order, long lineitemid, Cd cd) {
    Orderitem item = new Orderitem();
    item.setOrderid(order.getId());
    item.setLineitemid(lineitemid);
    item.setCd(cd);
    item.setOrder(order);
    return item;
  }

  /**
   * Oids compare by their key fields within one class; an oid of another class with the same key
   * is unequal, so Cd key 1 and Order key 1 stay distinct.
   */
  @Test
  public void oidsAreEqualByKeyWithinTheirOwnClass() {
    assertEqualOnlyByKey(cdOid(1), cdOid(1), cdOid(2));
    assertNotEquals(cdOid(1), orderOid(1));
    assertEqualOnlyByKey(orderOid(1), orderOid(1), orderOid(2));
    assertNotEquals(orderOid(1), cdOid(1));
    assertEqualOnlyByKey(itemOid(1, 2), itemOid(1, 2), itemOid(1, 3));
    assertNotEquals(itemOid(1, 2), itemOid(2, 2));
    // Swapping the two key parts, (1,2) against (2,1), gives the same hash, yet equals still tells
    // them apart, so it compares orderid and lineitemid by position.
    assertEquals(itemOid(1, 2).hashCode(), itemOid(2, 1).hashCode());
    assertNotEquals(itemOid(1, 2), itemOid(2, 1));
    assertEqualOnlyByKey(sequenceOid("ORDER"), sequenceOid("ORDER"), sequenceOid("CD"));
    // A null tablename equals another null tablename and hashes without failing, but is unequal to
    // a named one.
    assertEqualOnlyByKey(sequenceOid(null), sequenceOid(null), sequenceOid("ORDER"));
    assertNotEquals(sequenceOid("ORDER"), sequenceOid(null));
  }

  /** Checks that oid equals and hashes like same, and differs from other and from null. */
  private static void assertEqualOnlyByKey(Object oid, Object same, Object other) {
    assertEquals(oid, same);
    assertEquals(oid.hashCode(), same.hashCode());
    assertNotEquals(oid, other);
    assertFalse(oid.equals(null));
  }

  private static Cd.Oid cdOid(long id) {
    Cd.Oid oid = new Cd.Oid();
    oid.id = id;
    return oid;
  }

  private static Order.Oid orderOid(long id) {
    Order.Oid oid = new Order.Oid();
    oid.id = id;
    return oid;
  }

  private static Orderitem.Oid itemOid(long orderid, long lineitemid) {
    Orderitem.Oid oid = new Orderitem.Oid();
    oid.orderid = orderid;
    oid.lineitemid = lineitemid;
    return oid;
  }

  private static Sequence.Oid sequenceOid(String tablename) {
    Sequence.Oid oid = new Sequence.Oid();
    oid.tablename = tablename;
    return oid;
  }

  /**
   * A managed instance starts at flags 1 and holds the state manager it was made with; the field
   * walked in each class is index 1: cdtitle, orderdate and nextpk.
   */
  @Test
  public void managedAccessorsLoadAsTheFlagsSay() {
    for (PersistenceCapable plain : plain()) {
      RecordingStateManager sm = new RecordingStateManager();
      PersistenceCapable pc = managed(plain, sm);
      assertEquals(1, pc.jdoGetFlags());
      assertSame(sm, pc.jdoGetStateManager());
    }
    RecordingStateManager sm = new RecordingStateManager();
    Cd cd = managed(new Cd(), sm);
    assertFlagRules(cd, sm, cdRow(new HashSet()), 1, cd::getCdtitle, cd::setCdtitle, "Court and Spark");
    sm = new RecordingStateManager();
    Order order = managed(new Order(), sm);
    assertFlagRules(order, sm, orderRow(new Date(0), new HashSet()), 1, order::getOrderdate,
        order::setOrderdate, new Date(1));
    sm = new RecordingStateManager();
    Sequence sequence = managed(new Sequence(), sm);
    assertFlagRules(sequence, sm, sequenceRow(), 1, sequence::getNextpk, sequence::setNextpk, 9L);
  }

  /**
   * Walks a managed getter and setter through the flags: above 0 the getter loads for read first; at
   * 1 and -1 the setter loads for update first; at -1 and 0 the getter reads the field directly.
   */
  private static <V> void assertFlagRules(PersistenceCapable pc, RecordingStateManager sm, Object[] row,
      int index, Supplier<V> get, Consumer<V> set, V written) {
    // Loading writes this row into the instance, so the first read at flags 1 returns row[index]
    // through loadForRead.
    sm.row = row;
    assertEquals(row[index], get.get());
    assertEquals(List.of("loadForRead"), sm.calls);
    // RecordingStateManager never changes the flags, so each round sets them before the write; at
    // both 1 and -1 the setter must call loadForUpdate first.
    for (byte flags : new byte[] {1, -1}) {
      pc.jdoSetFlags(flags);
      sm.calls.clear();
      set.accept(written);
      // loadForUpdate reloads the row before the write, so seeing written here shows the setter
      // stores its value after the load.
      assertEquals(written, pc.jdoGetField(index));
      assertEquals(List.of("loadForUpdate"), sm.calls);
    }
    // At -1 the getter returns written with no call, yet the setter still loads for update; at 0
    // neither does, so the expected call list is empty.
    for (byte flags : new byte[] {-1, 0}) {
      pc.jdoSetFlags(flags);
      sm.calls.clear();
      assertEquals(written, get.get());
      set.accept(written);
      assertEquals(flags == 0 ? List.of() : List.of("loadForUpdate"), sm.calls);
    }
  }

  /**
   * Key and relationship setters skip loadForUpdate even at flags 1, pass their value to
   * setLongField or setObjectField, and store the answer. The recorder adds 100 to longs, so
   * setId(5) reads back as 105, and a relationship reads back as sm.substitute. Key getters record
   * nothing, while relationship getters call prepareGetField with the field's index.
   */
  @Test
  public void managedKeysAndRelationshipsGoThroughTheStateManager() {
    RecordingStateManager sm = new RecordingStateManager();
    Cd cd = managed(new Cd(), sm);
    cd.setId(5);
    sm.substitute = new HashSet();
    cd.setOrderitems(new HashSet());
    assertEquals(5 + 100, cd.getId());
    assertSame(sm.substitute, cd.getOrderitems());
    // Orderitems is index 5 of the Cd row and index 2 of the Order row, matching cdRow and
    // orderRow.
    assertEquals(List.of("setLongField 0", "setObjectField 5", "prepareGetField 5"), sm.calls);

    sm = new RecordingStateManager();
    Order order = managed(new Order(), sm);
    order.setId(5);
    sm.substitute = new HashSet();
    order.setOrderitems(new HashSet());
    assertEquals(5 + 100, order.getId());
    assertSame(sm.substitute, order.getOrderitems());
    assertEquals(List.of("setLongField 0", "setObjectField 2", "prepareGetField 2"), sm.calls);

    sm = new RecordingStateManager();
    Orderitem item = managed(new Orderitem(), sm);
    item.setOrderid(5);
    item.setLineitemid(6);
    // Both key parts pass through setLongField, so 5 and 6 read back as 105 and 106.
    assertEquals(List.of(5L + 100, 6L + 100), List.of(item.getOrderid(), item.getLineitemid()));
    sm.substitute = new Cd();
    item.setCd(new Cd());
    assertSame(sm.substitute, item.getCd());
    sm.substitute = new Order();
    item.setOrder(new Order());
    assertSame(sm.substitute, item.getOrder());
    assertEquals(List.of("setLongField 0", "setLongField 1", "setObjectField 2", "prepareGetField 2",
        "setObjectField 3", "prepareGetField 3"), sm.calls);

    sm = new RecordingStateManager();
    Sequence sequence = managed(new Sequence(), sm);
    // Sequence's key is the object field tablename, so it goes through setObjectField and reads
    // back as the substitute "CD" without a prepareGetField call.
    sm.substitute = "CD";
    sequence.setTablename("ORDER");
    assertEquals("CD", sequence.getTablename());
    assertEquals(List.of("setObjectField 0"), sm.calls);
  }

  /**
   * Each query is tried with answer true and then false, so an instance that returned a constant
   * would fail one round. Unmanaged instances answer false and null and take jdoMakeDirty without
   * throwing.
   */
  @Test
  public void stateQueriesAreAnsweredByTheStateManagerOrNotAtAll() {
    for (PersistenceCapable plain : plain()) {
      RecordingStateManager sm = new RecordingStateManager();
      PersistenceCapable pc = managed(plain, sm);
      for (boolean answer : new boolean[] {true, false}) {
        sm.answer = answer;
        assertEquals(List.of(answer, answer, answer, answer, answer), List.of(pc.jdoIsDirty(),
            pc.jdoIsTransactional(), pc.jdoIsPersistent(), pc.jdoIsNew(), pc.jdoIsDeleted()));
      }
      assertSame(sm.manager, pc.jdoGetPersistenceManager());
      assertSame(sm.objectId, pc.jdoGetObjectId());
      pc.jdoMakeDirty("price");
      assertEquals(List.of("makeDirty price"), sm.calls);

      assertFalse(plain.jdoIsDirty() || plain.jdoIsTransactional() || plain.jdoIsPersistent()
          || plain.jdoIsNew() || plain.jdoIsDeleted());
      assertNull(plain.jdoGetPersistenceManager());
      assertNull(plain.jdoGetObjectId());
      plain.jdoMakeDirty("price");
    }
  }

  /**
   * Each class moves its fields by index in row order, keys first; an index equal to the field
   * count is the first out of range, for both reads and writes.
   */
  @Test
  public void fieldsMoveByIndexAndAnIndexOutOfRangeIsFatal() {
    HashSet items = new HashSet();
    Date date = new Date(0);
    Cd cd = new Cd();
    Order order = new Order();
    Orderitem item = new Orderitem();
    Sequence sequence = new Sequence();
    assertRoundTrip(cd, cdRow(items));
    assertEquals(Arrays.asList(cdRow(items)), List.of(cd.getId(), cd.getCdtitle(), cd.getArtist(),
        cd.getCountry(), cd.getPrice(), cd.getOrderitems()));
    assertRoundTrip(order, orderRow(date, items));
    assertEquals(Arrays.asList(orderRow(date, items)),
        List.of(order.getId(), order.getOrderdate(), order.getOrderitems()));
    assertRoundTrip(item, itemRow(cd, order));
    assertEquals(Arrays.asList(itemRow(cd, order)),
        List.of(item.getOrderid(), item.getLineitemid(), item.getCd(), item.getOrder()));
    assertRoundTrip(sequence, sequenceRow());
    assertEquals(Arrays.asList(sequenceRow()), List.of(sequence.getTablename(), sequence.getNextpk()));
  }

  /** Sets every field by index, reads each back, and checks that the next index is fatal both ways. */
  private static void assertRoundTrip(PersistenceCapable pc, Object[] row) {
    fill(pc, row);
    assertEquals(Arrays.asList(row), fields(pc, row.length));
    assertThrows(JDOFatalException.class, () -> pc.jdoGetField(row.length));
    assertThrows(JDOFatalException.class, () -> pc.jdoSetField(row.length, null));
  }

  /**
   * jdoClear keeps the key fields and nulls every other field; a cleared SCO field gets
   * unsetOwner, while plain HashSet and Date fields, as in untracked, are just dropped.
   */
  @Test
  public void clearKeepsTheKeysAndReleasesTrackedFields() {
    TrackedSet cdItems = new TrackedSet();
    TrackedSet orderItems = new TrackedSet();
    TrackedDate date = new TrackedDate();
    Cd cd = fill(new Cd(), cdRow(cdItems));
    Order order = fill(new Order(), orderRow(date, orderItems));
    Orderitem item = fill(new Orderitem(), itemRow(cd, order));
    Sequence sequence = fill(new Sequence(), sequenceRow());
    Order untracked = fill(new Order(), orderRow(new Date(0), new HashSet()));
    for (PersistenceCapable pc : List.of(cd, order, item, sequence, untracked))
      pc.jdoClear();
    // Cd keeps only id 3, order and untracked only id 7, item both key parts 7 and 1, and sequence
    // its tablename.
    assertEquals(Arrays.asList(3L, null, null, null, null, null), fields(cd, 6));
    assertEquals(Arrays.asList(7L, null, null), fields(order, 3));
    assertEquals(Arrays.asList(7L, 1L, null, null), fields(item, 4));
    assertEquals(Arrays.asList("ORDER", null), fields(sequence, 2));
    assertEquals(Arrays.asList(7L, null, null), fields(untracked, 3));
    assertFalse(cdItems.owned || orderItems.owned || date.owned);
  }

  /**
   * A shallow copy shares the source's item set and date; a deep copy holds new ones, but the
   * set's elements and the item's cd and order stay shared either way. A source of an anonymous
   * subclass is fatal, and clone yields a separate object with equal fields.
   */
  @Test
  public void copyIsShallowOrDeepAndCloneIsSeparate() throws Exception {
    Orderitem element = new Orderitem();
    HashSet items = new HashSet(List.of(element));
    Cd cd = fill(new Cd(), cdRow(items));
    Order order = fill(new Order(), orderRow(new Date(0), items));
    Orderitem item = fill(new Orderitem(), itemRow(cd, order));
    Sequence sequence = fill(new Sequence(), sequenceRow());
    for (boolean deep : new boolean[] {false, true}) {
      Cd cdCopy = copy(new Cd(), cd, deep, 6);
      // Reads as: the copy's set differs from the source's exactly when the copy is deep.
      assertEquals(deep, items != cdCopy.getOrderitems());
      assertSame(element, cdCopy.getOrderitems().iterator().next());
      Order orderCopy = copy(new Order(), order, deep, 3);
      assertEquals(deep, order.getOrderdate() != orderCopy.getOrderdate());
      assertEquals(deep, items != orderCopy.getOrderitems());
      assertSame(element, orderCopy.getOrderitems().iterator().next());
      Orderitem itemCopy = copy(new Orderitem(), item, deep, 4);
      assertSame(cd, itemCopy.getCd());
      assertSame(order, itemCopy.getOrder());
      copy(new Sequence(), sequence, deep, 2);
    }
    // Each anonymous subclass sits at the same position as its base class in plain(), so every
    // pairing below copies from a subclass into its base class.
    List<PersistenceCapable> others = List.of(new Cd() { }, new Order() { }, new Orderitem() { },
        new Sequence() { });
    List<PersistenceCapable> targets = plain();
    for (int i = 0; i < others.size(); i++) {
      PersistenceCapable target = targets.get(i);
      PersistenceCapable other = others.get(i);
      assertThrows(JDOFatalException.class, () -> target.jdoCopy(other, true));
    }
    assertCloned(cd, cd.clone(), 6);
    assertCloned(order, order.clone(), 3);
    assertCloned(item, item.clone(), 4);
    assertCloned(sequence, sequence.clone(), 2);
  }

  /** Copies source into target and checks that every field is equal. */
  private static <T extends PersistenceCapable> T copy(T target, T source, boolean deep, int count) {
    target.jdoCopy(source, deep);
    // Compares field lists by equals, so a deep copy's new set or date passes, being equal though
    // not the same object.
    assertEquals(fields(source, count), fields(target, count));
    return target;
  }

  private static void assertCloned(PersistenceCapable original, Object clone, int count) {
    assertNotSame(original, clone);
    assertEquals(fields(original, count), fields((PersistenceCapable)clone, count));
  }

  private static List<PersistenceCapable> plain() {
    return List.of(new Cd(), new Order(), new Orderitem(), new Sequence());
  }

  /** Makes a new instance of the class of plain through jdoNewInstance, managed by sm. */
  private static <T extends PersistenceCapable> T managed(T plain, RecordingStateManager sm) {
    // The new instance is cast to the class of plain; instance must be assigned before any load,
    // since RecordingStateManager's load writes the row into it.
    T pc = (T)plain.jdoNewInstance(sm);
    sm.instance = pc;
    return pc;
  }

  /**
   * Rows list field values in index order; the item set is taken from the caller so the clear and
   * copy tests can check ownership and sharing on it.
   */
  private static Object[] cdRow(HashSet items) {
    return new Object[] {3L, "Blue", "Joni Mitchell", "CA", PRICE, items};
  }

  private static Object[] orderRow(Date date, HashSet items) {
    return new Object[] {7L, date, items};
  }

  private static Object[] itemRow(Cd cd, Order order) {
    return new Object[] {7L, 1L, cd, order};
  }

  private static Object[] sequenceRow() {
    return new Object[] {"ORDER", 8L};
  }

  /** Sets the fields of pc by index from row. */
  private static <T extends PersistenceCapable> T fill(T pc, Object[] row) {
    // The tests fill only unmanaged instances, where jdoSetField stores each value with no state
    // manager involved.
    for (int i = 0; i < row.length; i++)
      pc.jdoSetField(i, row[i]);
    return pc;
  }

  /** Reads the first count fields of pc by index. */
  private static List<Object> fields(PersistenceCapable pc, int count) {
    List<Object> fields = new ArrayList<>();
    for (int i = 0; i < count; i++)
      fields.add(pc.jdoGetField(i));
    return fields;
  }
}
