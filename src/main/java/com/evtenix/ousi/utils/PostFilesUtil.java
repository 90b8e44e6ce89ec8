/*
 * Builds multipart/form-data requests from text fields plus either a map of files or a list of
 * local paths, and posts them with the login session as a JSESSIONID cookie, returning the reply
 * body as text. Each public method first calls newBuilder for the text fields, adds the file
 * parts, then hands the built entity to post. post does blocking network I/O on a new client for
 * every call.
 */
package com.evtenix.ousi.utils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * 文件上传(multipart/form-data)。带上登录的session(JSESSIONID)，返回服务器的回复内容。
 * 必须在子线程调用。
 */
public class PostFilesUtil {

    /**
     * Thirty seconds, used both for opening the connection and for waiting on data from the
     * socket.
     */
    private static final int TIME_OUT = 30 * 1000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Text parts are labelled text/plain in UTF-8, so non-ASCII values reach the server intact.
     */
    private static final ContentType TEXT_UTF_8 = ContentType.create("text/plain", UTF_8);

    /**
     * 上传头像
     *
     * @param params  普通参数
     * @param files   文件，key 为表单里的文件名
     * @param session 登录的session
     */
    public static String changeHead(String url, Map<String, String> params, Map<String, File> files,
                                    String session) throws IOException {
        MultipartEntityBuilder builder = newBuilder(params);
        // files must not be null, unlike params, because its entry set is read directly. Each key
        // is the form field name, while the filename sent is the File's own name.
        for (Map.Entry<String, File> file : files.entrySet()) {
            builder.addBinaryBody(file.getKey(), file.getValue(), ContentType.DEFAULT_BINARY, file.getValue().getName());
        }
        return post(url, builder.build(), session);
    }

    /**
     * 上传封面(个人/部门)，参数同 changeHead
     */
    public static String changeHead1(String url, Map<String, String> params, Map<String, File> files,
                                     String session) throws IOException {
        return changeHead(url, params, files, session);
    }

    /**
     * 上传图片(客户记录)
     *
     * @param paths 本地图片路径，表单里的名字是文件名
     */
    public static String postImages(String url, Map<String, String> params, List<String> paths,
                                    String session) throws IOException {
        MultipartEntityBuilder builder = newBuilder(params);
        addImages(builder, paths);
        return post(url, builder.build(), session);
    }

    /**
     * 上传巡检报告的截图，参数同 postImages
     */
    public static String postXunjianImages(String url, Map<String, String> params, List<String> paths,
                                           String session) throws IOException {
        return postImages(url, params, paths, session);
    }

    /**
     * A null params map gives a builder with no text parts, and a null value is sent as an empty
     * field rather than dropped. The UTF-8 charset on the builder governs how part headers such as
     * field and file names are written.
     */
    private static MultipartEntityBuilder newBuilder(Map<String, String> params) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        builder.setCharset(UTF_8);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addTextBody(param.getKey(), param.getValue() == null ? "" : param.getValue(), TEXT_UTF_8);
            }
        }
        return builder;
    }

    private static void addImages(MultipartEntityBuilder builder, List<String> paths) {
        if (paths == null) {
            return;
        }
        // The form field name is the file's own name, so two paths ending in the same name give
        // two parts with the same field name. Files are opened only when the body is written
        // during execute, so a missing path shows up as an IOException from post.
        for (String path : paths) {
            File file = new File(path);
            builder.addBinaryBody(file.getName(), file, ContentType.DEFAULT_BINARY, file.getName());
        }
    }

    private static String post(String url, HttpEntity entity, String session) throws IOException {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), TIME_OUT);
        HttpConnectionParams.setSoTimeout(client.getParams(), TIME_OUT);
        // The finally block shuts the connection manager down whether execute returns or throws,
        // releasing this call's connections.
        try {
            HttpPost post = new HttpPost(url);
            post.setHeader("Cookie", "JSESSIONID=" + session);
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            HttpEntity responseEntity = response.getEntity();
            // The status code is not checked, so an error page comes back as the reply text. A
            // response without a body gives an empty string.
            return responseEntity == null ? "" : EntityUtils.toString(responseEntity, "UTF-8");
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
