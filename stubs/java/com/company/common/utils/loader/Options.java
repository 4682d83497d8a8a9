/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.utils.loader;

public class Options {
    public final int loadingResId;
    public final int loadErrorResId;
    public final int type;

    public Options(int loadingResId, int loadErrorResId, int type) {
        this.loadingResId = loadingResId;
        this.loadErrorResId = loadErrorResId;
        this.type = type;
    }
}
