/*
 * Part of the server stand-in (the app's backend): the in-memory data its handlers share. Tables
 * are lists of rows (maps from field name to value); ids come from one counter.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    /** Table name -> rows. */
    public final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();

    /** Uploaded files: the path the server serves them under -> content. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final AtomicLong ids = new AtomicLong();

    /** A new id (1, 2, 3, ...), unique across tables. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    /** The rows of a table, created empty on first use. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, n -> new CopyOnWriteArrayList<>());
    }

    /** Adds a row; gives it an "id" (String) when it has none. Returns the stored row. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> stored = new LinkedHashMap<>(row);
        stored.putIfAbsent("id", String.valueOf(nextId()));
        table(table).add(stored);
        return stored;
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> rows = findAll(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Every row whose field equals the value (compared as text). */
    public List<Map<String, Object>> findAll(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Removes every row whose field equals the value; returns how many. */
    public int delete(String table, String field, Object value) {
        List<Map<String, Object>> rows = findAll(table, field, value);
        table(table).removeAll(rows);
        return rows.size();
    }

    /** Keeps an uploaded file; returns the path the server serves it under. */
    public String putFile(String name, byte[] content) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        String path = "/upload/" + nextId() + ext;
        files.put(path, content);
        return path;
    }

    /** Empties every table and file (for a fresh test). */
    public void clear() {
        tables.clear();
        files.clear();
    }
}
