// Stands in for the platform library (entity engine SDK): a typed row; the in-memory engine does not produce it.
package com.calnelor.ultraman.oqsengine.pojo.reader.record;

public interface Record {
}
