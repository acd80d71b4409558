/*
 * Contract for starting, stopping and describing a file-transfer server rooted at a home
 * directory.
 */
package com.elvalio.filemanager.ftp;

import obnerel.li.framework.base.Component;

public interface TransferModel extends Component {
    void setHomeDirectory(String homeDirectory);
    boolean isRunning();
    boolean start();
    void stop();
    String getUrl();
}
