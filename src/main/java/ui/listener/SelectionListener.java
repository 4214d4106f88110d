/*
 * Callbacks for a c_2 being added, removed, selected or deselected.
 */
package ui.listener;

import com.tubb.smrv.c_2;

public interface SelectionListener {
    void onAdded(c_2 image);

    void onDeselected(c_2 image);

    void onRemoved(c_2 image);

    void onSelected(c_2 image);
}
