package injection;

import io.requery.query.Result;
import io.requery.query.ResultDelegate;

import io.requery.query.element.QueryElement;
import io.requery.query.element.QueryWrapper;

public class ProviderWrapper extends ResultDelegate implements QueryWrapper {

    ProviderWrapper(Result delegate) {
        super(delegate);
    }

    @Override
    public QueryElement unwrapQuery() {
        // Casts the inherited delegate to QueryWrapper. A value that is not one fails with ClassCastException.
        return ((QueryWrapper)  delegate).unwrapQuery();
    }
}
