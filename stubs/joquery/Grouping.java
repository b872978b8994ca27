// Stand-in for joquery's Grouping: one key and the items that share it.
package joquery;

import java.util.ArrayList;
import java.util.List;

public class Grouping<K, T> {
    private final K key;
    private final List<T> values = new ArrayList<>();

    Grouping(K key) {
        this.key = key;
    }

    public K getKey() {
        return key;
    }

    public List<T> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return key + "=" + values;
    }
}
