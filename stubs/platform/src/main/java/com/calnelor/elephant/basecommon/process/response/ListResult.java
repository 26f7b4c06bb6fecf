// Stands in for the platform library (elephant basecommon): one page of rows and the total count.
package com.calnelor.elephant.basecommon.process.response;

import java.util.List;

public class ListResult<T> {

    private Long total;
    private List<T> rows;

    public ListResult(Long total, List<T> rows) {
        this.total = total;
        this.rows = rows;
    }

    public Long getTotal() {
        return total;
    }

    public List<T> getRows() {
        return rows;
    }
}
