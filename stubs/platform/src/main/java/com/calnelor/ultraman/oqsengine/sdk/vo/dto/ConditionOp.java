// Stands in for the platform library (entity engine SDK): the operators of a field condition.
package com.calnelor.ultraman.oqsengine.sdk.vo.dto;

/**
 * The constant names are the wire values ("eq", "in", ...). {@code ni} is "not in"; {@code ge_le}
 * takes two values, an inclusive range [from, to]; {@code like} matches values that contain the
 * given text.
 */
public enum ConditionOp {
    eq, ne, gt, ge, lt, le, in, ni, like, ge_le
}
