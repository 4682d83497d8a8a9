/* Stand-in for the maker's common library (not served by any registry): the MVP view marker. */
package com.company.common.base;

public interface BaseView {
}
