package cn.obdelia.net;

import cn.obdelia.common.net.UploadImgRequest;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;

/**
 * @description: 图片上传, blocking. Meant for a worker thread (an AsyncTask); ApiRequests.uploadImage
 * is the asynchronous form of the same call.
 */
public class ImageUploader {

    /**
     * Uploads the file as the multipart part "file" to personal/upload_img.
     * @param localPath
     * @return the response body, or null when the upload failed
     */
    public static String uploadImage(String localPath) {
        UploadImgRequest request = new UploadImgRequest();
        request.setFile(new File(localPath));
        final String[] body = new String[1];
        ApiClient.postAndWait("personal/upload_img", request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                body[0] = content;
            }
        });
        return body[0];
    }
}
