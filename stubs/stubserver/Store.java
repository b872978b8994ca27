// Part of the stand-in for the app's backend (see StubServer): the rows of one kind of entity,
// id -> Gson JsonObject, in memory. Rows are handed out as they are held; copy before sending.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public final class Store {
    private final Map<Long, JsonObject> rows = new LinkedHashMap<>();
    private final AtomicLong ids;

    Store(AtomicLong ids) {
        this.ids = ids;
    }

    public synchronized JsonObject get(long id) {
        return rows.get(id);
    }

    /** Keeps the row under a new id, which it writes into the row's "id". */
    public synchronized JsonObject add(JsonObject row) {
        return put(ids.incrementAndGet(), row);
    }

    /** Keeps the row under the given id (a player keeps its user's id). */
    public synchronized JsonObject put(long id, JsonObject row) {
        ids.accumulateAndGet(id, Math::max);
        row.addProperty("id", id);
        rows.put(id, row);
        return row;
    }

    public synchronized JsonObject remove(long id) {
        return rows.remove(id);
    }

    public synchronized List<JsonObject> where(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows.values()) if (test.test(row)) list.add(row);
        return list;
    }

    public synchronized JsonObject first(Predicate<JsonObject> test) {
        for (JsonObject row : rows.values()) if (test.test(row)) return row;
        return null;
    }

    public synchronized List<JsonObject> all() {
        return new ArrayList<>(rows.values());
    }
}
