// Stand-in for joquery's QueryException: a query could not read a property.
package joquery.core;

public class QueryException extends Exception {
    public QueryException(String message, Throwable cause) {
        super(message, cause);
    }
}
