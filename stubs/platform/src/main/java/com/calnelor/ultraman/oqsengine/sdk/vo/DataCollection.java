// Stands in for the platform library (entity engine SDK): one page of query results.
package com.calnelor.ultraman.oqsengine.sdk.vo;

import java.util.List;

public class DataCollection<T> {

    private final Integer rowNum;

    private final List<T> rows;

    public DataCollection(Integer rowNum, List<T> rows) {
        this.rowNum = rowNum;
        this.rows = rows;
    }

    /** The number of rows matching the query, over all pages. */
    public Integer getRowNum() {
        return rowNum;
    }

    /** The rows of the page; empty, not null, when nothing matches. */
    public List<T> getRows() {
        return rows;
    }
}
