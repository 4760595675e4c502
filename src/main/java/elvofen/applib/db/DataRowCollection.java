/*
 * Keeps a table's rows in an ArrayList and implements List by passing calls through. get and
 * remove by index return null instead of throwing when the index is at or beyond the size. The
 * column collection reference is stored alongside so callers can read it through getColumns.
 */
package elvofen.applib.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

// <remarks>
// 行集合
// </remarks>
public final class DataRowCollection implements List<DataRow> {
	private DataColumnCollection _columns;
	private List<DataRow> _rows = new ArrayList<DataRow>();

	DataRowCollection() {
	}

	/**
	 * 列集合
	 */
	public DataColumnCollection getColumns() {
		return _columns;
	}

	protected void setColumns(DataColumnCollection value) {
		_columns = value;
	}

	public DataRow get(int index) {
		// An index equal to or above size returns null; a negative index still reaches the list
		// and throws.
		return _rows.size() > index ? _rows.get(index) : null;
	}

	@Override
	public int size() {
		return _rows.size();
	}

	@Override
	public void clear() {
		_rows.clear();
	}

	public boolean add(DataRow row) {
		// Rows are appended without any check of their columns or for duplicates.
		return _rows.add(row);
	}

	public boolean remove(DataRow row) {
		// Checks membership first, so removing a row not in the list returns false.
		return _rows.contains(row) ? _rows.remove(row) : false;
	}

	public DataRow remove(int index) {
		// Same bound rule as get: an index at or beyond size yields null and nothing is removed.
		return _rows.size() > index ? _rows.remove(index) : null;
	}

	public boolean isEmpty() {
		return _rows.isEmpty();
	}

	public boolean contains(Object o) {
		return _rows.contains(o);
	}

	public Iterator<DataRow> iterator() {
		return _rows.iterator();
	}

	public Object[] toArray() {
		return _rows.toArray();
	}

	public <T> T[] toArray(T[] a) {
		return _rows.toArray(a);
	}

	public boolean remove(Object o) {
		return _rows.remove(o);
	}

	public boolean containsAll(Collection<?> c) {
		return _rows.containsAll(c);
	}

	public boolean addAll(Collection<? extends DataRow> c) {
		return _rows.addAll(c);
	}

	public boolean addAll(int index, Collection<? extends DataRow> c) {
		return _rows.addAll(index, c);
	}

	public boolean removeAll(Collection<?> c) {
		return _rows.removeAll(c);
	}

	public boolean retainAll(Collection<?> c) {
		return _rows.retainAll(c);
	}

	public DataRow set(int index, DataRow element) {
		return _rows.set(index, element);
	}

	public void add(int index, DataRow element) {
		_rows.add(index, element);
	}

	public int indexOf(Object o) {
		return _rows.indexOf(o);
	}

	public int lastIndexOf(Object o) {
		return _rows.lastIndexOf(o);
	}

	public ListIterator<DataRow> listIterator() {
		return _rows.listIterator();
	}

	public ListIterator<DataRow> listIterator(int index) {
		return _rows.listIterator(index);
	}

	public List<DataRow> subList(int fromIndex, int toIndex) {
		return _rows.subList(fromIndex, toIndex);
	}
}
