package com.elvalio.filemanager.ftp;

import obnerel.li.framework.base.Manager;

public interface TransferModel extends Manager {
    void setHomeDirectory(String homeDirectory);
    boolean isRunning();
    boolean start();
    void stop();
    String getUrl();
}
