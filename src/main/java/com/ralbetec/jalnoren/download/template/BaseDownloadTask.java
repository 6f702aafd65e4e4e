package com.ralbetec.jalnoren.download.template;

/**
 * A running download, as the download listeners receive it.
 */
public abstract class BaseDownloadTask {
}
