package com.branerix.lvtu.util;

/**
 * 描述:下载监听
 */
public interface DownloadListener {
    /**
     * 下载成功
     *
     * @param savedPath 本地保存全路径
     */
    void onDownloadSuccess(String savedPath);

    /**
     * 下载失败或拒绝了权限
     */
    void onDownloadFailure();

}
