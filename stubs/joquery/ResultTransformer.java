// Stand-in for joquery's ResultTransformer: turns each item of a query into a result.
package joquery;

public interface ResultTransformer<T, R> {
    R transform(T item);
}
