package com.elvalio.filemanager.model.entry;

import obnerel.li.framework.base.Adapter;

public interface FolderStats extends Adapter {
    long getSize();
    long getLastModified();
}
