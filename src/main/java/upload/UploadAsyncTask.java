/*
 * Performs a multipart HTTP upload off the main thread and reports back on it. doInBackground
 * takes the callback and hook from the first params object. upload then lets the hook adjust the
 * request and opens the connection with the request's timeouts and method. It writes each form
 * parameter and then the file as parts separated by the fixed boundary, and reads the whole reply
 * as UTF-8. Failures are printed and swallowed, so onComplete still receives an UploadResult
 * holding whatever was reached.
 */
package upload;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UploadAsyncTask extends AsyncTask<DefaultUploader.UploadParams, Integer, UploadResult> {

    public UploadCallback2 callback;

    public RequestHook interceptor;

    private UploadResult upload(UploadRequest request) {
        // The hook runs before any request field is read, so any changes it makes to the URL,
        // params or file path apply to this upload.
        if (interceptor != null) {
            interceptor.onPrepare(request);
        }
        UploadResult result = new UploadResult();

        HttpURLConnection urlConnection;
        FileInputStream fileInputStream = null;
        InputStream inputStream = null;
        int bytesRead;
        int bufferSize;
        int maxBufferSize = 1024;
        byte[] buffer;

        try {
            // 创建URL对象
            URL requestUrl = new URL(request.getUrl());
            urlConnection = (HttpURLConnection) requestUrl.openConnection();

            // 打开可读、可写
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            // 设置超时时间
            urlConnection.setConnectTimeout(request.getConnectTimeout());
            urlConnection.setReadTimeout(request.getReadTimeout());
            // 设置传输方法
            urlConnection.setRequestMethod(request.getMethodName());
            // 设置传输字段
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            // This boundary must match the one that delimits the parts below, or the server cannot
            // split the body.
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + MultipartConstants.BOUNDARY); // 内容格式是上传文件

            // 传输文件数据
            DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());

            try {
                // 先传输普通表单数据
                for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                    // Each parameter becomes its own part. For id=7 the bytes are --*****, CRLF,
                    // the Content-Disposition line naming id, an empty line, 7 in UTF-8, then
                    // CRLF.
                    outputStream.writeBytes(MultipartConstants.BOUNDARY_DASHES + MultipartConstants.BOUNDARY + MultipartConstants.CRLF);
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + MultipartConstants.CRLF + MultipartConstants.CRLF);
                    outputStream.write(param.getValue().getBytes("UTF-8"));
                    outputStream.writeBytes(MultipartConstants.CRLF);
                }
                outputStream.writeBytes(MultipartConstants.BOUNDARY_DASHES + MultipartConstants.BOUNDARY + MultipartConstants.CRLF);
                // Part layout: opening delimiter, this disposition line, CRLF, then the raw file
                // bytes.
                outputStream.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\"" + request.getFileName() + "\"" + MultipartConstants.CRLF);
                outputStream.writeBytes(MultipartConstants.CRLF);

                fileInputStream = new FileInputStream(request.getFilePath());
                bufferSize = maxBufferSize;
                buffer = new byte[bufferSize];

                // Only file bytes are counted, not form parts or boundaries. A 2500-byte file
                // takes reads of 1024, 1024 and 452 and records 2500.
                long bytesSent = 0;
                // 把文件以流文件的方式 写入到url中
                while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    bytesSent += bytesRead;
                }
                result.setBytesSent(bytesSent);


                // The only value ever published is 0, sent once after the file bytes are written.
                // onProgressUpdate hands it to the callback on the main thread.
                publishProgress(0);
                // 传输表单结束符
                outputStream.writeBytes(MultipartConstants.CRLF);
                // The closing delimiter, --*****--, has dashes on both sides and marks the end of
                // the multipart body.
                outputStream.writeBytes(MultipartConstants.BOUNDARY_DASHES + MultipartConstants.BOUNDARY + MultipartConstants.BOUNDARY_DASHES + MultipartConstants.CRLF);
                fileInputStream.close();
                outputStream.flush();
                // For an HTTP error status getInputStream throws. Control then goes to the catch
                // below and responseBody stays null.
                inputStream = urlConnection.getInputStream();
                // 读服务器的回应
                ByteArrayOutputStream resp = new ByteArrayOutputStream();
                int ch;
                while ((ch = inputStream.read()) != -1) {
                    // The raw bytes are collected and decoded as UTF-8 once the reply ends.
                    resp.write(ch);
                }
                result.setResponseBody(resp.toString("UTF-8"));
                inputStream.close();
                outputStream.close();

            } catch (Exception e) {
                // After a failure here the connection is dropped. bytesSent may already be set
                // while responseBody remains null.
                e.printStackTrace();
                urlConnection.disconnect();
            } finally {
                // Each close has its own catch, so one failure does not stop the others. A stream
                // that is still null because the error came before it opened also cannot stop
                // them.
                try {
                    outputStream.close();
                } catch (Exception ignore) {
                }
                try {
                    fileInputStream.close();
                } catch (Exception ignore) {
                }
                try {
                    inputStream.close();
                } catch (Exception ignore) {
                }
            }
        } catch (Exception e) {
            // Reached when the URL is malformed or the connection or its output stream cannot be
            // opened. The result is still returned, with bytesSent 0 and a null body.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public UploadResult doInBackground(DefaultUploader.UploadParams... params) {
        // Only the first params object is used. Callback and hook are kept in fields so the
        // main-thread callbacks can reach them.
        this.callback = params[0].callback;
        this.interceptor = params[0].interceptor;
        return upload(params[0].request);
    }

    @Override
    public void onPostExecute(UploadResult uploadResult) {
        // Runs on the main thread after doInBackground returns. The callback must be non-null here
        // and in onProgressUpdate.
        callback.onComplete(uploadResult);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        callback.onProgress(values[0]);
    }

    /**
     * Joins the parameters as key=value pairs separated by &, URL-encoding only the values as
     * UTF-8. For example, {q: "a b"} gives q=a+b. Pair order follows HashMap iteration.
     */
    private String buildFormBody(UploadRequest request) throws UnsupportedEncodingException {
        HashMap<String, String> map = request.getParams();
        StringBuilder sbGrant = new StringBuilder();
        for (Map.Entry<String, String> param : map.entrySet()) {
            if (sbGrant.length() != 0) {
                sbGrant.append("&");
            }
            sbGrant.append(param.getKey());
            sbGrant.append("=");
            sbGrant.append(URLEncoder.encode(param.getValue(), "utf-8"));
        }
        return sbGrant.toString();
    }
}
