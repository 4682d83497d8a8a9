/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RBViewHolder extends RecyclerView.ViewHolder {

    public RBViewHolder(View itemView) {
        super(itemView);
    }

    public View getViewById(int id) {
        return itemView.findViewById(id);
    }
}
