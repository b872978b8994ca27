// Stand-in for joquery's CQ: starts a query over a collection (or over one given later by from).
package joquery;

import java.util.Collection;

public final class CQ {
    public static <T> SelectionQuery<T> query(Collection<T> items) {
        return new SelectionQuery<T>().from(items);
    }

    public static <T> SelectionQuery<T> query() {
        return new SelectionQuery<>();
    }
}
