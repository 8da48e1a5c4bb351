package com.lanrera.zxbook.common.arch;

/**
 * A row of a filter page's header: a group of conditions, or a divider.
 */
public interface FilterGroup {
}
