// Stand-in for a com.badlogic.gdx.utils.SparseArray that no gdx release has; written from the game's calls (int keys kept sorted, removal compacts).
package com.badlogic.gdx.utils;

public class SparseArray<T> {
	private int[] keys = new int[8];
	private Object[] values = new Object[8];
	private int size;

	public int size() { return size; }
	public int keyAt(int index) { return keys[index]; }
	@SuppressWarnings("unchecked")
	public T valueAt(int index) { return (T) values[index]; }
	public int indexOfKey(int key) { return java.util.Arrays.binarySearch(keys, 0, size, key); }

	public T get(int key) {
		int i = indexOfKey(key);
		return i < 0 ? null : valueAt(i);
	}

	public void put(int key, T value) {
		int i = indexOfKey(key);
		if (i >= 0) { values[i] = value; return; }
		i = ~i;
		if (size == keys.length) {
			keys = java.util.Arrays.copyOf(keys, size * 2);
			values = java.util.Arrays.copyOf(values, size * 2);
		}
		System.arraycopy(keys, i, keys, i + 1, size - i);
		System.arraycopy(values, i, values, i + 1, size - i);
		keys[i] = key;
		values[i] = value;
		size++;
	}

	public void remove(int key) {
		int i = indexOfKey(key);
		if (i < 0) return;
		System.arraycopy(keys, i + 1, keys, i, size - i - 1);
		System.arraycopy(values, i + 1, values, i, size - i - 1);
		values[--size] = null;
	}

	public void clear() {
		java.util.Arrays.fill(values, 0, size, null);
		size = 0;
	}

	public Array<T> getAllValues() {
		Array<T> result = new Array<T>(size);
		for (int i = 0; i < size; i++) result.add(valueAt(i));
		return result;
	}
}
