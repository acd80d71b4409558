/*
 * List entry that pairs a FileItem with a selection flag and a view-type code, 4096 by default,
 * which getItemType reports.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import com.elvalio.filemanager.model.entry.FileItem;

import obnerel.li.xui.adapter.TypedItem;

class SelectableFileItem implements TypedItem {

    public int type = 4096;
    public FileItem file = null;
    public boolean selected = false;

    @Override
    public int getItemType() {
        return type;
    }

}
