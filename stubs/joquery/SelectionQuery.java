// Stand-in for joquery's SelectionQuery: the items of a collection, transformed one by one or
// grouped by a property, in their order.
package joquery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import joquery.core.QueryException;

public class SelectionQuery<T> {
    private final List<T> items = new ArrayList<>();

    public SelectionQuery<T> from(Collection<T> items) {
        this.items.clear();
        this.items.addAll(items);
        return this;
    }

    public <R> SelectionQuery<R> transformDirect(ResultTransformer<T, R> transformer) {
        SelectionQuery<R> result = new SelectionQuery<>();
        for (T item : items) result.items.add(transformer.transform(item));
        return result;
    }

    public GroupQuery<T> group() {
        return new GroupQuery<>(items);
    }

    public List<T> list() throws QueryException {
        return new ArrayList<>(items);
    }
}
