// Stand-in for joquery's group query: the items grouped by the value of a named property (read
// through its getter, else its field), one Grouping per distinct value in order of first appearance.
package joquery;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import joquery.core.QueryException;

/**
 * Values key a LinkedHashMap by equals, and null forms its own group. The getters get<Name> and
 * then is<Name> are tried before fields up the class chain, and a null item becomes a
 * QueryException.
 */
public class GroupQuery<T> {
    private final List<T> items;
    private String property;

    GroupQuery(List<T> items) {
        this.items = items;
    }

    public GroupQuery<T> groupBy(String property) {
        this.property = property;
        return this;
    }

    public List<Grouping<Object, T>> list() throws QueryException {
        Map<Object, Grouping<Object, T>> groups = new LinkedHashMap<>();
        for (T item : items) {
            Object key = value(item);
            Grouping<Object, T> group = groups.get(key);
            if (group == null) groups.put(key, group = new Grouping<>(key));
            group.getValues().add(item);
        }
        return new ArrayList<>(groups.values());
    }

    private Object value(T item) throws QueryException {
        String name = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        try {
            for (String getter : new String[]{"get" + name, "is" + name}) {
                try {
                    return item.getClass().getMethod(getter).invoke(item);
                } catch (NoSuchMethodException ignored) {
                }
            }
            for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass()) {
                try {
                    Field field = type.getDeclaredField(property);
                    field.setAccessible(true);
                    return field.get(item);
                } catch (NoSuchFieldException ignored) {
                }
            }
            throw new NoSuchFieldException(property);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new QueryException("Can't read " + property + " of " + item, e);
        }
    }
}
