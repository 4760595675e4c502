/*
 * Empties the app's temp folder on the IntentService worker thread each time the service is
 * started.
 */
package elvofen.cartraveller.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.FileUtils;

/**
 * 后台清空临时文件夹
 */
public class ClearTempService extends IntentService {

    public ClearTempService(){
        super("ClearTempService");
    }

    /**
     * The intent, which may be null, is not read.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        String folderPath = AppUtils.getTempDir();
        //清空临时文件夹
        FileUtils.clearFolder(folderPath);
    }

}
